package com.valrinex.faspmanager;

/**
 * Enumeration used to set the transfer Mode, send or receive.
 */
public enum Mode {
	/**
	 * The transfer direction, either SEND or RECEIVE.
	 */
	SEND, RECEIVE;
}
