package com.valrinex.faspmanager;

import solrafen.frameworks.util.ConversionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Session that tracks per-file progress for one transfer. It turns management messages into
 * TransferEvent callbacks and keeps running counts of completed and failed files.
 */
class FileTransferSession extends Session {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileTransferSession.class);
	private int completedFileCount = 0;
	private FileInfo currentFileInfo = null;
	private String destinationPath = null;
	private int errorFileCount  = 0;
	private TransferEvent event;
	/**
	 * Holds one FileInfo per reported file. An entry is added on the first FILEERROR, STATS or
	 * STOP for that name and removed after FILE_STOP has been delivered. It is locked on itself
	 * when searched or extended.
	 */
	private final List<FileInfo> fileInfoList = new ArrayList<FileInfo>();
	private String[] sourcePaths = null;
	private int sourceFileCount = 0;
	private long sourceSizeBytes = 0;
	private FaspManager fm = null;
	
	/**
	 * Constructor that binds the session to the global FaspManager instance.
	 */
	protected FileTransferSession() {
		fm = FaspManager.fm;
		assert fm != null;
	}

	/**
	 * Constructor to be used when the FileTransferSession object is created for launching a session.
	 * 
	 * @param order
	 * 				-	TransferOrder object that contains the parameters used for the transfer
	 */
	protected FileTransferSession(TransferOrder order) {
		super(order);
	}
	
	/**
	 * Method to add a listener to the FileTransferSession object.
	 * 
	 * @param listener
	 * 				-	TransferListener object that is added to the FileTransferSession's listener list upon method execution
	 */
	@Override
	public void addListener(TransferListener listener) {
		synchronized(listenerList) {
			listenerList.add(TransferListener.class, listener);
		}
	}
	
	/**
	 * Used to add a single source to an file transfer session which is in progress.  It may be called in a loop for add multiple sources.
	 * It can only be called if XferParams.persist was set to true and before lockPersistentSession has been called.
	 * 
	 * @param source
	 * 				-	String name of the source path to add to the transfer session
	 * @param destination
	 * 				-	String name of the destination path to add to the session transfer session 
	 * @param fileStart
	 * 				-	long description of the start/offset position as in bytes for the transfer
	 * @param fileEnd
	 * 				-	long description of the end position in bytes for the transfer
	 * @throws ControlException
	 * 				- 	if the START message could not be sent to FASP
	 * @throws StateException
	 * 				-	if the session has ended, is not setup yet, or the persistent session is locked
	 * @throws InvalidOperationException
	 * 				-	If {@link XferParams#persist} is not set to {@code true}
	 */
	public void addSource(String source, String destination, long fileStart, long fileEnd) throws ControlException, StateException, InvalidOperationException {
		// The order of the checks decides which exception the caller sees: non-persistent first,
		// then ended, then not set up, then locked.
		if (!order.getXferParams().persist) {
			throw new InvalidOperationException("Cannot add source to a non-persistent session");
		}
		
		if (isFinished()) {
			LOGGER.warn(id + " - session already ended");
			throw new StateException("Session already ended");
		} else if (sc == null) {
			LOGGER.warn(id + " - session not setup yet. It is too early to add a source");
			throw new StateException("Too early to add a source.");
		}
		
		if (persistentSessionLocked) {
			throw new StateException("Persistent session locked - cannot add source path. Was lockPersistentSession called ?");
		}

		FaspMessage msg = new FaspMessage();
		msg.setType(FaspMessage.Type.START);
		msg.setSource(source);
		msg.setDestination(destination);
		// The range is sent only when either bound is non-zero. For example, 1024 and 4096 send
		// "1024:4096", while 0 and 0 leave the field unset.
		if (fileStart != 0 || fileEnd != 0 ) {
			msg.setFileBytes(fileStart + ":" + fileEnd);
		}
		try {
			sendMgmtMessage(msg, faspVersion);
		} catch (IOException e) {
			throw new ControlException("Error adding source: " +source + " " + e.getLocalizedMessage(), e);
		}
		if (LOGGER.isInfoEnabled()){
			LOGGER.info(id + " - adding source:" + source + " dest:" + destination);
		}
	}
	
	/**
	 * Build a hashMap containing environment variables which controls solrafen specific behavior.
	 */
	@Override
	Map<String, String> buildEnv() {
		final Map<String, String> map = super.buildEnv();

		final XferParams xferParams = order.getXferParams();

		// The value reaches the process through the environment. When it is null, nothing is added
		// and the inherited map is returned as built.
		if (xferParams.contentProtectionPass != null) {
			map.put("SOLRAFEN_SCP_FILEPASS", xferParams.contentProtectionPass);
		}
		
		return map;
	}
	
	/**
	 * Used to cancel a previously added source from transfer which is currently in progress.
	 * It can only be called if XferParams.persist was set to true.
	 * 
	 * @param source
	 * 				-	String name of the source path to cancel 
	 * @throws InvalidOperationException
	 * 				-	If {@link XferParams#persist} is not set to {@code true}
	 * @throws StateException
	 * 				-	if the session has ended or session not setup yet
	 * @throws ControlException
	 * 				-	if there was a problem trying to send the stop command to FASP
	 */
	void cancelSource(String source) throws InvalidOperationException, StateException, ControlException {
		// Unlike addSource, this does not check persistentSessionLocked, so a source can still be
		// cancelled after lockPersistentSession.
		if (!order.getXferParams().persist) {
			throw new InvalidOperationException("Cannot cancel source in a non-persistent session");
		}
		if (isFinished()) {
			LOGGER.warn(id + " - session already ended - cannot cancel");
			throw new StateException("Session already ended");
		} else if (sc == null) {
			LOGGER.warn(id + " - session not setup yet. Too early to add a source");
			throw new StateException("Too early to cancel a source.");
		}
		FaspMessage msg = new FaspMessage();
		msg.setType(FaspMessage.Type.STOP);
		msg.setSource(source);
		try {
			sendMgmtMessage(msg, faspVersion);
		} catch (IOException e) {
			throw new ControlException("Error adding source: " + source + " " + e.getLocalizedMessage(), e);
		}
		if (LOGGER.isInfoEnabled()){
			LOGGER.info(id + " - cancelling source:" + source);
		}
	}
	
	/**
	 * Used to find an existing FileInfo objects in the internal fileInfoList.
	 * 
	 * @param name
	 * 				-	String name of the FileInfo object to find in the internal FileInfo list
	 * @return
	 * 				-	Returns a pointer to the FileInfo object whose name parameter matches the input parameter
	 * 					If no objects were found to match the name parameter, NULL is returned.
	 */
	private FileInfo findFileInfo(String name) {
		// Exact-name linear scan. If the same name appears twice, the first entry wins. Unknown
		// names return null.
		synchronized(fileInfoList) {
			for(FileInfo fi: fileInfoList) {
				if(fi.name.equals(name)){
					return fi;
				}
			}
		}
		return null;
	}
	
	//Getters (externally)
	/**
	 * Getter method to retrieve the internal completedFileCount
	 * 
	 * @return
	 * 				-	int number of completed files for the Transfer object
	 */
	public int getCompletedFileCount() {
		return completedFileCount;
	}
	
	/**
	 * Getter method to retrieve the internal currentFileInfo
	 * 
	 * @return
	 * 				-	Returns a pointer to the internal object that corresponds to the description of the currently on done file.
	 */
	public FileInfo getCurrentFileInfo() {
		// Refers to the FileInfo of the last FILEERROR, STATS or STOP message handled. It is not
		// cleared when that entry leaves fileInfoList.
		return currentFileInfo;
	}
	
	/**
	 * Getter method to retrieve the internal destinationPath.
	 * 
	 * @return 
	 * 				-	String name of the destination path for the FileTransferSession object.
	 */
	public String getDestination() {
		return destinationPath;
	}

	//Getters (by application)
	/**
	 * Getter method to retrieve the internal errorFileCount
	 * 
	 * @return
	 * 				-	int number of error files for the FileTransferSession object
	 */
	public int getErrorFileCount() {
		return errorFileCount;
	}
	
	/**
	 * Getter method to retrieve the internal sourcePaths
	 * 
	 * @return
	 * 				-	String[] list of source path names for the FileTransferSession
	 */
	public String[] getSource() {
		// Returns the session's own array, so changes made by the caller are visible to the
		// session.
		return sourcePaths;
	}

	/**
	 * Getter method to retrieve the internal sourceFileCount
	 * 
	 * @return
	 * 				-	int number of source files for the FileTransferSession object
	 */
	public int getSourceFileCount() {
		return sourceFileCount;
	}

	/**
	 * Getter method to retrieve the internal sourceSizeBytes
	 * 
	 * @return
	 * 				-	long value of the source size in bytes for the FileTransferSession object
	 */
	public long getSourceSizeBytes() { 
		return sourceSizeBytes;
	}

	/**
	 * Builds a snapshot of the current session statistics.
	 * 
	 * @return
	 * 				-	SessionStats object filled from the session's current state
	 */
	protected SessionStats getStats() {
		// Built fresh on each call. sourcePaths is shared with the session, not copied.
		final SessionStats stats = new SessionStats();

		stats.bandwidthCapKbps = bandwidthCapKbps;
		stats.cookie = cookie;
		stats.delayMs = rttMs;
		stats.destPath = destinationPath;
		stats.direction = upload? "Upload" : "Download";
		stats.elapsedUSec= totalElapsedUsec;
		stats.encryption = encryption;
		stats.errorCode = errCode;
		stats.errorDescription = errDescription;
		stats.filesComplete = completedFileCount;
		stats.filesFailed = errorFileCount;
		stats.host = host;
		stats.id = id;
		stats.manifestFilePath = manifestFilePath;
		stats.measuredLinkRateKbps = bwmRateKbps;
		stats.minRateKbps = minimumRateKbps;
		stats.otherInitiated = otherInitiated;
		stats.policy = policy;
		stats.preCalcTotalBytes = sourceSizeBytes;
		stats.preCalcTotalFiles = sourceFileCount;
		stats.remote = remotelyInitiated;
		stats.sourcePaths = sourcePaths;
		stats.startTime = startTime;
		stats.state = state;
		stats.targetRateKbps = targetRateKbps;
		stats.token = token;
		stats.totalLostBytes = totalLostBytes;
		stats.totalTransferredBytes = totalTransferredBytes;
		stats.totalWrittenBytes = totalWrittenBytes;
		stats.udpPort = udpPort;
		stats.user = user;

		stats.transfersAttempted = transfersAttempted;
		stats.transfersFailed = transfersFailed;
		stats.transfersPassed = transfersPassed;
		stats.transfersSkipped = transfersSkipped;
		
		stats.sourcePathsScanAttempted = sourcePathsScanAttempted;
		stats.sourcePathsScanExcluded = sourcePathsScanExcluded;
		stats.sourcePathsScanFailed = sourcePathsScanFailed;
		stats.sourcePathsScanIrregular = sourcePathsScanIrregular;
		stats.sessionId = sessionId;
		
		return stats;
	}

	/**
	 * Invokes the fileSessionEvent method 
	 * 
	 * @param event
	 * 				- Object for TransferEvent type to invoke the listener for
	 */
	@Override
	protected void invokeListeners(Object event) {
		// Entries come in (class, listener) pairs, so even indexes hold classes and odd indexes
		// hold listeners.
		final Object[] listeners = listenerList.getListenerList();
		// Captured once, so every listener sees the same snapshot for this event.
		final SessionStats stats = getStats();
		final FileInfo fi = getCurrentFileInfo();

		// Process the listeners last to first, notifying those that are interested in this event
		for (int i = listeners.length - 2; i>=0; i-=2) {
			if (listeners[i] == TransferListener.class) {
				((TransferListener)listeners[i+1]).fileSessionEvent((TransferEvent) event, stats, fi);
			}
		}
		// Removal happens only after all listeners have run, so FILE_STOP listeners still receive
		// the finished file. currentFileInfo keeps pointing at it afterwards.
		if (event == TransferEvent.FILE_STOP) {
			fileInfoList.remove(fi);
		}
	}
	
	/**
	 * Method that processes the management messages passed back from the FASP version 1 process.
	 * 
	 * @param msg
	 * 				-	FaspMessage generated from FASP to be processed
	 */
	@Override
	protected void processFasp1MgmtMessage(FaspMessage msg) {
		super.processFasp1MgmtMessage(msg);
		
		processFaspMgmtMessageHelper(msg);
	}
	
		
	/**
	 * Method that processes the management messages passed back from the FASP version 2 process.
	 * 
	 * @param msg
	 * 				-	FaspMessage generated from FASP to be processed
	 */
	@Override
	protected void processFasp2MgmtMessage(FaspMessage msg) {
		super.processFasp2MgmtMessage(msg);
		
		processFaspMgmtMessageHelper(msg);

		// Empty fields mean the message carried no pre-transfer totals, so the earlier values are
		// kept.
		if (msg.getPreXferSourceBytes().length() > 0) {
			sourceSizeBytes = ConversionUtils.longFromString(msg.getPreXferSourceBytes(), 0, true);
		}
		
		if (msg.getPreXferSourceFileCount().length() > 0) {
			sourceFileCount = ConversionUtils.intFromString(msg.getPreXferSourceFileCount(), 0, true); 
		}
	}
	
	/**
	 * Method that assists the message processing for either the FASP version 1 or 2 process.
	 * This message is used to set the destinationPath, sourcePaths, completedFile, errorFiles, and startByte for the session.
	 * 
	 * @param msg
	 * 				-	FaspMessage generated from FASP to be processed
	 */
	private void processFaspMgmtMessageHelper(FaspMessage msg) {
		// An empty field leaves the previous value in place, so a message without paths does not
		// clear them.
		if (msg.getDestination().length() > 0) {
			destinationPath = msg.getDestination();
		}
		if (msg.getSource().length() > 0) {
			// Several sources arrive tab-separated, e.g. "a\tb" becomes ["a", "b"].
			sourcePaths = msg.getSource().split("\t");
		}
		// Only FILEERROR, STATS and STOP messages that name a file update per-file state. Other
		// types only refresh the paths above.
		if (msg.getFile().length() > 0 
				&& (msg.getType() == FaspMessage.Type.FILEERROR || msg.getType() == FaspMessage.Type.STATS || msg.getType() == FaspMessage.Type.STOP)){

			FileInfo fi = findFileInfo(msg.getFile());
			if (fi == null) {
				fi = new FileInfo();
				synchronized(fileInfoList) {
					fileInfoList.add(fi);
				}
				// Replaces the event chosen in processMgmtMessage, so the first STATS seen for a
				// file is reported as FILE_START instead of PROGRESS.
				if (msg.getType() == FaspMessage.Type.STATS) {
					event = TransferEvent.FILE_START;
				}
			}
			// Counted once per message, so a repeated STOP or FILEERROR for the same file is
			// counted again.
			if (msg.getType() == FaspMessage.Type.STOP) {
				completedFileCount++;
			} else if (msg.getType() == FaspMessage.Type.FILEERROR) {
				errorFileCount++;
			}
			
			// Any version other than FASP1 is handled as FASP2.
			if(msg.getVersion() == Version.FASP1) {
				fi.processFasp1MgmtMessage(msg);
			} else {
				fi.processFasp2MgmtMessage(msg);
			}
			
			if (msg.getStartByte().length() > 0) {
				// Set only when present, so an earlier start byte survives later messages that
				// lack one.
				fi.startByte = ConversionUtils.longFromString(msg.getStartByte(), -1, true);
			}
			this.currentFileInfo = fi;
		}
	}
	
	/**
	 * Method that handles the processing of the management messages to be reported by the TransferListener.
	 * Switches between the different types of transfer messages.
	 * 
	 * @param msg
	 * 				-	FaspMessage containing information regarding the Management Port communication
	 */
	@Override
	void processMgmtMessage(FaspMessage msg) throws IOException {

		// Map the message type to the event reported to the listeners
		switch(msg.getType()) {
		case DONE:
			event = TransferEvent.SESSION_STOP;
			break;
		case ERROR:
			event = TransferEvent.SESSION_ERROR;
			break;
		case FILEERROR:
			event = TransferEvent.FILE_ERROR;
			break;
		case NOTIFICATION:
			event = TransferEvent.RATE_MODIFICATION;
			// A notification carrying a bandwidth measurement is reported as
			// BANDWIDTH_MEASUREMENT; any other notification is RATE_MODIFICATION.
			if (msg.getBwMeasurement().length() != 0) {
				event = TransferEvent.BANDWIDTH_MEASUREMENT;
			}
			break;
		case INIT: case QUERY:
			event = TransferEvent.CONNECTING;
			break;
		case SESSION:
			event = TransferEvent.SESSION_START;
			break;
		case STATS:
			event = TransferEvent.PROGRESS;
			break;
		case STOP:
			event = TransferEvent.FILE_STOP;
			break;
		// Unlisted types return here, before the superclass handler or any listener runs.
		default:
			LOGGER.warn(id + " - unknown msg type : " + msg.getType());
			return;
		}
		
		// is this a authorization query?
		if (msg.getType().equals(FaspMessage.Type.QUERY)
				&& msg.getQuery().equals("AUTHORIZATION")
				&& fm != null && fm.isAuthorizationEnabled()
				) {
			
			FaspMessage rsp = new FaspMessage();
			rsp.setType(FaspMessage.Type.QUERYRSP);
			rsp.setQuery("AUTHORIZATION");
			rsp.setSessionId(sessionId);

			// Allowed unless an authorizer is set and rejects the request, so with no authorizer
			// every query is allowed.
			String auth = "Allowed";
			
			if (fm.getAuthorizer() != null 
					&& ! fm.getAuthorizer().authorizationRequest(getStats())) {
				auth = "Denied";
				LOGGER.warn(id + " - Fasp Manager authorizer denied the transfer");
			}
			rsp.setQueryResponse(auth);
			
			try {
				this.sendMgmtMessage(rsp, msg.getVersion());
			} catch (IOException e) {
				final String text = "Failed to send QUERYRSP: " + e.getLocalizedMessage();
				LOGGER.error(id + " - " + text, e);
				// The failure is reported as an internal error and rethrown, so the superclass
				// handler and the listeners are skipped for this message.
				handleInternalError(text); 
				throw e;
			}
		}
		
		try {
			super.processMgmtMessage(msg);
		} catch (IOException ex) {
			// Listeners are still notified when the superclass handler fails, and the error is
			// then passed on.
			invokeListeners(event);
			throw ex;
		}

		invokeListeners(event);
	}
	
	/* (non-Javadoc)
	 * @see com.valrinex.faspmanager.Session#removeListener(com.valrinex.faspmanager.TransferListener)
	 */
	@Override
	public void removeListener(TransferListener listener) {
		synchronized(listenerList) {
			listenerList.remove(TransferListener.class, listener);
		}
	}

	/**
	 * Used to set the sourceFileCount for the FileTransferSession object.
	 * 
	 * @param sourceFileCount
	 * 				-	int number of source files for the FileTransferSession object to set
	 */
	protected void setSourceFileCount(int sourceFileCount) {
		this.sourceFileCount = sourceFileCount;
	}
	
	/**
	 * Used to set the sourceSizeBytes for the FileTransferSession object.
	 * 
	 * @param sourceSizeBytes
	 * 				-	long value for the source file bytes for the FileTransferSession object to set
	 */
	protected void setSourceSizeBytes(long sourceSizeBytes) {
		this.sourceSizeBytes = sourceSizeBytes;
	}
}
