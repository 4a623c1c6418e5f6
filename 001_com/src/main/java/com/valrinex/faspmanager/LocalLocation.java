package com.valrinex.faspmanager;

/**
 * The local end of a file transfer.
 */
public final class LocalLocation extends FileTransferLocation {

	public LocalLocation() {
	}
}
