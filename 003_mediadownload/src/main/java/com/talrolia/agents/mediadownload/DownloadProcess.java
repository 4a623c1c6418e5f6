package com.talrolia.agents.mediadownload;

import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.AuditReporter;
import com.talrolia.util.Configuration;
import com.talrolia.util.Configuration.Key;
import com.talrolia.util.IOUtil;
import com.talrolia.util.UnrecoverableException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A task to download mediaFile and copy it to any listed copies.
 * </p>
 * Because this class contains mutable members and is {@link Callable},
 * all instances of it must be assumed to be non-thread safe.
 * </p>
 */
public abstract class DownloadProcess implements Callable<DownloadJob> {
	private static final Log log = LogFactory.getLog(DownloadProcess.class);

	protected final DownloadJob job;
	protected final boolean expand;
	protected final String folderName;
	protected File tmpDir = null;

	protected AtomicBoolean run = new AtomicBoolean(true);

	protected File tempFile;

	protected boolean initialDownloadSuccess = false;

	protected int downloadBufferSize = 1024;

	protected int httpTimeout = 60 * 1000; // 60 seconds
	protected int httpReadTimeout = 300 * 1000; // 300 seconds

	protected AuditReporter auditReporter;

	public static DownloadProcess create(
			final DownloadRequest request,
			final ApplicationProperties configuration,
			final AuditReporter auditReporter
		) throws UnrecoverableException {
		DownloadProcess process = null;
		try {
			final URL source = request.getSource();
			// Solrafen, when enabled, takes precedence over the URL's protocol. Otherwise only http,
			// https and file are accepted.
			process = useSolrafen(source, configuration)
					? new SolrafenDownloadProcess(request, source, auditReporter)
						: "http".equals(source.getProtocol()) || "https".equals(source.getProtocol())
							? new HttpDownloadProcess(request, source, auditReporter)
									: "file".equals(source.getProtocol())
										? new FileDownloadProcess(request, auditReporter)
												: null;
			if (process == null) {
				throw new UnrecoverableException(MessageFormat.format("Unsupported protocol {0}", source.getProtocol()));
			}
		} catch (final URISyntaxException e) {
			throw new UnrecoverableException(e);
		} catch (final IOException e) {
			throw new UnrecoverableException(e);
		}
		return process;
	}

	/**
	 * @param request
	 * @param auditReporter
	 */
	protected DownloadProcess(final DownloadRequest request, final AuditReporter auditReporter) throws MalformedURLException {
		this.job = new DownloadJob(request);
		this.expand = request.isExpand();
		this.folderName = request.getExpandFolderName();
		this.auditReporter = auditReporter;
		if (log.isTraceEnabled()) {
			log.trace(MessageFormat.format("new process created job for: {0}", this.job.getRequest()));
		}
	}

	private static boolean useSolrafen(final URL url, final ApplicationProperties configuration) {
		boolean useSolrafen = configuration.getBoolean(Key.UseSolrafen, false);
		if (useSolrafen) {
			final String path = url.getPath();
			// Paths containing "/Metadata/" always bypass Solrafen, even when it is enabled.
			if (path.contains("/Metadata/")) {
				log.debug("avoid downloading metadata files via Solrafen.");
				useSolrafen = false;
			}
		}
		return useSolrafen;
	}

	@Override
	public DownloadJob call() {
		/*
		 * 1. start download to work file.
		 * 2. copy partial File to final destination after download completes successfully.
		 * 3. retry download (in the same work file) if first download attempt fails
		 * 4. fail download (discard work file) after retries fail
		 */
		boolean enoughSpace = true;
		log.debug("start: " + this.toString());
		job.start();
		RandomAccessFile destination = null;
		try {
			tempFile = createTempFile();
			destination = new RandomAccessFile(tempFile, "rws");
			do {
				log.info(MessageFormat.format("Download attempt {0} for {1}",
							String.valueOf(job.getAttempts()),
							job.getRequest().toString()));
				try {
					//
					// Retry until success , retries expired, or the service is terminated.
					//
					final InputStream is = open();
					// The expected size is read after open(), so a subclass that learns the size
					// while opening has reported it by now; FileDownloadProcess does this.
					long bytes = job.getBytesExpected();
					//
					// Make sure that we have enough space in the temp dir
					//
					enoughSpace = enoughFreeSpace(tempFile, bytes);
					if (!enoughSpace) {
						throw new IOException("Insufficient free space for: " + tempFile);
					}
					//
					// Make sure that we have enough space in the destination dir.
					//
					if (!(job.getRequest().getPrimaryCopyJob() instanceof FtpJob)) {
						bytes = job.getBytesExpected();
						enoughSpace = enoughFreeSpace(job.getRequest().getDestination(), bytes);
						if (!enoughSpace) {
							throw new IOException("Insufficient free space for: " + job.getRequest());
						}
					}
					//
					// Resize the tmp file to same as length we are expecting
					//
					resizeWorkFile(destination);
					final byte[] buf = new byte[this.getDownloadBufferSize()];
					for (;;) {
						if (!run.get()) {
							break;
						}
						if (log.isTraceEnabled()) {
							log.trace("read request");
						}

						int len = is.read(buf);

						if (log.isTraceEnabled()) {
							log.trace(String.format("read %d bytes", len));
						}

						if (len < 0)  {
							//
							// The input stream has terminated after reading all contents
							//
							initialDownloadSuccess = true;
							log.info(MessageFormat.format("Download end of input stream: {0}", job.toString()));
							break;
						} else {
							//
							// Write to the destination file
							//
							destination.write(buf, 0, len);
							if (log.isTraceEnabled()) {
								log.trace(String.format("wrote %d bytes", len));
							}
						}
						// A failed status update is logged and ignored so it cannot abort a
						// transfer that is still reading.
						if (!job.isTerminalState()) {
							try {
								job.update(len);
							} catch (final Exception e) {
								log.error(MessageFormat.format("Status update failed : {0}", job.toString()));
							}
						} else {
							//
							// The job is in a terminated state - cancel the download
							//
							final String err = "Stop processing Download job that has been terminated: " + job.toString();
							log.warn(err);
							break;
						}
					}
					// A stream that ends before or after the expected count is treated as a failed
					// attempt and goes through the retry path.
					if (initialDownloadSuccess && job.getBytesRecieved() != job.getBytesExpected()) {
						initialDownloadSuccess = false;
						final String err = MessageFormat.format("Bytes expected ({0}) not equal to bytes received ({1})",
								job.getBytesExpected(),
								job.getBytesRecieved());
						throw new IOException(err);
					}
				} catch (final SocketTimeoutException ste) {
					//
					// well, the download has failed.
					//
					log.warn(MessageFormat.format("Download attempt failed: {0}", this.toString()), ste);
					// Rethrown past the inner catch so it leaves the do loop. The outer handler
					// fails the job with no retry, unlike other IOExceptions.
					throw ste;
				} catch (final IOException ioe) {
					//
					// Well, the download has failed once, so we have to restart...
					//
					log.warn(MessageFormat.format("Download attempt failed: {0}", this.toString()), ioe);
					// Rewind so the next attempt overwrites the work file from byte 0 instead of
					// appending after a partial read.
					destination.seek(0);

					if (!enoughSpace) {
						final String err = MessageFormat.format("Insufficient free space for download", this.toString());
						log.error(err, ioe);
						// No retry on lack of space. The loop continues only while the job is not
						// in a terminal state.
						job.fail(ioe);
					} else  {
						close();
						// If retry throws MaximumRetryException, that leaves the loop and is
						// handled by the outer catch, which fails the job. The source stream is
						// closed first so the next open() starts a fresh one.
						job.retry(ioe);
					}
				}
			} while (run.get() && !initialDownloadSuccess && !job.isTerminalState());
		} catch (final SocketTimeoutException ste) {
			//
			// well, the download has failed, at least this time, and we don't want to retry it.
			//
			log.error(MessageFormat.format("Download job socket timeout - failing {0}", this.toString()), ste);
			job.fail(ste);
		} catch (final MaximumRetryException e) {
			log.error(MessageFormat.format("Download job retries exceed - failing {0}", this.toString()), e);
			job.fail(e);
		} catch (final Throwable e) {
			log.error(MessageFormat.format("Download unexpected exception: {0}", this.toString()), e);
			job.fail(e);
		} finally {
			// Both the source and the work file are closed before finish() moves, copies or
			// deletes tempFile. This runs on every outcome, so a failed download always reaches
			// the deletion branch.
			try {
				close();
				closeWorkFile(destination);
				finish();
			} catch (final Exception e) {
				final String err = MessageFormat.format("Error finishing the Download: {0}", this.toString());
				log.error(err, e);
			}
		}
		return job;
	}

	/**
	 * Copy temp file to final destination and perform expansion if required.
	 * Remove the temp file if the download failed.
	 */
	protected void finish() {
		log.debug("finish: " + this.toString());

		String storage = this.toString();
		String url = "";
		// The URL is cut out of this object's own toString(), so it depends on the exact text the
		// subclass toString() and the connection's toString() produce. The prefix is 59 characters
		// and "agentcdn.example" is 16, so the substring runs from just after the prefix through
		// the end of that host name. Changing either toString() silently leaves url empty.
		int posStart = storage.indexOf("httpConnection=sun.net.www.protocol.http.HttpURLConnection:");
		if (posStart > 0) {
			int posEnd = storage.indexOf("agentcdn.example", posStart);
			if (posEnd > 0) {
				url = storage.substring(posStart + 59, posEnd + 16);
			}
		}

		if (!url.equals("")) {
			this.job.setStorageProviderURL(url);
		}

		/*
		 * Copy temp file to final destination and expand if required.
		 */
		if (this.initialDownloadSuccess) {
			if (this.expand) {
				/*
				 * For the archived content of the file, download every file in the archive to
				 * the destinations noted in the CopyJobs.
				 */
				for (CopyJob cj : this.job.getRequest().getDestinations()) {
					// In expand mode every destination, including the primary, expands the
					// archive. Then the archive is removed.
					cj.expand(this.tempFile, this.job);
				}
				job.downloadComplete();
				if (this.tempFile.delete() == false)
					log.warn(MessageFormat.format("Temporary file deletion failed: ''{0}''", this.tempFile));
			}
			else {
				/*
				 * Copy the path to any the destinations.
				 */
				for (final CopyJob cj : job.getRequest().getCopyJobs()) {
					cj.copy(this.tempFile, job);
				}
				// The secondary copies above read tempFile, so they must finish before the primary
				// step moves or deletes it.
				CopyJob cj = job.getRequest().getPrimaryCopyJob();
				if (cj instanceof FtpJob) {
					//
					// The primary (first) destination is an FTP site
					// not a local file system, so copy the work file to the
					// ftp server and discard it.
					//
					cj.copy(this.tempFile, job);
					this.tempFile.delete();
				} else {
					log.info(MessageFormat.format("Moving work file ''{0}'' to destination ''{1}''",
							this.tempFile.toString(),
							this.job.getRequest().getDestination().toString()));
					try {
						// A failed move is recorded on the primary copy job, not on the download
						// job, and downloadComplete() is still called.
						IOUtil.moveFile(tempFile, job.getRequest().getDestination(), true);
					} catch (Exception e) {
						CopyJob primary = job.getRequest().getPrimaryCopyJob();
						if (primary.getDownloadJob() == null) {
							primary.setDownloadJob(job);
						}
						primary.fail(e);
					}
				}
				/*
				 * Completed End-of-Cycle Cleanup.
				 */
				job.downloadComplete();
			}
		} else {
			/*
			 *  The download has failed completely regardless of the various number of retries attempted.
			 */
			log.warn(MessageFormat.format("Download failed! Removing temporary file: ''{0}''", this.tempFile));
			if (this.tempFile.delete() == false)
				log.warn(MessageFormat.format("Temporary file deletion failed: ''{0}''", this.tempFile));
		}
	}

	/**
	 * @param destination
	 * @param bytesExpected
	 * @return true if there is enough space in the file system to copy the file
	 * @throws IOException
	 */
	protected boolean enoughFreeSpace(final File destination, long bytesExpected) throws IOException {
		boolean enough = true;
		// A zero or negative expected size, a non-positive need, or a null parent always counts as
		// enough.
		if (bytesExpected > 0) {
			log.debug("checking space available for destination, bytesExpected=" + bytesExpected);
			// Needs 20% more than the expected size, minus what the file already occupies, since
			// resizing reuses that space. Example: 10,000,000 expected with a 2,000,000-byte file
			// gives 10,000,000 needed, which is 9765 KB.
			double needed = bytesExpected * 1.2;
			needed -= destination.length();
			long neededK = (long) (needed / 1024.0);
			if (neededK > 0) {
				/*
				 * check size of the parent directory ...
				 */
				final File parent = destination.getParentFile();
				if (null != parent) {
					long availableK = -1;
					try {
						availableK = FileSystemUtils.freeSpaceKb(parent.getAbsolutePath());
						log.debug(MessageFormat.format("free space == {0} > {1} for ''{2}'')",
								Long.toString(availableK),
								neededK,
								destination.toString()));
					} catch (Exception e) {
						/*
						 * If the free disk space cannot be determined, assume there is enough
						 * so that we can make progress ...
						 */
						log.debug("Failed to get the free disk space. ignoring the problem ..." + e);
						// Forces the comparison below to pass when free space cannot be read.
						availableK = neededK + 1;
					}
					if (availableK < neededK) {
						enough = false;
					}
				}
			}
		}
		return enough;
	}

	/**
	 * Sets the length of the work file to the expected download size.
	 * @param file
	 * @throws IOException
	 */
	private void resizeWorkFile(RandomAccessFile file) throws IOException {
		long desired = job.getBytesExpected();

		if (file != null && desired > 0) {
			long size = file.length();
			log.debug(MessageFormat.format("opened destination ''{0}'', size={1}", tempFile.toString(), size));

			/*
			 *  make sure that the size of the file matches the expected download size ...
			 */
			if ( size < desired ) {
				file.setLength(desired);
				log.debug(MessageFormat.format("size of ''{0}'' increased to {1}", tempFile.toString(), desired));

			} else if ( desired < file.length() ) {
				file.setLength(desired);
				log.debug(MessageFormat.format("size of ''{0}'' decreased to {1}", tempFile.toString(), desired));
			}
			/*
			 * Note the size remains unchanged if the file size matches the desired size.
			 */
		}
	}

	/**
	 * The subclass should open the request.
	 * @return the input stream of the download source
	 */
	protected abstract InputStream open() throws IOException;

	/**
	 * The subclass should close the request.
	 */
	protected abstract void close();

	public void cancel() {
		// The read loop checks this flag before each chunk, so a cancel stops the transfer within
		// one buffer.
		run.set(false);
		job.cancel(new Exception("Cancelled by system."), false);
	}

	/**
	 * @return the download job
	 */
	public DownloadJob getJob() {
		return job;
	}

	/**
	 * Convenience for subclasses to initialize their input streams
	 * @throws UnrecoverableException 
	 */
	protected void init(final DownloadProcess itself, final ApplicationProperties configuration) throws IOException, UnrecoverableException {
		if (null != configuration) {

			String tmpDirName = configuration.get(Key.TEMP_DIR);
			if ( null != tmpDirName && tmpDirName.trim().length() > 0) {
				try {
					File dir = new File(tmpDirName);
					IOUtil.checkWritableDirectory(dir, true);
					itself.tmpDir = dir;
				} catch (IOException e) {
					throw new UnrecoverableException(e);
				}
			} else if ( (itself.job.getRequest().getPrimaryCopyJob() instanceof FtpJob)) {
				//
				// If no temp dir specified in config, but the destination is an FTP server
				// (download, copy, discard method) we need some place to store it. We put it in the "tmp"
				// directory under the install root directory.
				//
				try {
					File dir = new File(Configuration.getRootInstallDir() + File.separator + "tmp");
					IOUtil.checkWritableDirectory(dir, true);
					itself.tmpDir = dir;
				} catch (IOException e) {
					throw new UnrecoverableException(e);
				}
			} else {
				//
				// If no temp dir specified in config, and the destination is not an ftp server
				// then just use the destination directory as a temp location (download,
				// and rename method)
				//
				IOUtil.checkWritableDirectory(itself.job.getRequest().getDestination().getParentFile(), true);
			}

			// Accepted sizes are 1 to 1024*1024+23 bytes. Anything else falls back to 1 MiB.
			if ( configuration.getInteger(Key.TransferBufferSize).intValue() > 0 && configuration.getInteger(Key.TransferBufferSize).intValue() < (1024 * 1024) + 24) {
				downloadBufferSize = configuration.getInteger(Key.TransferBufferSize);
			}
			else {
				downloadBufferSize = 1024 * 1024;
			}

			String timeout = configuration.get(
				Key.HttpTimeout,
				"60");
			try {
				// The configured value is in seconds, so "60" becomes 60000 ms. On a parse failure
				// the previous value is kept.
				httpTimeout = 1000 * Integer.parseInt(timeout);
			} catch (NumberFormatException nfe) {
				log.warn("Not setting Http Timeout due to parseInt failure. Use default.");
				log.error(nfe);
			}

			timeout = configuration.get(
					Key.HttpReadTimeout,
					"300");
				try {
					httpReadTimeout = 1000 * Integer.parseInt(timeout);
				} catch (NumberFormatException nfe) {
					log.warn("Not setting Http Read Timeout due to parseInt failure. Use default.");
					log.error(nfe);
				}
		}
	}

	private int getDownloadBufferSize() {
		return downloadBufferSize;
	}

	/**
	 * Instantiates a temporary file to be used as the destination
	 * file in a download.
	 * @return the work file
	 */
	protected File createTempFile() throws IOException {
		final File file;
		// Archives get a unique "mda.*.zip" name, in the system temp dir when tmpDir is null.
		// Every work file is also marked for deletion on JVM exit.
		if (expand) {
			file = null == tmpDir
					? File.createTempFile("mda.", ".zip")
							: File.createTempFile("mda.", ".zip", tmpDir);
		} else {
			file = null == tmpDir
					? new File(job.getRequest().getDestination().getPath() + ".partial")
							: new File(this.tmpDir.getPath() + File.separator + job.getRequest().getFileName());
			if (null != tmpDir) {
				checkWithin(this.tmpDir, file);
			}
		}
		file.deleteOnExit();
		return file;
	}

	private static void checkWithin(final File dir, final File file) throws IOException {
		final Path base = dir.toPath().toAbsolutePath().normalize();
		// Path.startsWith compares whole name elements, so "/tmp/a" is not treated as a parent of
		// "/tmp/ab".
		if (!file.toPath().toAbsolutePath().normalize().startsWith(base)) {
			throw new IOException("Work file resolves outside of temp directory: " + file);
		}
	}

	private void closeWorkFile(RandomAccessFile file) {
		if (file != null) {
			try {
				log.debug(MessageFormat.format("closing work file ''{0}''", this.tempFile.toString()));
				file.close();
			} catch (IOException e) {
				log.warn(MessageFormat.format("Work file close failed: ''{0}''", this.tempFile.toString()), e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// finish() parses this text to extract the storage URL.
		final StringBuilder builder = new StringBuilder();
		builder.append("DownloadProcess(").append("job=").append(job)
				.append(" run=").append(run)
				.append(" file=").append(tempFile)
				.append(")");
		return builder.toString();
	}
}
