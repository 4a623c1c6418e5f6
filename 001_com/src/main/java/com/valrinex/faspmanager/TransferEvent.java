package com.valrinex.faspmanager;

/**
 * Transfer event type
 */
public enum TransferEvent {

	/**
	 * An estimate of the bandwidth available to the throughput rate achieved by fasp
	 */
	BANDWIDTH_MEASUREMENT("Bandwidth measurement"),
	
	/**
	 * Transitional state between ending and starting a transfer
	 */
	CONNECTING("Connecting"),
	
	/**
	 * Indicates the error while file operation 
	 */
	FILE_ERROR("File error"),
	
	/**
	 *	A FASP session was started on a file 
	 */
	FILE_START("File start"),
	
	/**
	 *	Stopped a FASP session on a file 
	 */
	FILE_STOP("File stop"),
	
	/**
	 *	A periodic update on the status of a session
	 */
	PROGRESS("Progress"),
	
	/**
	 * A status indicating a change of bandwidth
	 */
	RATE_MODIFICATION("Rate modification"),

	/**
	 * An indicator that an non recoverable error has occured
	 */
	SESSION_ERROR("Session error"),
	
	/**
	 * An indicator that a transfer is starting
	 */
	SESSION_START("Session start"),
	
	/**
	 * An indicator that a session has ended
	 */
	SESSION_STOP("Session stop");

	private final String description;

	private TransferEvent(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * Returns the description rather than the constant name, so valueOf(toString()) fails; use
	 * name() for a round trip.
	 */
	@Override
	public String toString() {
		return this.description;
	}
	
}
