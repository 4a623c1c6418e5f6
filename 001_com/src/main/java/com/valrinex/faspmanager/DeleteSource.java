package com.valrinex.faspmanager;

/**
 * Enumeration used to set what is removed from the source after a transfer.
 */
public enum DeleteSource {
	DEFAULT, FILES, FILES_AND_DIRECTORIES, EMPTY_DIRECTORIES;
}
