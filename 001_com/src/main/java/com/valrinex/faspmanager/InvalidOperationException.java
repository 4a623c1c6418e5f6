package com.valrinex.faspmanager;

/**
 * An operation that the session's kind does not allow.
 */
public class InvalidOperationException extends Exception {

	public InvalidOperationException(String message) {
		super(message);
	}
}
