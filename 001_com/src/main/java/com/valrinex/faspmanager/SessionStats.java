package com.valrinex.faspmanager;

import java.util.Date;

/** Stats for a FASP/SSH session.  One SessionStats event can correspond to a full session */
public class SessionStats {

    
    /**
     * Fields are package-private with no setters, so only code in this package fills them; readers
     * outside it go through the getters.
     */
    String id; /** Id of the transfer associated with the session */
    String sessionId; /** Id of session to which this stat record belongs. */
    SessionState state; /** State if the session: initiating, connecting, or running */
    String[] sourcePaths; /** Paths of the source. */
    String destPath; /** Path of the destination. */
    int udpPort; /** UDP port for the session on the local host. */
    /**
     * Rate fields ending in Kbps are kilobits per second; for example 10000 is 10 Mbps.
     */
    int targetRateKbps; /** Target rate of the session. */
    int minRateKbps; /** Minimum rate of the session. */
    Encryption encryption; /** Encryption type. */
    Policy policy; /** Policy of the session: fair, fixed, priority, or high. */
    long totalWrittenBytes; /** Total number of bytes written to local disk by the local instance of FASP. */
    long filesComplete; /** Number of files transferred so far. */
    long filesFailed; /** Number of files that failed to transfer. */
    int errorCode; /** The error code for the last ended session. */
    String errorDescription; /** The error description for the last ended session. */
    int bandwidthCapKbps;
    String cookie; /** Value of the application-supplied cookie for the session. */
    String host;
    Date startTime; /** Start time and date of the session.  */
    long totalLostBytes; /** Total size of all lost bytes currently known for the session across all files. */
    long totalTransferredBytes;
    String token; /** Value of the token for the session.  */
    String user; /** Remote user. */
    int measuredLinkRateKbps;
    long preCalcTotalBytes; /** Total size of all bytes in the job */
	int preCalcTotalFiles; /** Total number files in the job*/
    String direction; /** Direction of the session for ascp: send or receive. */
    boolean remote; /** Indicates whether the destination of the session is remote ascp or local (within ascp). */
	boolean otherInitiated; 
	/**
	 * Milliseconds; for example 2500 means the session waited 2.5 seconds in the queue.
	 */
	int delayMs; /** Time this session spent in the queue after it was added */
	/**
	 * Microseconds, not milliseconds; for example 1,500,000 is 1.5 seconds.
	 */
	long elapsedUSec;  /** Elapsed time spent getting both scanning elements and transferring the data */

	String manifestFilePath;
	int transfersAttempted; /** Total transfers for this session that were successfully initiated. */
	int transfersFailed; /** Total transfers for this session that  failed. */
	int transfersPassed; /** Total transfers for this session that concluded with no error. */
	int transfersSkipped; /** Total transfers that were passed over. */
	int sourcePathsScanAttempted; /** Total number of source paths scanned. */
	int sourcePathsScanFailed; /** Total number of source paths that failed scanning. */
	int sourcePathsScanIrregular; /** Total number of source paths that were skipped during scanning because they were Irregular type files. */ 
	int sourcePathsScanExcluded; /** Total number of source paths that were skipped during scanning because they matched an exclude pattern. */ 

	
    /**
     * The constructor is package-private, so instances are created only inside this package and
     * then filled field by field.
     */
    SessionStats() {
    	
    }

	/** Get value of the Maximum allowed bandwidth of the session. */
	public int getBandwidthCapKbps() {
		return bandwidthCapKbps;
	}
	public String getCookie() {
		return cookie;
	}
	public int getDelayMs() {
		return delayMs;
	}
	public String getDestPath() {
		return destPath;
	}
	public String getDirection() {
		return direction;
	}
	public long getElapsedUSec(){
		return elapsedUSec;
	}
	public Encryption getEncryption() {
		return encryption;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public String getErrorDescription() {
		return errorDescription;
	}
	public long getFilesComplete() {
		return filesComplete;
	}
	public long getFilesFailed() {
		return filesFailed;
	}
	public String getHost() {
		return host;
	}
	public String getId() {
		return id;
	}
	public String getSessionId() {
		return sessionId;
	}
	public String getManifestFilePath() {
		return manifestFilePath;
	}
	public int getMeasuredLinkRateKbps() {
		return measuredLinkRateKbps;
	}
	public int getMinRateKbps() {
		return minRateKbps;
	}
	public Policy getPolicy() {
		return policy;
	}
	public long getPreCalcTotalBytes() {
		return preCalcTotalBytes;
	}
	public int getPreCalcTotalFiles() {
		return preCalcTotalFiles;
	}
	public String[] getSourcePaths() {
		// Returns the stored array itself, so changes made by the caller are visible to every
		// other holder of this record.
		return sourcePaths;
	}
	public Date getStartTime() {
		// Returns the stored Date object itself, which is mutable; changing it alters this record.
		return startTime;
	}
	public SessionState getState() {
		return state;
	}
	public int getTargetRateKbps() {
		return targetRateKbps;
	}
	public String getToken() {
		return token;
	}
	public long getTotalLostBytes() {
		return totalLostBytes;
	}
	public long getTotalTransferredBytes() {
		return totalTransferredBytes;
	}
	public long getTotalWrittenBytes() {
		return totalWrittenBytes;
	}
	public int getUdpPort() {
		return udpPort;
	}
	public String getUser() {
		return user;
	}
	public boolean isOtherInitiated() {
		return otherInitiated;
	}
	/** Is remote session*/ 
	public boolean isRemote() {
		return remote;
	}
	public int getTransfersAttempted() {
		return transfersAttempted;
	}
	public int getTransfersFailed() {
		return transfersFailed;
	}
	public int getTransfersPassed() {
		return transfersPassed;
	}
	public int getTransfersSkipped() {
		return transfersSkipped;
	}
	public int getSourcePathsScanAttempted() {
		return sourcePathsScanAttempted;
	}
	public int getSourcePathsScanFailed() {
		return sourcePathsScanFailed;
	}
	public int getSourcePathsScanIrregular() {
		return sourcePathsScanIrregular;
	}
	public int getSourcePathsScanExcluded() {
		return sourcePathsScanExcluded;
	}



	
}
