package com.valrinex.faspmanager;

/**
 * Version of the management protocol spoken with the transfer program.
 */
public enum Version {
	FASP1("FASPMGR 1"),
	FASP2("FASPMGR 2");

	/**
	 * The matching constant for a message's header line, or null. The line is trimmed, since a
	 * sender may end lines with CR.
	 */
	public static Version fromString(String line) {
		for (Version v : values()) {
			if (v.mgmtId.equals(line.trim())) {
				return v;
			}
		}
		return null;
	}

	/**
	 * The header line that starts a management message of this version.
	 */
	final String mgmtId;

	private Version(String mgmtId) {
		this.mgmtId = mgmtId;
	}
}
