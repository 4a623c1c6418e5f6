package com.valrinex.faspmanager;

/**
 * Enumeration used to set the check that decides whether a file already at the destination is
 * resumed.
 */
public enum Resume {
	OFF("-k0");

	/**
	 * No resume check unless one is asked for, so the default adds no option.
	 */
	public static final Resume DEFAULT = OFF;

	private final String commandLineOption;

	private Resume(String cmdLine) {
		this.commandLineOption = cmdLine;
	}

	public String getCommandLineOption() {
		return commandLineOption;
	}
}
