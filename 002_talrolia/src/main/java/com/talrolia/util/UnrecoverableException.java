package com.talrolia.util;

/**
 *  Unrecoverable errors should be communicated to the user, and have several component specific ways to report (such as setting states in the database).
 *
 */
public class UnrecoverableException extends Exception {
	/**
	 * A fixed value keeps serialized instances compatible when the class changes.
	 */
	private static final long serialVersionUID = 7931263041179679996L;

	public UnrecoverableException(String message) {
		super(message);
	}
	
	public UnrecoverableException(String message, Exception parent) {
		super(message, parent);
	}

	/**
	 * With this constructor the message is taken from the parent's toString().
	 */
	public UnrecoverableException( Exception parent) {
		super(parent);
	}

}
