package com.valrinex.faspmanager;

/**
 * Priority reported for a session.
 */
public enum Priority {
	DEFAULT("Normal"),
	HIGH("High");

	/**
	 * Matches the management value exactly; an unknown value gives DEFAULT.
	 */
	public static Priority fromMgmtValue(String value) {
		for (Priority p : values()) {
			if (p.mgmtValue.equals(value)) {
				return p;
			}
		}
		return DEFAULT;
	}

	final String mgmtValue;

	private Priority(String mgmtValue) {
		this.mgmtValue = mgmtValue;
	}
}
