package com.talrolia.agents.mediadownload;

import com.valrinex.faspmanager.Encryption;
import com.valrinex.faspmanager.Environment;
import com.valrinex.faspmanager.FaspManager;
import com.valrinex.faspmanager.FileInfo;
import com.valrinex.faspmanager.LocalLocation;
import com.valrinex.faspmanager.Overwrite;
import com.valrinex.faspmanager.Policy;
import com.valrinex.faspmanager.RemoteLocation;
import com.valrinex.faspmanager.Resume;
import com.valrinex.faspmanager.SessionState;
import com.valrinex.faspmanager.SessionStats;
import com.valrinex.faspmanager.TransferEvent;
import com.valrinex.faspmanager.TransferListener;
import com.valrinex.faspmanager.TransferOrder;
import com.valrinex.faspmanager.XferParams;
import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.AuditReporter;
import com.talrolia.util.Configuration;
import com.talrolia.util.PlatformFinder;
import com.talrolia.util.UnrecoverableException;
import com.talrolia.util.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Performs the initial Download for a given <code>DownloadJob</code> for the Solrafen transmission.
 * 
 */
public class SolrafenDownloadProcess extends HttpDownloadProcess implements TransferListener {

	private static final Logger log = LoggerFactory.getLogger(SolrafenDownloadProcess.class);
					
	/**
	 * Shared across every SolrafenDownloadProcess instance.
	 */
	private static FaspManager faspManager;
	private Object _sync = new Object();
	private String cloudStoragePath;
	/**
	 * solrafenError, solrafenSessionTerminated and solrafenMessage are written by the listener callbacks
	 * and read by the thread running call().
	 */
	private boolean solrafenError = false;
	private volatile boolean solrafenSessionTerminated = false;
	private String solrafenMessage = "";

	
	private String primarySolrafenHost = null;
	private String secondarySolrafenHost = null;	
	/**
	 * Keyed by Configuration.Key names, plus "faspPassword" for the decoded token.
	 */
	Map<String,String> faspParamMap = new HashMap<String,String>();

    
    public SolrafenDownloadProcess(DownloadRequest request, URL url, AuditReporter reporter) throws MalformedURLException, UnrecoverableException {
    	super(request, url, reporter);
    	
    	try {
    		this.init(this, request.getConfiguration());
    	} catch (IOException e) {
    		throw new UnrecoverableException(e);
    	}
    	
    	initFaspManager();
    	initSolrafenConfiguration(request.getConfiguration()); // Updates the Solrafen token for this Session.
    	
    	log.debug("constructor complete.");
    }
	

    private void initFaspManager() throws UnrecoverableException
    {
       	// The manager is static and shared by all instances; only the first instance creates it.
       	if (faspManager == null)
    	{
    		try {
    			PlatformFinder platformFinder = PlatformFinder.instance();
  			   	Environment.setFasp2ScpPath(platformFinder.getFasp2AscpPath());

  			   	faspManager = FaspManager.getSingleton();
    			
    		} catch (Exception ex) {
   			   	// Only the message of the failure is kept; the original exception is not attached.
   			   	throw new UnrecoverableException(ex.getMessage());
    		}
    	}
    }

    
    /**
     * Loads all the runtime parameters required by Solrafen.
     * 
     * @param appProps holds the runtime settings.
     * @throws UnrecoverableException 
     */
    private void initSolrafenConfiguration(ApplicationProperties appProps) throws UnrecoverableException {
        
        faspParamMap.put(Configuration.Key.SolrafenUserName.toString(), appProps.get(Configuration.Key.SolrafenUserName));
        faspParamMap.put(Configuration.Key.SolrafenClientMaxKbps.toString(), appProps.get(Configuration.Key.SolrafenClientMaxKbps));
        faspParamMap.put(Configuration.Key.SolrafenHost.toString(), appProps.get(Configuration.Key.SolrafenHost));
        faspParamMap.put(Configuration.Key.SolrafenAlternativeHost.toString(), appProps.get(Configuration.Key.SolrafenAlternativeHost));
        faspParamMap.put(Configuration.Key.SolrafenTcpPort.toString(), appProps.get(Configuration.Key.SolrafenTcpPort));
        faspParamMap.put(Configuration.Key.SolrafenUdpPort.toString(), appProps.get(Configuration.Key.SolrafenUdpPort));
        // Logged before the password is added, so the password never appears in this line.
        log.debug("fasp parameters: "+faspParamMap.toString());

        String token = appProps.get(Configuration.Key.SolrafenToken);
    	// A null token stays null and is rejected by validation before any transfer. A blank token
    	// is returned unchanged, so it passes that null check.
    	String psw = decodeToken(token);
        faspParamMap.put("faspPassword", psw);
        
        if (log.isTraceEnabled()) log.trace("Solrafen token decoded.");
    }
    
    
    /**
     * Begin the download immediately. 
     * Uses retry semantics for handling retry
     * 
     * @return The final job state
     */
    @Override
    public DownloadJob call() {
    	log.debug("override call() method");
    	String messageTemplate = "";
    	long delayBetweenDownloadRetrySec = 15; // TODO: move to config
    	int maxWaitCount = 1;	// TODO: move to config
    	   	
		log.debug("start: "+this.toString());
    	
		job.start();
		
		try 
		{
		   	/* Get a new temporary location into which we will be downloading the file to ensure we don't overlap with other header downloads */ 
		   	tempFile = this.createTempFile();
			log.debug("tempFile: "+tempFile.getPath());
    		do {
    			// The first attempt starts at once; each later attempt first waits 15 seconds. An
    			// interrupted sleep is ignored and the attempt proceeds.
    			if (job.getAttempts() > 1)
    			{
					try {
			    		log.info("[{}] sleeping for {} seconds before Attempt #{} to Download file: {}", new Object[] {job.getRequest().getFileId(), delayBetweenDownloadRetrySec, job.getAttempts(), job.getRequest().getFileName() });
	  		        	TimeUnit.SECONDS.sleep(delayBetweenDownloadRetrySec);
					} catch(Exception ignore){}
	
	    			messageTemplate = "[{}] Attempt #{} to Download file: {}";
		    		log.info(messageTemplate, new Object[] {job.getRequest().getFileId(), job.getAttempts(), job.getRequest().getFileName() });
    			}
    			
    		    messageTemplate = "Download attempt {0} for {1}";
    			log.info(MessageFormat.format(messageTemplate, String.valueOf(job.getAttempts()), job.getRequest().toString()));
	    		try
	    		{
	    			this.open(); //job.inProcess is called from here
	    			
	    	    	long spaceRequired = job.getBytesExpected();
	    	    	if (!enoughFreeSpace(tempFile, spaceRequired)) {
	    	    		throw new IOException("Insufficient free space for: "+tempFile);
	    	    	}
	    	    	
	    	    	// If we are not a FTP job check if there is enough free space on the destination
	    	    	if (!(job.getRequest().getPrimaryCopyJob() instanceof FtpJob)) {
		    	    	spaceRequired = job.getBytesExpected();
		    	    	if (!enoughFreeSpace(job.getRequest().getDestination(), spaceRequired)) {
		    	    		throw new IOException("Insufficient free space for: "+job.getRequest());
		    	    	}
	    	    	}

	    	    	handleFaspRequest(job);
	    	    	
	    	    	if (log.isTraceEnabled()) log.trace("job status after fasp request handled: "+job.getDownloadStatus().toString());
	    	    	// FILE_ERROR and SESSION_ERROR from the listener set solrafenError. Raising it
	    	    	// as IOException routes the failure through job.retry like any other attempt
	    	    	// failure.
	    	    	if (solrafenError) {
	    	    		throw new IOException(solrafenMessage);
	    	    	}
	    			initialDownloadSuccess = true;
	    		}
	    		catch (IOException ioe)
	    		{
	    		    messageTemplate = "Download attempt failed: {0}";
	    			log.warn(MessageFormat.format(messageTemplate, this.toString()), ioe);
	    			// Cleared so the next attempt starts without the previous failure. Otherwise
	    			// every later attempt would throw at the solrafenError check even after a good
	    			// transfer.
	    			solrafenError = false;
	    			job.retry(ioe);
	    		}
    		} while (run.get() && !initialDownloadSuccess && !job.isTerminalState());	
    	} 
		catch (MaximumRetryException e) // TODO: What if !isTerminalState, but we have exhausted the maximum retries. should we go to fail or continue on to COPIED_TO_DESTINATION?
		{
		    // A MaximumRetryException raised anywhere in the retry loop ends it and fails the job.
		    messageTemplate = "Download job retries exceed - failing {0}";
			log.error(MessageFormat.format(messageTemplate, this.toString()), e);
			job.fail(e);
		}
		catch (Throwable t)
		{
		    messageTemplate = "Download unexpected exception: {0}";
			log.error(MessageFormat.format(messageTemplate, this.toString()), t);
			job.fail(t);
		}
		finally
		{
			try
			{
				// finish and close run after success and failure alike; their errors are only
				// logged, and the job is still returned.
				this.finish();
				this.close();
			}
			catch (Exception e)
			{
			    messageTemplate = "Error finishing the Download: {0}";
				log.error(MessageFormat.format(messageTemplate, this.toString()), e);				
			}
		}
		
		return job;
    }
  
    
    /**
     * This method Overrides and replaces {@link HttpDownloadProcess#open()}. It resolves the
     * redirected cloud storage location and its size; no stream is opened.
     * 
     * @return always null.
     */
    @Override
    protected InputStream open() throws IOException 
    {
    	log.debug("override open() method");
    	
    	int responseCode = -1;
    	int requestAttempts = 10; //TODO: move to config
    	
    	//Create the connection
        this.httpConnection = WebService.makeConnection(url, null);

        do 
        {
            // Log some redirection info
            log.info("Download request: [Server IP: " + WebService.getServerIPAddress(url) + " ] " + this.httpConnection.getURL().toString());
            responseCode = this.httpConnection.getResponseCode();
            switch(responseCode) 
            {
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            	
                // The pre-decrement allows 10 redirects; the 11th redirect throws.
                if (--requestAttempts < 0)
                {
                	throw new IOException("Maximum number of redirects");
                }
                    
                String location = this.httpConnection.getHeaderField("Location");
                if (location == null) 
                	throw new IOException("Server returned status 302 but did not set location header field!");
                
                String messageTemplate = "Did not automatically follow re-direct. using Location: {0}";
                log.warn(MessageFormat.format(messageTemplate, location));
                
                this.httpConnection = WebService.createRedirectConnection(this.httpConnection, location);
                break;
                
            case HttpURLConnection.HTTP_OK:
            	break;
            default:
            	String responseMessage = this.httpConnection.getResponseMessage();
            	String msgTemplate = "Download unexpected HTTP status {0}: {1}";
            	throw new IOException(MessageFormat.format(msgTemplate, responseCode, responseMessage));
            }
        } while (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP);
        responseCode = this.httpConnection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK)
        {
        	String msgTemplate = "Download received HTTP response code {0} (failure)";
        	throw new IOException(MessageFormat.format(msgTemplate, responseCode));
        }               
        else
        {
        	String msgTemplate = "Download received HTTP response code {0} (success)";
        	log.debug(MessageFormat.format(msgTemplate, responseCode));
        }
        
   		//Get and verify Content-Length header
        String size = this.httpConnection.getHeaderField("Content-Length");
        // A missing or non-numeric Content-Length throws NumberFormatException, not IOException.
        // It therefore skips the retry handler in call() and fails the job outright.
        long fileSize = Long.parseLong(size);
        if (fileSize < 0)
        {
        	throw new IOException("Invalid Content-Length header in response: " + fileSize);
        }
        
        URL cloudStorageUrl = this.httpConnection.getURL();
        if (log.isTraceEnabled()) log.trace(String.format("cloudStorageUrl: %s", cloudStorageUrl.toString()));
        determineSolrafenHosts(cloudStorageUrl.getHost());

        
        String urlPath = cloudStorageUrl.getPath();
        log.debug(String.format("urlPath: %s", urlPath));
        // Keeps the path from "/media/" onward, so "/bucket/media/a.mov" becomes "/media/a.mov".
        // The redirected path must contain "/media/"; otherwise indexOf returns -1 and substring
        // throws.
        cloudStoragePath = urlPath.substring(urlPath.indexOf("/media/"));
        log.debug(String.format("cloudStoragePath: %s", cloudStoragePath));
        
        job.inProcess(fileSize);
        log.info(String.format("Redirected Download request: %s ,size: %d", this.httpConnection.getURL().toString(), fileSize));
        
        // No stream is opened; the transfer itself is done by Solrafen in handleFaspRequest.
        return null;        
    }
    

	/**
	 * Starts the Solrafen transfer for the job and waits until the session has ended.
	 * Even-numbered attempts use the secondary Solrafen host when one is configured.
	 * 
	 * @param job 			the job being downloaded.
	 * @throws Exception	     
	 */
	private void handleFaspRequest(DownloadJob job) throws Exception {
		
		log.debug("starting Solrafen Download request...");

		validateRequiredMinimumSolrafenConfigurationValues();

		String host = primarySolrafenHost;
		// Attempts alternate hosts: attempts 1, 3 and 5 use the primary host, and attempts 2 and 4
		// use the secondary when one is configured.
		if (job.getAttempts() % 2 == 0 && secondarySolrafenHost != null) {
			host = secondarySolrafenHost;
		}
		// The chosen host is recorded before auditing, so the audit names the host used by this
		// attempt.
		this.downloadSourceUrl = host;
		
		this.auditDownloadSourceURL();
		
		RemoteLocation remote = new RemoteLocation(host, faspParamMap.get(Configuration.Key.SolrafenUserName.toString()), faspParamMap.get("faspPassword"));
		// The remote file is written under the temp file's name, in the temp file's directory (see
		// destinationRoot).
		remote.addPath(cloudStoragePath, tempFile.getName());
		LocalLocation local = new LocalLocation();		
		TransferOrder tx = new TransferOrder(remote, local, fairTransferParams(faspParamMap, tempFile.getParent()));
		String sessionId = faspManager.startTransfer(tx, this);	
		
		log.info("[{}]: Submitted Solrafen download job = '{}'", job.getRequest().getFileId(), sessionId);
		
		if (log.isTraceEnabled()) log.trace("entering synchronized wait loop.");
		// The same instance serves every attempt, so the flag from the previous session is cleared
		// here.
		solrafenSessionTerminated = false;
		// Only the listener ends this loop, by setting solrafenSessionTerminated on SESSION_STOP or
		// SESSION_ERROR. The 500 ms timeout means a missed or absent notify delays the exit by at
		// most half a second; SESSION_ERROR never notifies and relies on this.
		while (!solrafenSessionTerminated) {
		
			// Wait for the signal that, the transfer is over
			synchronized(_sync) {
				try {
					_sync.wait(500);
				} catch(Exception ex) {
					// Do nothing
				}
			}
		}
		if (log.isTraceEnabled()) log.trace("exiting synchronized wait loop.");
	}
	
	
	/**
	 * Throws an UnrecoverableException for invalid configuration values
	 * 
	 * @throws UnrecoverableException
	 */
	private void validateRequiredMinimumSolrafenConfigurationValues() throws UnrecoverableException
	{
		String msg;
		if (faspParamMap.get(Configuration.Key.SolrafenHost.toString()) == null)
		{
			msg = "required SolrafenHost configuration value not provided.";
			log.error(msg);
			throw new UnrecoverableException(msg);
		}
		
		if (faspParamMap.get(Configuration.Key.SolrafenUserName.toString()) == null)
		{
			msg = "required SolrafenUserName configuration value not provided.";
			log.error(msg);
			throw new UnrecoverableException(msg);			
		}
		
		if (faspParamMap.get("faspPassword") == null)
		{
			msg = "required SolrafenToken configuration value (password) not provided.";
			log.error(msg);
			throw new UnrecoverableException(msg);						
		}		
	}
	
	/**
	 * set the primary and secondary Solrafen Hosts
	 * 
	 * @param cloudStorageHost
	 */
	private void determineSolrafenHosts(String cloudStorageHost)
	{
		// Hosts are resolved once per instance, from the first redirect. Later attempts reuse them
		// even if a later redirect points at another storage host.
		if (primarySolrafenHost == null || secondarySolrafenHost == null)
		{
			primarySolrafenHost = faspParamMap.get(Configuration.Key.SolrafenHost.toString());
			secondarySolrafenHost = faspParamMap.get(Configuration.Key.SolrafenAlternativeHost.toString());
			
			// The match is a case-insensitive substring. If both the storage host and
			// SolrafenAlternativeHost contain "west", the two hosts swap so the west host is tried
			// first.
			if (cloudStorageHost.toLowerCase().contains("west"))
			{
				if (log.isTraceEnabled()) log.trace("cloudStorageHost indicates to use the West");
				if (secondarySolrafenHost != null && secondarySolrafenHost.toLowerCase().contains("west")) {
					log.debug("switch primary and secondary Solrafen Hosts based on cloudStorageHost and SolrafenAlternativeHost values");
					primarySolrafenHost = faspParamMap.get(Configuration.Key.SolrafenAlternativeHost.toString());
					secondarySolrafenHost = faspParamMap.get(Configuration.Key.SolrafenHost.toString());
				} else {
					if (log.isTraceEnabled()) log.trace("SolrafenAlternativeHost does not contain West. continue to use Default settings.");
				}
					
			} else {
				if (log.isTraceEnabled()) log.trace("cloudStorageHost does not indicate to use West. continue to use Default settings.");
			}
			
			if (log.isDebugEnabled()) {
				StringBuilder sb = new StringBuilder();
				sb.append("primarySolrafenHost=").append(primarySolrafenHost);
				sb.append(" secondarySolrafenHost=").append(secondarySolrafenHost);
				log.debug(sb.toString());
			}
		
		}
	}
	

	/**
	 * Sets up the connection parameters a transfer between two servers.
	 * 
	 * @param faspParamMap 	holds the {@link Configuration} connection parameters.
	 * @param destinationRoot 	the local destination root.
	 * @return Connection parameters between two servers.
	 */
	static XferParams fairTransferParams(Map<String,String> faspParamMap, String destinationRoot) {
		
    	// These defaults apply when a setting is missing, blank or not an integer; an unparsable
    	// value also logs a warning.
    	int maxKbps = 900;
	    int tcpPort = 33001;
	    int udpPort = 33001;

	    XferParams params;
	    String faspTcpPort = faspParamMap.get(Configuration.Key.SolrafenTcpPort.toString());
	    String faspUdpPort = faspParamMap.get(Configuration.Key.SolrafenUdpPort.toString());
	    String faspMaxKbpsS = faspParamMap.get(Configuration.Key.SolrafenClientMaxKbps.toString());
	    if (faspTcpPort != null && faspTcpPort.trim().length() > 0) {
	    	try { tcpPort = Integer.parseInt(faspTcpPort); } catch(Exception ex) {
	    		log.warn("Invalid Integer value: faspTcpPort = {} - defaulting value", faspTcpPort);
	    	}
	    }
	    if (faspUdpPort != null && faspUdpPort.trim().length() > 0) {
	    	try { udpPort = Integer.parseInt(faspUdpPort); } catch(Exception ex) {
	    		log.warn("Invalid Integer value: faspUdpPort = {} - defaulting value", faspUdpPort);
	    	}
	    }
	    if (faspMaxKbpsS != null && faspMaxKbpsS.trim().length() > 0) {
	    	try { maxKbps = Integer.parseInt(faspMaxKbpsS); } catch(Exception ex) {
	    		log.warn("Invalid Integer value: faspMaxKbps = {} - defaulting value", faspMaxKbpsS);
	    	}
	    }
	    
        params = new XferParams();
        params.tcpPort = tcpPort;
        params.udpPort = udpPort;
	    params.targetRateKbps = maxKbps;
	    // The minimum rate is a tenth of the target, using integer division: 900 kbps gives 90.
	    params.minimumRateKbps = params.targetRateKbps/10;
	    params.encryption = Encryption.AES_128;
	    params.policy = Policy.FAIR;
	    // With resume off and overwrite always, each attempt transfers the whole file again into
	    // the same temp file.
	    params.resumeCheck = Resume.OFF;	    
	    params.preCalculateJobSize = true;
	    params.overwrite = Overwrite.ALWAYS;
	    params.removeFileAfterTransfer = false;
	    params.localLogDir = "./log";
	    params.destinationRoot = destinationRoot;
        return params;
    }
	

    /*
     * Strips the "ATS2_" prefix and "_2STA" suffix from the token, decodes the rest
     * from Base64 and returns the part before the first colon.
     */
	private String decodeToken(String token)
	{
		String result = token;
		if (token != null && token.trim().length() != 0) {
			String strToDecode = token.replaceFirst("ATS2_", "");
			strToDecode = strToDecode.replaceAll("_2STA$", "");
			String decodedToken = new String(Base64.decodeBase64(strToDecode));
			result = decodedToken.split(":", 2)[0];
		}
		return result;
	}

    @Override
	public void fileSessionEvent(TransferEvent event, SessionStats stats, FileInfo file) {
		StringBuilder builder = new StringBuilder();
		boolean endSession = false;

		builder.append("Client session: (");
		builder.append(stats.getSessionId()).append(") ");
		builder.append(stats.getId()).append(" | ").append(event);
		switch (event) {
		case PROGRESS:
			// Rate is in bits per second over whole elapsed seconds: 10,000,000 bytes after 4 s
			// gives 20,000,000. The target rate is multiplied by 1000 to turn kbps into the same
			// unit.
			builder.append(" | Rate: ").append(String.format("%,d", (long)((stats.getTotalTransferredBytes() * 8F) / (stats.getElapsedUSec() / 1000000L))))
			.append(" | Target rate: ").append(String.format("%,d", stats.getTargetRateKbps() * 1000));

			// Update the bytes transmitted
			job.update((int) (file.getWrittenBytes() - job.getBytesRecieved()));
			break;
		case FILE_START:
			// The job's expected size is reset to the size Solrafen reports for the file.
			job.inProcess(file.getSizeBytes());
			break;
		case FILE_STOP:
			// Update the bytes transmitted
			job.update((int) (file.getWrittenBytes() - job.getBytesRecieved()));
			break;
  		case FILE_ERROR:
  		{
  			StringBuilder errBuilder = new StringBuilder();
  			errBuilder.append("[").append(job.getRequest().getFileId()).append("]: File Error: ").append(file.getErrCode()).append(" (").append(file.getErrDescription()).append(")");
  			log.error(errBuilder.toString());
        	solrafenError = true;   		
  			break;
  		}
		// Wakes the thread waiting in handleFaspRequest; endSession then lets it leave the loop.
		case SESSION_STOP:
			// Let the thread continue...
			synchronized(_sync) {
				try {
					_sync.notifyAll();
				} catch(Exception ex) {
					// Do nothing.
				}
				endSession = true;
			}
			break;
  		case SESSION_ERROR:
  		{
  			StringBuilder errBuilder = new StringBuilder();
  			errBuilder.append("[").append(job.getRequest().getFileId()).append("]: Session Error: ").append(stats.getErrorCode()).append(" (").append(stats.getErrorDescription()).append(")");
  			log.error(errBuilder.toString());
        	solrafenError = true;   		
        	endSession = true;
  			break;
  		}
  		// Logs only; it changes no job or session state.
  		case RATE_MODIFICATION:
  		{
  			if (log.isDebugEnabled()) {
		        StringBuilder sb = new StringBuilder();
		        sb.append("[").append(job.getRequest().getFileId()).append("]: Rate parameters changed: target = ")
		                .append(stats.getTargetRateKbps()).append(" | minimum = ")
		                .append(stats.getMinRateKbps()).append(" | policy = ").append(stats.getPolicy());
		        log.debug(sb.toString());
  			}
  		}		
		}

		log.info(builder.toString());

		// Check whether the entire session has failed
		if (stats.getState() == SessionState.FAILED) {
			StringBuilder errBuilder = new StringBuilder();
			errBuilder.append("[").append(job.getRequest().getFileId()).append("]: Error: ").append(stats.getErrorCode()).append(" (").append(stats.getErrorDescription()).append(")");
			log.error(errBuilder.toString());
        	// Only a FAILED session sets this text, which becomes the IOException message at the
        	// solrafenError check in call().
        	solrafenMessage = "Solrafen Error: " + stats.getErrorCode() + " (" + stats.getErrorDescription() + ")";
		}

		// Print info about the file
		if (file != null && event != TransferEvent.SESSION_STOP && event != TransferEvent.RATE_MODIFICATION && event != TransferEvent.SESSION_ERROR) {
			StringBuilder fileBuilder = new StringBuilder();
			fileBuilder.append("[").append(job.getRequest().getFileId()).append("]: File: ").append(file.getName()).append(" : ").append(file.getWrittenBytes()).append("/").append(file.getSizeBytes())
			.append(" (").append((file.getWrittenBytes()/(float)(file.getSizeBytes())) * 100F).append("%)");
			log.info(fileBuilder.toString());
			if (file.getState().equals("FAILED")) {
				fileBuilder.setLength(0);
			fileBuilder.append("[").append(job.getRequest().getFileId()).append("]: Error: ").append(file.getErrCode()).append(" (").append(file.getErrDescription()).append(")");
			log.error(fileBuilder.toString());
			}
		}

		// The notifyAll in SESSION_STOP can wake the waiter before this flag is set. The waiter
		// then sees false and waits up to another 500 ms.
		if (endSession) {
			solrafenSessionTerminated = true;
		}
	}
	
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("SolrafenDownloadProcess( ").append(super.toString()).append(" ").
    	   append("httpConnection=").append(httpConnection).
    	   append("url=").append(url).
    	   append(" )");
        
        return sb.toString();
    }

}
