package com.valrinex.faspmanager;

/**
 * Enumeration used to set the encryption of the data in transit.
 */
public enum Encryption {
	NONE("None", "-T"),
	AES_128("AES-128", "");

	/**
	 * The transfer program encrypts unless told not to, so the default adds no option.
	 */
	public static final Encryption DEFAULT = AES_128;

	/**
	 * Matches the management value exactly; an unknown value gives DEFAULT.
	 */
	public static Encryption fromMgmtValue(String value) {
		for (Encryption e : values()) {
			if (e.mgmtValue.equals(value)) {
				return e;
			}
		}
		return DEFAULT;
	}

	final String mgmtValue;
	final String commandLineOption;

	private Encryption(String mgmtValue, String cmdLine) {
		this.mgmtValue = mgmtValue;
		this.commandLineOption = cmdLine;
	}
}
