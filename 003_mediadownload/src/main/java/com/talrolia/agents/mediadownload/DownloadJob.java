/*
 * Tracks one download request through its attempts: it counts bytes, times the transfer, decides
 * success or failure and sends progress maps to a StatusReporterThread of its own. A caller runs
 * start, then inProcess with the expected size, then update for each chunk, and finally
 * downloadComplete; retry restarts after an error until the attempt limit, while fail, cancel or
 * cancellationComplete end the job early. Every public mutator is synchronized on the job, and
 * downloadComplete, fail, cancel and cancellationComplete each retire the reporter thread after a
 * last report.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.agents.common.StatusReporterThread;
import com.talrolia.util.Configuration;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * {@code DownloadJob} represents the downloading of a media file and reports
 * its progress.
 */
public class DownloadJob {

	private static final Log log = LogFactory.getLog(DownloadJob.class);

	private final DownloadRequest request;
	private int attempts = 0;
	private long bytesExpected = 0L;
	private long bytesRecieved = 0L;
	private Date endTime = null;
	/**
	 * Earliest epoch millisecond at which update may send the next progress report; the initial 0
	 * lets the first update report at once.
	 */
	private long nextReportTime = 0L;
	private Throwable lastError = null;
	private Date modifiedTime = null;
	private Date startTime = null;
	private Status downloadStatus = Status.INITIAL;
	private StatusReporterThread reporter = null;
	private int maxRetry = 5;
	private String storageProviderURL = "";
	/**
	 * Held in milliseconds; the constructor replaces this default with the configured interval
	 * converted from seconds.
	 */
	private long reportInterval = 15;

	/**
	 * The ordinal is sent as statusCode in every report, so reordering or inserting constants
	 * changes the codes.
	 */
	public enum Status {
		INITIAL, STARTING, IN_PROCESS, FAILED, SUCCESS, CANCELLED, COPY_START, COPY_END, CANCELLATION_QUEUED, CANCELLATION_COMPLETED;

		/**
		 * INITIAL, STARTING, IN_PROCESS, COPY_START, COPY_END and CANCELLATION_QUEUED are not
		 * terminal.
		 */
		public boolean isTerminalState() {
			return this == SUCCESS || this == FAILED || this == CANCELLED
					|| this == CANCELLATION_COMPLETED;
		}
	}

	public DownloadJob(DownloadRequest request) {
		this.request = request;
		// A MaxRetry setting that does not parse as an integer falls back to 5.
		String value = request.getConfiguration().get("MaxRetry");
		if (value != null) {

			try {
				maxRetry = Integer.parseInt(value.trim());
			} catch (Exception e) {
				log.info("Non-integer value for  'Retry'. ");
				maxRetry = 5;
			}
		}
		// A cancel-delivery request begins in CANCELLATION_QUEUED instead of INITIAL.
		if (request.isCancelDeliveryRequest())
			this.downloadStatus = Status.CANCELLATION_QUEUED;
		// Converts the configured seconds to milliseconds; the default 15 becomes 15000.
		reportInterval = TimeUnit.SECONDS.toMillis(request.getConfiguration().getInteger(
				Configuration.Key.REPORTING_INTERVAL, 15));
		try {
			// If the reporter cannot be created, reporter stays null and every later report is
			// skipped.
			this.reporter = new StatusReporterThread(this.request.getRequestId() + "-"
					+ this.request.getFileId());
			this.reporter.report(getReport(), true);
		} catch (MalformedURLException e) {
			log.error(e);
		}
	}

	public synchronized int getAttempts() {
		return attempts;
	}

	public synchronized long getBytesExpected() {
		return bytesExpected;
	}

	public synchronized long getBytesRecieved() {
		return bytesRecieved;
	}

	public synchronized Date getEndTime() {
		return endTime;
	}

	public synchronized Throwable getLastError() {
		return lastError;
	}

	public synchronized Date getModifiedTime() {
		return modifiedTime;
	}

	public DownloadRequest getRequest() {
		return this.request;
	}

	public synchronized Date getStartTime() {
		return startTime;
	}

	public synchronized DownloadJob.Status getDownloadStatus() {
		return downloadStatus;
	}

	public synchronized void setDownloadStatus(DownloadJob.Status status) {
		this.downloadStatus = status;
	}

	public synchronized String getStorageProviderURL() {
		return this.storageProviderURL;
	}

	public synchronized void setStorageProviderURL(String url) {
		this.storageProviderURL = url;
	}

	/**
	 * marks the download complete.
	 */
	public synchronized void downloadComplete() {
		endTime = new Date();
		// a download already in a terminal state is not re-evaluated
		if (!downloadStatus.isTerminalState()) {
			// A short or long transfer fails; 480 of 500 expected bytes, for example, yields
			// FAILED with an IOException giving both counts.
			if (bytesExpected != bytesRecieved) {
				fail(new IOException(MessageFormat.format(
						"Bytes expected ({0}) not equal to bytes received ({1})", bytesExpected,
						bytesRecieved)));
			} else {
				downloadStatus = Status.SUCCESS;
			}
			log.info(toString());
		}
		// Runs even for a job that was already terminal, so a final report is sent and the
		// reporter retired whenever one exists.
		if (this.reporter != null) {
			this.reporter.report(getReport(), true);
			this.reporter.retire();
		}
	}

	public synchronized boolean isTerminalState() {
		if (downloadStatus == Status.SUCCESS) {
			return true;
		}
		return downloadStatus.isTerminalState();
	}

	/**
	 * attempts counts start calls, so with maxRetry 5 a retry after the fifth start throws instead
	 * of restarting; the error is recorded either way.
	 */
	public synchronized void retry(Throwable th) throws MaximumRetryException {
		lastError = th;
		if (attempts >= maxRetry) {
			throw new MaximumRetryException("Exceeded " + maxRetry + " attempts.", lastError);
		}
		log.info("Download job retry: " + toString());
		start();
	}

	/**
	 * starts the download.
	 */
	public synchronized void start() {
		// Resets counters and times so each attempt is measured from scratch; bytesExpected stays
		// 0 until inProcess supplies it.
		startTime = new Date();
		modifiedTime = null;
		endTime = null;
		bytesRecieved = 0;
		bytesExpected = 0;
		downloadStatus = Status.STARTING;
		++attempts;
		log.debug(toString());
		if (this.reporter != null) {
			this.reporter.report(getReport(), false);
		}
	}

	public synchronized void inProcess(long bytesExpected) {
		this.bytesExpected = bytesExpected;
		// Restarts the clock here so getSpeed measures the transfer itself, not the time before
		// the size was known.
		startTime = new Date();
		downloadStatus = Status.IN_PROCESS;
		log.info(toString());
		if (this.reporter != null) {
			this.reporter.report(getReport(), false);
			// Schedules the first throttled report; without a reporter nextReportTime keeps its
			// old value.
			this.nextReportTime = startTime.getTime() + this.reportInterval;
		}
	}

	/**
	 * marks the download cancelled.
	 */
	public synchronized void cancel(Throwable th, boolean force) {
		downloadStatus = Status.CANCELLED;
		lastError = th;
		log.info(toString());
		if (this.reporter != null) {
			this.reporter.report(getReport(), false);
			this.reporter.retire();
		}
	}

	/**
	 * marks the download cancellation complete.
	 */
	public synchronized void cancellationComplete(Throwable th, boolean force) {
		downloadStatus = Status.CANCELLATION_COMPLETED;
		lastError = th;
		log.info(toString());
		if (this.reporter != null) {
			this.reporter.report(getReport(), false);
			this.reporter.retire();
		}
	}

	/**
	 * marks the download as failed.
	 * 
	 * @param t
	 *            the throwable with the failure.
	 */
	public synchronized void fail(Throwable t) {
		downloadStatus = Status.FAILED;
		lastError = t;
		log.error(toString());
		if (this.reporter != null) {
			this.reporter.report(getReport(), false);
			this.reporter.retire();
		}
	}

	/**
	 * updates the job with the number of bytes received.
	 * 
	 * @param bytes
	 *            the number of bytes received.
	 * @return true if more bytes were received than expected (the job is then
	 *         failed), false otherwise.
	 */
	public synchronized boolean update(int bytes) {

		bytesRecieved += bytes;
		modifiedTime = new Date();
		long now = modifiedTime.getTime();
		// Throttles reports: with a 15000 ms interval and inProcess at t=0, an update at t=10000
		// sends nothing, and one at t=15001 reports and moves the next slot to t=30001.
		if (nextReportTime < now) {
			try {
				if (this.reporter != null) {
					this.reporter.report(getReport(), false);
				}
			} catch (Exception e) {
				log.error(e);
			}
			this.nextReportTime = now + reportInterval;
		}

		if (log.isTraceEnabled()) {
			log.trace(MessageFormat.format("download update bytesRead={0} bytesReceived:{1}",
					bytes, bytesRecieved));
		}
		// If inProcess was never called, bytesExpected is 0 and the first positive chunk fails the
		// job.
		if (bytesRecieved > bytesExpected) {
			fail(new IOException(MessageFormat.format(
					"Received bytes ({0}) greater than bytes expected ({1})", bytesRecieved,
					bytesExpected)));
			return true;
		}
		return false;
	}

	/**
	 * Joins the messages of the throwable and its causes, putting each cause's class name before
	 * it; a message disk caused by a RuntimeException with message full gives "disk -
	 * java.lang.RuntimeException: full". The loop stops once the text reaches 100 characters after
	 * a piece, so the result can be longer, and null gives an empty string.
	 */
	static String toErrorMessage(Throwable throwable) {
		StringBuilder sb = new StringBuilder();

		if (throwable != null) {
			Throwable th = throwable;
			int i = 0;
			do {
				if (i++ != 0) {
					sb.append(" - ");
					sb.append(th.getClass().getName()).append(": ");
				}
				sb.append(th.getMessage());

				th = th.getCause();
			} while (th != null && sb.length() < 100);
		}
		return sb.toString();
	}

	public int getSpeed() {
		if (this.modifiedTime != null && this.startTime != null) {
			// Counts whole seconds only: 5000 bytes over 2500 ms gives 2 seconds and 2500 bytes
			// per second, and under one second the method returns 0.
			long secondsSinceStart = (this.modifiedTime.getTime() - this.startTime.getTime()) / 1000;
			if (secondsSinceStart != 0) {
				return (int) ((this.bytesRecieved) / secondsSinceStart);
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("DownloadJob(").append("status=").append(this.downloadStatus)
				.append(" attempts=").append(attempts).append(" request=").append(this.request)
				.append(" lastError='").append(lastError).append("'").append(" bytesExpected=")
				.append(bytesExpected).append(" bytesRecieved=").append(bytesRecieved)
				.append(" startTime='").append(startTime).append("'").append(" modifiedTime='")
				.append(modifiedTime).append("'").append(" endTime='").append(endTime).append("'")
				.append(")");
		return builder.toString();
	}

	/**
	 * errorMessage is filled only in a terminal status, destinationId only on SUCCESS and
	 * storageProvider on SUCCESS or FAILED; any exception is logged and the partly filled map is
	 * returned.
	 */
	public synchronized Map<String, String> getReport() {
		HashMap<String, String> report = new HashMap<String, String>();
		try {
			report.put("bytesReceived", Long.toString(this.bytesRecieved));
			report.put("downloadSpeed", Integer.toString(this.getSpeed()));
			report.put(
					"errorMessage",
					this.downloadStatus.isTerminalState() ? DownloadJob.toErrorMessage(this.lastError)
							: "");
			report.put("fileId", this.request.getFileId());
			report.put("totalBytes", Long.toString(this.bytesExpected));
			report.put("statusCode", Integer.toString(this.downloadStatus.ordinal()));
			if (this.downloadStatus == Status.SUCCESS) {
				report.put("destinationId", this.request.getDownloadDestinationId());
			}
			if (this.downloadStatus == Status.SUCCESS || this.downloadStatus == Status.FAILED) {
				report.put("storageProvider", this.storageProviderURL);
			}
		} catch (Exception e) {
			log.error(e);
		}
		return report;
	}
}
