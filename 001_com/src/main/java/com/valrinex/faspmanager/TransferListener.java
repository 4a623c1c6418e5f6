package com.valrinex.faspmanager;

import java.util.EventListener;

/**
 * Receives the events of a transfer session.
 */
public interface TransferListener extends EventListener {

	/**
	 * @param event what happened
	 * @param stats the session's state when it happened
	 * @param file the file last reported, or null before any
	 */
	void fileSessionEvent(TransferEvent event, SessionStats stats, FileInfo file);
}
