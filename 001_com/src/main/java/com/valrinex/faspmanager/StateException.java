package com.valrinex.faspmanager;

/**
 * An operation that the session's current state does not allow.
 */
public class StateException extends Exception {

	public StateException(String message) {
		super(message);
	}
}
