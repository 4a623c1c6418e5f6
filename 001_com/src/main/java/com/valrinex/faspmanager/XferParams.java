package com.valrinex.faspmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parameters used for specifying a transfer operation between a Source and a
 * Destination
 */
public class XferParams extends SharedXferParams {

	/**
	 * To ensure serialized classes can be loaded across java versions, provide
	 * an explicit serialization version number. This number should only be
	 * incremented if serialized object is altered to such an extent that
	 * previously serialized copies can not be converted to the new format.
	 * Alterations which add fields and methods are OK. Alterations which
	 * remove/rename fields or methods can lead to errors when older serialized
	 * copies are being de-serialized.
	 */
	private static final long serialVersionUID = -7285621089050410701L;

	/** Creates a list of command line arguments based on equivalent settings */
	@Override
	String[] buildCommand(boolean isUpload) {
		// Shared options come first, then transfer-specific ones are appended in the order below.
		List<String> args = new ArrayList<>();
	
		args.addAll(Arrays.asList(super.buildCommand(isUpload)));

		if (createPath) {
			args.add("-d");
		}

		if (symLinkPolicy != SymLinkPolicy.DEFAULT)
			args.add("--symbolic-links=" + symLinkPolicy.commandLineOption);

		if (preserveDates)
			args.add("-p");

		if (resumeCheck != Resume.OFF)
			args.add(resumeCheck.getCommandLineOption());

		if (skipSpecialFiles)
			args.add("--skip-special-files");

		if (preserveFileOwnerUID)
			args.add("--preserve-file-owner-uid");

		if (preserveFileOwnerGID)
			args.add("--preserve-file-owner-gid");

		// A null list adds nothing. Each pattern becomes its own argument, for example "*.tmp"
		// gives "-E*.tmp".
		if (excludePatterns != null) {
			for (String pattern : excludePatterns) {
				args.add("-E" + pattern);
			}
		}

		// overwrite defaults to DEFAULT, so this option is emitted unless the field is set to
		// null.
		if (overwrite != null) {
			args.add("--overwrite=" + overwrite.getCommandLineOption());
		}
		
		// Whether a password is set, not contentProtection, decides if "--file-crypt" is added.
		// The direction comes from isUpload.
		if (contentProtectionPass != null) {
			if (isUpload)
				args.add("--file-crypt=encrypt");
			else
				args.add("--file-crypt=decrypt");
		}
	
		// A blank or whitespace-only sourceBase is omitted; otherwise the trimmed value is passed.
		if(sourceBase != null && sourceBase.trim().length() > 0)
			args.add("--src-base="+sourceBase.trim());
		
		// Values of 0 or less leave the block size to ascp.
		if(readSize > 0)
			args.add("-g "+readSize);
		
		if(writeSize >  0 )
			args.add("-G "+writeSize);
		
		// The legacy boolean and deleteSource are combined, and either one enables the flag.
		// FILES_AND_DIRECTORIES enables both removal flags.
		if(removeFileAfterTransfer || DeleteSource.FILES.equals(deleteSource) || DeleteSource.FILES_AND_DIRECTORIES.equals(deleteSource) )
			args.add("--remove-after-transfer");
		
		if(removeEmptyDirectories || DeleteSource.EMPTY_DIRECTORIES.equals(deleteSource) || DeleteSource.FILES_AND_DIRECTORIES.equals(deleteSource) )
			args.add("--remove-empty-directories");
		
		if(preCalculateJobSize)
			args.add("--precalculate-job-size");

		return args.toArray(new String[args.size()]);

	}

	/** Content protection (encryption at rest) mode for the transfer */
	public ContentProtection contentProtection = ContentProtection.DEFAULT;

	/** Password for content protection */
	public String contentProtectionPass = null;

	/** Specifies if a directory should be created for the transfer */
	public boolean createPath = false;

	/** What to clean up post transfer
	 * @see DeleteSource */
	public DeleteSource deleteSource = DeleteSource.DEFAULT;
	
	/**
	 * Remove files from source after successful transfer.
	 */
	public boolean removeFileAfterTransfer = false;

	/** Remove empty directories after successful transfer */
	public boolean removeEmptyDirectories = false;

	/** Patterns of paths to exclude from the transfer */
	public List<String> excludePatterns = null;

	/** Skip over special files, such as pipes, devices and Irregulars */
	public boolean skipSpecialFiles = false;

	/** Preserve the file owner UID on the destination */
	public boolean preserveFileOwnerUID = false;

	/** Preserve the file owner GID on the destination */
	public boolean preserveFileOwnerGID = false;

	/** Destination root path for files if no root path has been specified for an individual file */
	public String destinationRoot = null;
	
	String getDestinationRoot(){
        // Never returns null: null becomes "", and any other value is returned unchanged.
        return (destinationRoot == null || destinationRoot=="") ? "" : destinationRoot;
    }
	
	/** Size of the read block for file (0 will send command for ascp to pick default)*/
	public int readSize = 0;
	
	/** Size of the write block for file (0 will send command for ascp to pick default)*/
	public int writeSize = 0;

	/** Rules for overwriting files on the destination host */
	public Overwrite overwrite = Overwrite.DEFAULT;

	/** Keep transfer open and wait for more files after initial arrive */
	public boolean persist = false;
	
	/** Precalculate job size and file count immediately when job starts */
	public boolean preCalculateJobSize = false;
	
	/** Leave atime and mtime of transferred files unchanged */
	public boolean preserveDates = false;
	
	/** Don't transfer symlinks, or transfer links as other types of files*/
	public SymLinkPolicy symLinkPolicy = SymLinkPolicy.DEFAULT;
	
	/** Don't transfer a file if a file with the same name, and same attributes exists on the remote (based on value of resume)*/
	public Resume resumeCheck = Resume.DEFAULT;
	
	/** Remove this parent directory from the source path */
	public String sourceBase = "";
	
	

	/**
	 * Checks the parameters to ensure validity using the shared checks
	 */
	@Override
	boolean validate() {
		// No transfer-specific checks are made here; the content-protection direction is checked
		// in TransferOrder.validate().
		return super.validate();
	}
	
}
