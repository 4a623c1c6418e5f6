package com.valrinex.faspmanager;

/**
 * Enumeration used to set the content protection (encryption at rest) of a transfer.
 */
public enum ContentProtection {
	DEFAULT, ENCRYPT, DECRYPT;
}
