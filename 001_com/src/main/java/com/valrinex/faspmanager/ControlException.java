package com.valrinex.faspmanager;

/**
 * A control message could not reach the transfer program.
 */
public class ControlException extends Exception {

	public ControlException(String message, Throwable cause) {
		super(message, cause);
	}
}
