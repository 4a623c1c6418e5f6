package com.valrinex.faspmanager;

/**
 * Enumeration used to set the manifest written for a transfer.
 */
public enum Manifest {
	NONE("none");

	/**
	 * No manifest unless one is asked for, so the default adds no option.
	 */
	public static final Manifest DEFAULT = NONE;

	private final String commandLineOption;

	private Manifest(String cmdLine) {
		this.commandLineOption = cmdLine;
	}

	public String getCommandLineOption() {
		return commandLineOption;
	}
}
