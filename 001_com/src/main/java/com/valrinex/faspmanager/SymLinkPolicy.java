package com.valrinex.faspmanager;

/**
 * Enumeration used to set how symbolic links are transferred.
 */
public enum SymLinkPolicy {
	/**
	 * The transfer program's own behaviour; adds no option.
	 */
	DEFAULT("follow");

	final String commandLineOption;

	private SymLinkPolicy(String cmdLine) {
		this.commandLineOption = cmdLine;
	}
}
