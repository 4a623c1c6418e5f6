/*
 * Turns one manifest download file into one job per distinct target directory, then copies, unzips
 * or moves the downloaded file into that job's destination. getUniqueTargetDirectories merges
 * directories that share a name and stores their joined destination IDs in the static destinations
 * map, which the constructor reads, so it must run for the same file before any job is built;
 * createCopyRequests does both in that order. Each operation calls start and then finish or fail,
 * which set the job's status and send a report through the shared static reporter, and fail also
 * marks the owning DownloadJob as FAILED.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.agents.common.StatusReporter;
import com.talrolia.agents.mediadownload.DownloadJob.Status;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory;
import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Configuration;
import com.talrolia.util.IOUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyJob {
	private static final Log log = LogFactory.getLog(CopyJob.class);
	/**
	 * createCopyRequests returns this one instance for every empty result, so all such callers
	 * share the same list.
	 */
	private static final List<CopyJob> EMPTY_LIST = new ArrayList<CopyJob>(0);

	protected File destination;
	protected int id;
	/**
	 * Comma-joined destination IDs for this job's directory name, copied from destinations;
	 * getDestinationId reports it in place of id only when it holds more than one ID.
	 */
	protected String destIds;
	protected Date endTime = null;
	protected Throwable lastError = null;
	protected Date modifiedTime = null;
	protected Date startTime = null;

	private Status status = Status.INITIAL;

	/**
	 * Static and reassigned by every constructor call, so all jobs share the configuration and
	 * reporter fetched last.
	 */
	protected static ApplicationProperties configuration;
	protected static StatusReporter reporter;
	protected DownloadJob downloadJob;
	protected DownloadFile downloadFile;
	/**
	 * Maps a directory name to the comma-joined IDs of all target directories with that name;
	 * replaced by each getUniqueTargetDirectories call.
	 */
	protected static HashMap<String, String> destinations;

	protected CopyJob(TargetDirectory destination, DownloadFile downloadFile) {
		File destinationFile = null;
		// When the file is to be extracted, the destination is the folder named by the manifest
		// inside the target directory; otherwise it is the file name there.
		if (downloadFile.getExtractZipArchive()) {
			destinationFile = new File(destination.getDirectoryName(),
					downloadFile.getExtractZipFolderName());
		} else {
			destinationFile = new File(destination.getDirectoryName(), downloadFile.getFileName());
		}

		String dest = null;
		// Set only when getUniqueTargetDirectories has recorded this directory name; otherwise
		// destIds stays null.
		if ((dest = destinations.get(destination.getDirectoryName())) != null) {
			destIds = dest;
		}
		this.destination = destinationFile;
		this.downloadFile = downloadFile;
		this.id = destination.getDestinationId();

		configuration = Configuration.getApplicationProperties();

		try {
			// If the reporter URL is malformed the error is only logged and reporter keeps its
			// previous value, possibly null, which finish and fail check for.
			reporter = StatusReporter.getInstance(CopyJob.configuration);
		} catch (MalformedURLException e) {
			log.error(e);
		}
	}

	/**
	 * For a subclass that sets its destination itself, without a target directory or manifest file.
	 */
	protected CopyJob() {
	}

	public void setDownloadJob(DownloadJob downloadJob) {
		this.downloadJob = downloadJob;
	}

	public DownloadJob getDownloadJob() {
		return this.downloadJob;
	}

	/**
	 * Returns one TargetDirectory per distinct directory name, keeping the last one seen, in
	 * HashMap order rather than manifest order. For example, entries A with ID 1, A with ID 2 and
	 * B with ID 3 yield the A entry with ID 2 and the B entry, with destinations mapping A to
	 * "2,1" and B to "3". A null file yields an empty list and an empty map.
	 */
	public static List<TargetDirectory> getUniqueTargetDirectories(DownloadFile downloadFile) {
		destinations = new HashMap<String, String>();

		HashMap<String, TargetDirectory> map = new HashMap<String, TargetDirectory>();

		if (downloadFile != null) {
			for (TargetDirectory directory : Arrays.asList(downloadFile.getTargetDirectories()
					.getTargetDirectoryArray())) {

				String destinationName = directory.getDirectoryName();
				// A repeated name puts this entry's ID in front of the IDs already joined for it.
				if (map.get(destinationName) != null) {
					StringBuffer str = new StringBuffer();
					str.append(Integer.toString(directory.getDestinationId()));
					String val = null;
					if ((val = CopyJob.destinations.get(destinationName)) != null) {
						str.append(",").append(val);
					}
					CopyJob.destinations.put(destinationName, str.toString());
				}

				map.put(destinationName, directory);
				// The first sighting of a name stores its single ID.
				if (CopyJob.destinations.get(destinationName) == null) {
					CopyJob.destinations.put(destinationName, Integer.toString(directory
							.getDestinationId()));
				}
			}
		}
		return new ArrayList<TargetDirectory>(map.values());
	}

	public static List<CopyJob> createCopyRequests(DownloadFile downloadFile) {
		List<TargetDirectory> targetDirectories = getUniqueTargetDirectories(downloadFile);

		if (targetDirectories != null && targetDirectories.size() > 0) {
			List<CopyJob> result = new ArrayList<CopyJob>(targetDirectories.size());

			for (int i = 0; i < targetDirectories.size(); i++) {
				TargetDirectory directory = targetDirectories.get(i);

				// a directory whose name cannot be checked is treated as FTP
				boolean isFTP = true;

				try {
					String target = directory.getDirectoryName();
					if (!target.startsWith("ftp://") && !target.startsWith("FTP://")) {
						isFTP = false;
						File targetDir = new File(target);
						// Creates the directory and any missing parents so later copies and unzips
						// have somewhere to write.
						targetDir.mkdirs();
					}
				} catch (Exception e) {

				}

				if (!isFTP) {
					result.add(new CopyJob(directory, downloadFile));
				} else {
					result.add(new FtpJob(directory, downloadFile));
				}
			}
			return result;
		}

		return EMPTY_LIST;
	}

	/**
	 * Copies a source file to this job's destination file. If the source and
	 * destination are the same, then a copy will not be performed.
	 * 
	 * @param source
	 *            source file to copy
	 * @param job
	 *            job performing the copy.
	 */
	public void copy(File source, DownloadJob job) {
		// start records the DownloadJob before any work, because fail updates that job's status.
		start(job);
		try {
			// File equality compares paths, so a file already at its destination is reported as a
			// success without copying.
			if (source.equals(this.destination)) {
				log.info(MessageFormat
						.format("Skipping destinationId={0} - source and destination are same: ''{1}''",
								this.getDestinationId(), source));
			} else {
				log.info(MessageFormat.format(
						"Copy destinationId={0} - copying from ''{1}'' to ''{2}''",
						this.getDestinationId(), source, this.getDestination()));
				IOUtil.nioCopy(source, this.getDestination());
				log.info(MessageFormat.format(
						"Copy destinationId={0} - copy complete from ''{1}'' to ''{2}''",
						this.getDestinationId(), source, this.getDestination()));
			}

			finish(job);
		} catch (IOException e) {

			log.error(
					MessageFormat.format(
							"Failure for destinationId={0} - copy failed from ''{1}'' to ''{2}''",
							this.getDestinationId(), source, this.getDestination()), e);

			fail(e);
		} catch (Exception e) {
			// Any other exception also fails the job and is then logged without the paths.
			fail(e);
			log.error(e);
		}
	}

	/**
	 * Unzips the source into the destination folder and reports success; only IOException is
	 * caught, so any other exception propagates and leaves the status at COPY_START.
	 */
	public void expand(File source, DownloadJob job) {
		start(job);
		try {
			IOUtil.unzip(source, this.getDestination());
			log.info(MessageFormat.format("Expanded destinationId={0} - unzip ''{1}'' to ''{2}''",
					this.getDestinationId(), source, this.getDestination()));

			finish(job);
		} catch (IOException e) {
			log.error(
					MessageFormat.format(
							"Expansion failure for destinationId={0} - ''{1}'' to ''{2}''",
							this.getDestinationId(), source, this.getDestination()), e);
			fail(e);
		}
	}

	/**
	 * Moves a source file to this job's destination file. If the source and
	 * destination are the same, then a move will not be performed.
	 * 
	 * @param source
	 *            source file
	 * @param job
	 *            job performing the move.
	 */
	public void move(File source, DownloadJob job) {
		// Like copy, a source already at the destination path finishes at once; otherwise
		// IOUtil.moveFile does the move.
		start(job);

		if (source.equals(this.destination)) {
			log.info(MessageFormat
					.format("Skipping destinationId={0} - source and destination are same: ''{1}''",
							this.getDestinationId(), source));
			finish(job);
		} else {
			try {
				IOUtil.moveFile(source, this.getDestination(), true);
				log.info(MessageFormat.format(
						"Copy destinationId={0} - file moved from ''{1}'' to ''{2}''",
						this.getDestinationId(), source, this.getDestination()));
				finish(job);
			} catch (IOException e) {
				log.error(
						MessageFormat.format(
								"Copy destinationId={0} - move failed from ''{1}'' to ''{2}''",
								this.getDestinationId(), source, this.getDestination()), e);
				fail(e);
			}
		}
	}

	public synchronized String getErrorMessage() {
		// Empty until the job reaches a terminal status with a recorded error; COPY_START is not
		// terminal.
		return status.isTerminalState() && lastError != null ? lastError.getMessage() : "";
	}

	public File getDestination() {
		return this.destination;
	}

	public String getDestinationId() {
		// A single ID is printed from id, which for a job from createCopyRequests equals the one
		// value in destIds.
		if (destIds.contains(",")) {
			return this.destIds;
		}
		return Integer.toString(this.id);
	}

	public synchronized Throwable getLastError() {
		return this.lastError;
	}

	public synchronized Status getStatus() {
		return this.status;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CopyRequest(").append(" destination=").append(this.destination)
				.append(" endTime=").append(this.endTime).append(" id=").append(this.id)
				.append(" lastError=").append(lastError == null ? "" : lastError.getMessage())
				.append(" modifiedTime=").append(this.modifiedTime).append(" status=")
				.append(this.status).append(")");
		return builder.toString();
	}

	protected synchronized void fail(Throwable lastError) {
		this.lastError = lastError;
		this.status = Status.FAILED;
		// Also marks the whole download as FAILED, which needs downloadJob set, as start does.
		this.downloadJob.setDownloadStatus(this.status);
		if (reporter != null) {
			reporter.report(getReport(), true);
		}
	}

	/**
	 * Sets SUCCESS and reports but, unlike fail, leaves the DownloadJob's own status unchanged.
	 */
	public void finish(DownloadJob job) {
		setDownloadJob(job);
		this.status = Status.SUCCESS;
		if (reporter != null) {
			reporter.report(getReport(), true);
		}
	}

	protected void start(DownloadJob job) {
		setDownloadJob(job);
		this.status = Status.COPY_START;
	}

	/**
	 * Builds the progress map from the owning DownloadJob's counters, so downloadJob must be set.
	 * statusCode is the Status ordinal, and errorMessage is the raw message rather than the cause
	 * chain DownloadJob builds.
	 */
	protected Map<String, String> getReport() {
		Map<String, String> report = new HashMap<String, String>();
		report.put("bytesReceived", Long.toString(getDownloadJob().getBytesRecieved()));
		report.put("downloadSpeed", Integer.toString(getDownloadJob().getSpeed()));
		report.put("errorMessage", lastError == null ? "" : lastError.getMessage());
		report.put("fileId", downloadFile.getFileId());
		report.put("totalBytes", Long.toString(getDownloadJob().getBytesExpected()));
		report.put("statusCode", Integer.toString(getStatus().ordinal()));
		report.put("destinationId", getDestinationId());
		return report;
	}
}
