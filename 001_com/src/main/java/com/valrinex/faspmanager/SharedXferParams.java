package com.valrinex.faspmanager;

import solrafen.frameworks.util.FileUtils;

import java.io.Serializable;

/**
 * Parameters used for transferring files with ascp
 */
abstract class SharedXferParams implements Serializable {
	/**
	 * To ensure serialized classes can be loaded across java versions,
	 * provide an explicit serialization version number.  This
	 * number should only be incremented if serialized object is altered to such
	 * an extent that previously serialized copies can not be converted to the
	 * new format. Alterations which add fields and methods are OK.  Alterations
	 * which remove/rename fields or methods can lead to errors when older
	 * serialized copies are being de-serialized.
	 */
	private static final long serialVersionUID = -8828542961012116354L;
	
	/** Creates a list of command line arguments based on eqivalent settings in the XferParams class 
	 * @param isUpload Is the command being created for an upload (push)
	 * */
	String[] buildCommand(boolean isUpload) {
		// Fixed capacity of 52 slots. The options below add at most 17 entries, and the array is
		// trimmed at the end. An option added past the capacity would throw
		// ArrayIndexOutOfBoundsException.
		String[] args = new String[52];
		int n = 0;

		// Always emitted first, even for 0; the default of 10000 gives "-l10000".
		args[n++] = "-l" + targetRateKbps;
		
		// FIXED policy gets no minimum rate. validate() also skips the minimum-versus-target check
		// for FIXED. A null policy is not FIXED, so "-m" is still added.
		if (policy!=Policy.FIXED)
		args[n++] = "-m" + minimumRateKbps;
		
		// The deprecated percent mode appends a second "-l" after the Kbps one, for example
		// "-l100p".
		if (autoDetectCapacity) {
			args[n++] = "-l" + targetRatePercent + "p";
			
			if (policy!=Policy.FIXED)
				args[n++] = "-m" + minimumRatePercent + "p";
			
			args[n++] = "-wf";
		}
		
		// 0 leaves the datagram size to ascp; validate() rejects negative values.
		if (datagramSize != 0)
			args[n++] = "-Z" + datagramSize;
		
		// Only NONE emits an option; every other encryption value adds nothing here.
		if (encryption == Encryption.NONE) {
			args[n++] = encryption.commandLineOption;
		}
		
		// localLogDir must not be null or this throws NullPointerException; the empty default
		// means no "-L".
		if (localLogDir.length() != 0) {
			args[n++] = "-L";
			args[n++] = localLogDir;
		}	
		
		// A null policy leaves out "--policy" entirely.
		if (policy != null)
		
			args[n++] = "--policy=" + policy.getCommandLineOption();
		
		if (remoteLogDir.length() != 0) {
			args[n++] = "-R";
			args[n++] = remoteLogDir;
		}
		
		// Both ports are always emitted; validate() limits them to 1 through 65535.
		args[n++] = "-P" + tcpPort;
		
		args[n++] = "-O" + udpPort;

		args[n++] = "--retry-timeout=" + retryTimeoutS;
		
		
		
		// The manifest path is considered only when a manifest is requested. It is converted to
		// the separator style of the local OS.
		if (generateManifest != Manifest.NONE){
			args[n++] = "--file-manifest=" + generateManifest.getCommandLineOption();
			if (manifestDirectory != null && manifestDirectory.length() > 0) {
				if(Environment.isWindows())
					args[n++] = "--file-manifest-path=" + FileUtils.toWindowsPath(manifestDirectory);
				else
					args[n++] = "--file-manifest-path=" + FileUtils.toUnixPath(manifestDirectory);
			}
		}
		

		

		
		// Trim list
		String[] trimmedArgs = new String[n];
		// Only the n slots actually filled are copied, so the caller never sees null entries.
		System.arraycopy(args, 0, trimmedArgs, 0, n);
		return trimmedArgs;
	}

	/** Enable/disable automatic bandwidth detect.  Default: false */
	@Deprecated
	public boolean autoDetectCapacity = false;

	/** Application defined value to be passed to a callback. 
	 *  Use to link statistics to initiating process.
	 */
	public String cookie = "";

	/** Datagram size of the session (0 uses the default) */
	public int datagramSize = 0;

	/** Specify the type of encryption performed during transfer */
	public Encryption encryption = Encryption.DEFAULT;

	/** Version of FASP to use to start a transfer */
	public Version faspVersion = Version.FASP2;

	/** Specify type of manifest to create for a transfer */
	public Manifest generateManifest = Manifest.DEFAULT;

	/** Specify the license to use to start a session. */
	public String license = null;

	/** Directory on local host for session logs */
	public String localLogDir = "";

	/** Filesystem path to create manifest for a job */
	public String manifestDirectory = "";

	/** Minimum acceptable transfer rate for the session (Kbps) */
	public int minimumRateKbps = 0;

	/** Minimum acceptable transfer rate for the session (% of capacity) */
	@Deprecated
	public int minimumRatePercent = 0;

	/** Specify type of policy to use
	 * @see Policy
	 */
	public Policy policy = Policy.DEFAULT;

	/** Directory on remote host for session logs */
	public String remoteLogDir = "";

	/**
	 * Timeout interval for retrying transfers (seconds).
	 */
	public int retryTimeoutS = 0;

	/** Target bandwidth for the session (Kbps) */
	public int targetRateKbps = 10000;

	/** Target bandwidth for the session (% of capacity) */
	@Deprecated
	public int targetRatePercent = 100;

	/** TCP port for the session on the remote host */
	public int tcpPort = 22;

	/**
	 * Application-supplied security token.
	 */
	public String token = "";

	/** UDP port for the session on the remote host */
	public int udpPort = 33001;


	/** The error string describing the ValidationError, if any */
	protected String validationError = null;

	/**
	 * Checks to make sure that the params for the job are valid. Any validation
	 * error is stored in validationError
	 * 
	 * @return True if the job is valid, false otherwise
	 */
	boolean validate() {
		// Cleared first so a message from an earlier failed call does not survive a later
		// successful one.
		validationError = null;
		// The checks are chained with else-if, so only the first failing rule is reported.
		// Reordering them changes which message a caller sees.
		if (this.datagramSize < 0)
			validationError = "Invalid datagramSize value " + this.datagramSize
					+ ".  datagramSize must be positive.";

		else if (this.minimumRateKbps < 0)
			validationError = "Invalid minimumRate value " + this.minimumRateKbps
					+ ".  minimumRate must be positive.";

		else if (this.targetRateKbps < 0)
			validationError = "Invalid targetRate value " + this.targetRateKbps
					+ ".  targetRate must be positive.";

		else if (this.targetRateKbps < this.minimumRateKbps && policy!=Policy.FIXED)
			validationError = "minimumRate (" + this.minimumRateKbps
					+ ") must be less than targetRate (" + this.targetRateKbps + ").";

		else if (this.minimumRatePercent < 0 || this.minimumRatePercent > 100)
			validationError = "Invalid minimumRateAsPercent value " + this.minimumRatePercent
					+ ".  minimumRateAsPercent must be between 0 and 100.";

		else if (this.targetRatePercent < 0 || this.targetRatePercent > 100)
			validationError = "Invalid targetRateAsPercent value " + this.targetRatePercent
					+ ".  targetRateAsPercent must be between 0 and 100.";

		else if (this.targetRatePercent < this.minimumRatePercent && policy!=Policy.FIXED)
			validationError = "minimumRateAsPercent (" + this.minimumRatePercent
					+ ") must be less than targetRateAsPercent (" + this.targetRatePercent
					+ ").";

		else if (this.tcpPort < 1 || this.tcpPort > 65535)
			validationError = "Invalid tcpPort value " + this.tcpPort
					+ ".  tcpPort must be between 1 and 65535.";

		else if (this.udpPort < 1 || this.udpPort > 65535)
			validationError = "Invalid udpPort value " + this.udpPort
					+ ".  udpPort must be between 1 and 65535.";

		else if (this.retryTimeoutS < 0)
			validationError = "Invalid retryTimeoutS value " + this.retryTimeoutS
					+ ".  retryTimeoutS must be positive.";

		if (this.validationError != null) {
			return false;
		}
		return true;
	}

    public Version getVersion() {
		return this.faspVersion;
	}
	
}
