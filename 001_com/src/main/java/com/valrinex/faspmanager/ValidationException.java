package com.valrinex.faspmanager;

/**
 * A transfer order or path that is not valid.
 */
public class ValidationException extends Exception {

	public ValidationException(String message) {
		super(message);
	}
}
