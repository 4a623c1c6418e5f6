package com.valrinex.faspmanager;

import solrafen.frameworks.util.MiscUtils;

/**
 * Settings of the local machine that the transfers use.
 */
public final class Environment {

	/**
	 * Path of the transfer program: SolrafenDownloadProcess sets it with setFasp2ScpPath, JobOrder
	 * reads it with getFasp2AscpPath.
	 */
	private static String fasp2AscpPath = null;

	public static void setFasp2ScpPath(String path) {
		fasp2AscpPath = path;
	}

	public static String getFasp2AscpPath() {
		return fasp2AscpPath;
	}

	/**
	 * Whether arguments and variables reach the transfer program as Unicode: true when Java
	 * encodes them for the system in UTF-8 or, on Windows, as wide strings.
	 */
	public static boolean isUnicodeSupportOn() {
		return isWindows() || System.getProperty("sun.jnu.encoding", "").toUpperCase().startsWith("UTF");
	}

	public static boolean isWindows() {
		return MiscUtils.isWindows();
	}
}
