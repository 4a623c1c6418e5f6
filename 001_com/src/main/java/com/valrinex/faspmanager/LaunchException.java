package com.valrinex.faspmanager;

/**
 * The transfer program could not be started.
 */
public class LaunchException extends Exception {

	public LaunchException(String message) {
		super(message);
	}
}
