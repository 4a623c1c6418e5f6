/*
 * Each rate policy carries a display name, a management-port value and a command-line option, and
 * management values can be turned back into a policy.
 */
package com.valrinex.faspmanager;

/**
 * Enumeration used to set the Policy behavior for a session.
 */
public enum Policy {
	FIXED("Fixed", "Fixed", "fixed"),
	FAIR("Fair", "Adaptive", "fair"),
	HIGH("High", "Adaptive", "high"),
	LOW("Low", "Trickle", "low");

	public static final Policy DEFAULT = FAIR;

	/**
	 * Checks constants in declaration order, so "Adaptive", shared by FAIR and HIGH, always
	 * resolves to FAIR. A null or unmatched value returns DEFAULT, unless assertions are enabled.
	 */
	public static Policy fromMgmtValue(String value) {
		for(Policy p: values()) {
			if (p.mgmtValue.equals(value)) {
				return p;
			}
		}
		// parameter is invalid
		assert false: value;
		return DEFAULT;
	}
	
	final String mgmtValue;
	final String commandLineOption;
	private final String description;

	private Policy(String desc, String mgmtValue, String cmdLine) {
		this.description = desc;
		this.mgmtValue = mgmtValue;
		this.commandLineOption = cmdLine;
	}
	
	public String getMgmtValue() {
		return mgmtValue;
	}

	public String getCommandLineOption() {
		return commandLineOption;
	}
	
	@Override
	public String toString() {
		return description;
	}
}
