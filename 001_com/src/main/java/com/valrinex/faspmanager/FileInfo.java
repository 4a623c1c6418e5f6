package com.valrinex.faspmanager;

import solrafen.frameworks.util.ConversionUtils;

/**
 * The state of one file of a transfer, built from management messages.
 */
public class FileInfo {

	String name = "";
	long startByte = -1;
	private long sizeBytes = 0;
	private long writtenBytes = 0;
	private int errCode = 0;
	private String errDescription = "";
	private String state = "";

	void processFasp1MgmtMessage(FaspMessage msg) {
		processMgmtMessage(msg);
	}

	void processFasp2MgmtMessage(FaspMessage msg) {
		processMgmtMessage(msg);
	}

	/**
	 * Empty fields keep the earlier values. The state follows the message type: STATS gives
	 * TRANSFERRING, STOP FINISHED and FILEERROR FAILED.
	 */
	private void processMgmtMessage(FaspMessage msg) {
		if (msg.getFile().length() > 0) {
			name = msg.getFile();
		}
		if (msg.getSize().length() > 0) {
			sizeBytes = ConversionUtils.longFromString(msg.getSize(), sizeBytes, true);
		}
		if (msg.getWritten().length() > 0) {
			writtenBytes = ConversionUtils.longFromString(msg.getWritten(), writtenBytes, true);
		}
		if (msg.getCode().length() > 0) {
			errCode = ConversionUtils.intFromString(msg.getCode(), -1, true);
		}
		if (msg.getDescription().length() > 0) {
			errDescription = msg.getDescription();
		}
		switch (msg.getType()) {
		case STATS:
			state = SessionState.TRANSFERRING.name();
			break;
		case STOP:
			state = SessionState.FINISHED.name();
			break;
		case FILEERROR:
			state = SessionState.FAILED.name();
			break;
		default:
			break;
		}
	}

	public String getName() {
		return name;
	}

	public long getSizeBytes() {
		return sizeBytes;
	}

	public long getWrittenBytes() {
		return writtenBytes;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrDescription() {
		return errDescription;
	}

	/**
	 * "TRANSFERRING", "FINISHED" or "FAILED", or "" before any file message.
	 */
	public String getState() {
		return state;
	}
}
