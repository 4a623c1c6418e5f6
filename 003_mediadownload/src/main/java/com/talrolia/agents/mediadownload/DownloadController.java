package com.talrolia.agents.mediadownload;

import com.talrolia.agents.common.LogSender;
import com.talrolia.agents.common.ResetDoneReporter;
import com.talrolia.agents.io.SolrafenLogCleanupTask;
import com.talrolia.autoupdate.ProductUpdateKey;
import com.talrolia.autoupdate.UpdateCheckProcess;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument;
import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.AuditReporter;
import com.talrolia.util.Configuration;
import com.talrolia.util.Daemon;
import com.talrolia.util.RestartAnyProcess;
import com.talrolia.util.TraceAppender;

import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Polls the package manifest, routes each package request to a download channel and watches
 * running downloads for stalls. Periodic tasks handle log sending, update checks, Solrafen log
 * cleanup and a restart flag when polling keeps failing.
 */
public class DownloadController implements Daemon {
	private static final Log log = LogFactory.getLog(DownloadController.class);

	private final ExecutorService workerPool;
	private final Object mutex = new Object();
	private final AtomicBoolean run = new AtomicBoolean(false);
	private final AtomicInteger requestCounter = new AtomicInteger(0);
	private final AtomicInteger requestPackageCounter = new AtomicInteger(0);
	private final int queueSize;
	private final ScheduledExecutorService periodicTasks;
	private final ApplicationProperties configuration;
	private final ManifestReader manifestReader;
	private int nThreads;
	private int nChannels;
	private static TraceAppender appender = (TraceAppender) Logger
			.getRootLogger().getAppender("TRACE");
	private Date lastSuccessPollDateTime;
	private AuditReporter auditReporter;
	private final int FACTOR = 3;
	private WorkDispatcher[] workDispatcherChannel;

	private final long TRANSFER_JOB_PROGRESS_CHECK_DEFAULT = 360; // in seconds
																	// 6*60
	private long TransferJobProgressCheckInSeconds = TRANSFER_JOB_PROGRESS_CHECK_DEFAULT;
	// a list of jar file current package depend on
	private List<String> required_jars = Arrays.asList(
			"solrafen-faspmanager-3.1.0.65760.jar", "commons-codec-1.9.jar",
			"commons-io-2.4.jar", "commons-logging-1.1.3.jar",
			"commons-net-3.3.jar", "log4j-1.2.17.jar", "slf4j-api-1.7.7.jar",
			"slf4j-log4j12-1.7.7.jar");

	public DownloadController(ApplicationProperties configuration)
			throws MalformedURLException {
		this.configuration = configuration;

		auditReporter = AuditReporter.getInstance(configuration);
		// number of items that can be held in the WaitQueue before an attempt
		// to
		// add is rejected.
		// *Get this value first*, before initializing the ThreadExecutors
		// below
		queueSize = configuration.getInteger(
				Configuration.Key.WORK_QUEUE_SIZE, 200);

		nThreads = configuration.getInteger(
				Configuration.Key.MaxConcurrentDownloads, 1);
		TransferJobProgressCheckInSeconds = configuration
				.getLong(
						Configuration.Key.TransferJobProgressCheckInSeconds,
						TRANSFER_JOB_PROGRESS_CHECK_DEFAULT);
		nChannels = configuration.getInteger(
				Configuration.Key.NumberOfDownloadChannels, 1);

		if (log.isDebugEnabled()) {
			log.debug(String.format("configuration MaxConcurrentDownloads=%d",
					nThreads));
			log.debug(String.format("configuration NumberOfDownloadChannels=%d",
					nChannels));
			log.debug(String
					.format("configuration TransferJobProgressCheckInSeconds=%d",
							TransferJobProgressCheckInSeconds));
		}
		// allot one extra worker thread to run the single Manifest reader task
		workerPool = Executors.newFixedThreadPool(nChannels + 1);
		// Shared by all periodic tasks. manifestPoll and logsCheckerThread reschedule themselves
		// here after every run.
		periodicTasks = Executors.newScheduledThreadPool(15);

		// use manifestReader to read the package manifest / update
		manifestReader = new ManifestReader(configuration);

		// With MaxConcurrentDownloads=4 and one channel, that channel gets 4 threads. With 3
		// channels, each channel gets 1 thread instead of 4.
		int nThreads_per_chan = nThreads;
		// dispatch all package requests to one thread/channel
		// in multi-channel mode
		if (nChannels > 1 && nThreads > 1) {
			log.info("configured to run with multiple download channels; therefore, allocating one download thread per channel.");
			nThreads_per_chan = 1;
		}
		// setup the dispatchers
		List<WorkDispatcher> dispatchers = new ArrayList<WorkDispatcher>();
		for (int i = 0; i < nChannels; i++) {
			dispatchers.add(new WorkDispatcher(
					String.format("channel-%d-WD", i + 1), nThreads_per_chan));
		}
		this.workDispatcherChannel = dispatchers
				.toArray(new WorkDispatcher[dispatchers.size()]);
	}

	@Override
	public void start() throws Exception {
		log.info("Controller starting: getting initial manifest");
		auditClassPath();
		try {
			Future<Manifest> manifestPollingFuture = workerPool
					.submit(manifestReader);
			// Waits at most 60 seconds. A failure is only logged and startup continues, and
			// lastSuccessPollDateTime stays null, so the monitor does nothing until a later poll
			// succeeds.
			consumePackageManifest(manifestPollingFuture.get(60,
					TimeUnit.SECONDS));
		} catch (Exception e) {
			log.warn("Initial manifest read failed", e);
		}

		String traceLevel = configuration.get(Configuration.Key.TraceLevel, "ERROR");
		// OFF is turned into ERROR, so the trace appender never fully shuts off.
		if (traceLevel.equals("OFF")) {
			appender.valueChanged(Configuration.Key.TraceLevel.name(), "",
					"ERROR");
		} else {
			appender.valueChanged(Configuration.Key.TraceLevel.name(), "", traceLevel);
		}

		// Must be set before the dispatchers are submitted, because their loops exit at once while
		// run is false.
		run.set(true);

		final int pollingIntervalInSeconds = configuration.getInteger(
				Configuration.Key.PollingInterval, 60);

		// Each dispatcher loops for as long as run is true, so it holds one workerPool thread for
		// that whole time.
		for (int i = 0; i < nChannels; i++) {
			workerPool.submit(this.workDispatcherChannel[i]);
		}
		try {
			// update checking thread
			int interval = configuration.getInteger(
					ProductUpdateKey.UPDATE_CHECK_INTERVAL, 180);
			UpdateCheckProcess ucp = new UpdateCheckProcess(configuration);
			ucp.setAuditReporter(auditReporter);
			this.periodicTasks.scheduleWithFixedDelay(ucp, 0, interval,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Update Check Process failed", e);
		}
		// Scheduled once here. Both tasks reschedule themselves after each run using the
		// PollingInterval current at that time, so a changed interval takes effect without a
		// restart.
		periodicTasks.schedule(logsCheckerThread, pollingIntervalInSeconds,
				TimeUnit.SECONDS);
		// it is used to schedule future manifestPoll task
		periodicTasks.schedule(manifestPoll, pollingIntervalInSeconds,
				TimeUnit.SECONDS);
		// it will check if last success poll doesn't happen in 3 times polling
		// interval, will restart agent
		periodicTasks.scheduleWithFixedDelay(monitorThread,
				pollingIntervalInSeconds * FACTOR, pollingIntervalInSeconds
						* FACTOR, TimeUnit.SECONDS);
		// First run after 5 minutes, then every 10080 minutes (7 days).
		periodicTasks.scheduleWithFixedDelay(
				new SolrafenLogCleanupTask("./log"),
				5,  // 5 minutes
				TimeUnit.DAYS.toMinutes(7), // 7 days
				TimeUnit.MINUTES);

		log.info("Controller started");
	}

	/**
	 * Checks each required jar name by substring match on java.class.path. Missing names are
	 * joined with leading spaces, for example " commons-io-2.4.jar log4j-1.2.17.jar". Startup
	 * continues either way.
	 */
	private void auditClassPath() {
		boolean missing = false;
		String cp = System.getProperty("java.class.path", "");
		String jar_not_found = "";
		Iterator<String> it = required_jars.iterator();
		while (it.hasNext()) {
			String jar = it.next();
			if (!cp.contains(jar)) {
				missing = true;
				jar_not_found = jar_not_found + " " + jar;
			}
		}

		if (missing) {
			log.error(String.format("Java Classpath does not contain: %s",
					jar_not_found));
			auditReporter.audit(String.format(
					"Java Classpath does not contain: %s", jar_not_found), "-1");
		}

	}

	/**
	 * This only writes Restart=true into the configuration. Nothing is stopped here.
	 */
	private void restartService() {
		// Change the configuration Restart=True
		log.info("Setting restart flag " + new Date().toString());
		configuration.set(Configuration.Key.Restart, Boolean.TRUE.toString());
	}

	// Manifest Consumption method
	// Consume serialized package request metadata.
	// Create a DownloadRequest from each PackageRequestItem,
	private void consumePackageManifest(Manifest manifest) {
		// A null manifest leaves lastSuccessPollDateTime unchanged, so monitorThread counts it as
		// a failed poll.
		if (manifest != null) {
			// remember the time of the last successful poll
			lastSuccessPollDateTime = new Date();
			// Properties are applied before the packages are queued, so settings carried in the
			// same manifest are in force when the packages are handled.
			configuration.update(manifest.getProperties(),
					Configuration.Key.values());
			// hand each package download request to the dispatcher
			for (MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage dp : manifest
					.getPackageRequests()) {
				try {
					DownloadPackageRequest packageRequest = createPackageRequest(dp);
					
					// should not attempt to add a package request with no download requests
					if (packageRequest.getDownloadRequests().isEmpty()) {
						continue;
					}

					// False only when the channel queue's offer fails. Cancellation requests
					// always report true.
					if (!addPackageRequest(packageRequest)) {
						log.error("QUEUE FULL! ignoring download package: "
								+ dp.toString());
					}
				} catch (Exception e) {
					// A package that cannot be made into requests, such as one to extract without
					// a folder name, is skipped; the rest of the manifest is still queued.
					log.error("Ignoring download package request: "
							+ dp.toString(), e);
				}
			}
		}
	}
	
	/**
	 * Request ids and package ids come from counters shared across all polls, so they rise from 1
	 * and never repeat within one run.
	 */
	private DownloadPackageRequest createPackageRequest(
			MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage dp)
			throws MalformedURLException {
		List<DownloadRequest> requests = new ArrayList<DownloadRequest>();
		List<MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile> files = Arrays
				.asList(dp.getDownloadFileArray());
		int channelId = dp.getChannelId();
		for (MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile file : files) {
			requests.add(new DownloadRequest(file, requestCounter
					.addAndGet(1), configuration));
		}
		return new DownloadPackageRequest(
				requestPackageCounter.addAndGet(1), channelId, requests);
	}
	

	private boolean addPackageRequest(DownloadPackageRequest packageRequest)
			throws MalformedURLException {
		int channelId = packageRequest.getChannelId();
		// Channel ids are 1-based and map to index channelId - 1. With 2 channels, a package for
		// channel 3 goes to channel 1 (index 0).
		if (channelId > nChannels) {
			log.info(String
					.format("package's channelId %d is unexpectedly greater than the currently configured number of Channels %d. using default channel 1.",
							channelId, nChannels));
			channelId = 1;
		}
		log.debug(String
				.format("adding package request to channelId: %d", channelId));
		return workDispatcherChannel[channelId - 1]
				.addPackageRequest(packageRequest);
	}

	// whether local log files should be sent, per the SendLogFiles setting
	private boolean isSendLogFiles() {
		boolean rets = false;
		String value = configuration.get(Configuration.Key.SendLogFiles,
				"False");
		if (value != null) {
			rets = Boolean.valueOf(value).booleanValue();
		}
		return rets;
	}

	// whether the ERAutoUpdate service should be restarted
	private boolean isRestartAutoUpdateService() {
		boolean rets = false;
		String value = configuration.get(Configuration.Key.RestartAutoUpdate,
				"False");
		if (value != null) {
			rets = Boolean.valueOf(value).booleanValue();
		}
		return rets;
	}

	@Override
	public void init(Context context) {
		log.info("Controller inialized");
	}

	@Override
	public void destroy() {
		// Queued packages are discarded, and shutdownNow interrupts running dispatchers, their
		// downloads and periodic tasks.
		for (int i = 0; i < nChannels; i++) {
			this.workDispatcherChannel[i].destroy();
		}
		this.periodicTasks.shutdownNow();
		this.workerPool.shutdownNow();
	}

	@Override
	public void stop() throws Exception {
		log.info("Controller stopping");
		// shutdown lets tasks that are already running carry on. Queued packages are drained by
		// each dispatcher's stop and are only logged, never downloaded.
		run.set(false);

		log.info("Shutdown worker pool");
		workerPool.shutdown();
		log.info("Shutdown periodic tasks");
		this.periodicTasks.shutdown();

		for (int i = 0; i < nChannels; i++) {
			this.workDispatcherChannel[i].stop();
		}

		log.info("Controller stopped");
	}

	/**
	 * Make a best effort to cancel a stalled job and it's current task.
	 * 
	 * @param futureTask the task running the job
	 * @param job2cancel the stalled job
	 * @param toe the timeout that revealed the stall
	 * @return a flag indicating if is the job being cancelled.
	 */
	private boolean cancelStalledJob(Future<DownloadJob> futureTask,
			DownloadJob job2cancel, TimeoutException toe) {
		String message = "";
		boolean isCancelJob = false;

		// Returns true only when this call moved the job to CANCELLED. The dispatcher uses that
		// result to skip the rest of the package.
		if (futureTask == null) {
			message = "Progress check - future is unexpectedly null. no further processing.";
			log.error(message);
			return false;
		}

		if (job2cancel == null) {
			message = "Progress check - job2cancel is unexpectedly null. no further processing.";
			log.error(message);
			return false;
		}

		if (futureTask.isDone()) {
			message = "Progress check - task is already Done. no further processing.";
			log.info(message);
		} else if (futureTask.isCancelled()) {
			message = "Progress check - task is already Cancelled. no further processing.";
			log.info(message);
		} else {
			log.info("Progress check - cancelling stalled download job: "
					+ job2cancel.toString());
			if (job2cancel.isTerminalState()) {
				message = "Progress check - Download Job already in Terminal State: "
						+ job2cancel.getDownloadStatus().toString();
				log.warn(message);
			} else {
				message = "Progress check - setting Download Job status to Cancelled";
				log.info(message);
				job2cancel.setDownloadStatus(DownloadJob.Status.CANCELLED);
				isCancelJob = true;
			}
			message = "Progress check - Cancelling the task associated with the stalled Download Job.";
			log.info(message);
			// attempt to interrupt a stalled transfer
			if (futureTask.cancel(true)) {
				log.debug("Progress check - Cancelled task successfully.");
				message = String
						.format("Progress check failure while downloading file: %s",
								job2cancel.getRequest().getFileName());
				log.debug(message + " toe: " + toe);
				auditReporter.audit(message, "-1");
				job2cancel.fail(new Exception(
						"Failed delivery of file due to progress check timeout."));
			} else {
				message = String
						.format("Progress check - failed to cancel the Task associated with the stalled download of file: %s",
								job2cancel.getRequest().getFileName());
				log.error(message + " toe: " + toe);
				auditReporter.audit(message, "-1");
			}
		}
		return isCancelJob;
	}

	/**
	 * Runs on a periodicTasks thread and calls the reader directly. It reschedules itself even
	 * after an exception, so one bad poll does not end polling.
	 */
	private final Runnable manifestPoll = new Runnable() {
		@Override
		public void run() {
			try {
				// poll for new package requests and consume them
				consumePackageManifest(manifestReader.call());

			} catch (Exception e) {
				log.error("Manifest poll failed "
						+ manifestReader.toString(), e);
			}

			// use a common configuration key to determine poll interval for all
			// channels
			periodicTasks.schedule(this, configuration.getInteger(
					Configuration.Key.PollingInterval, 60), TimeUnit.SECONDS);
		}
	};

	/**
	 * One per channel. Packages wait in a priority queue ordered by
	 * DownloadPackageRequestPriorityComparator and run one at a time. queueSize only sets the
	 * initial capacity, because a PriorityBlockingQueue grows as needed.
	 */
	private class WorkDispatcher implements Runnable {

		private final Log _log = LogFactory.getLog(WorkDispatcher.class);
		private final String myName;
		private final ExecutorService channelWorkerPool;
		DownloadJob currentJob2monitor;
		private final PriorityBlockingQueue<DownloadPackageRequest> workPackageQueue;

		public WorkDispatcher(final String myName,
				final int poolSizeforThisChannel) {
			this.myName = myName;
			channelWorkerPool = Executors
					.newFixedThreadPool(poolSizeforThisChannel);
			workPackageQueue = new PriorityBlockingQueue<DownloadPackageRequest>(
					queueSize, new DownloadPackageRequestPriorityComparator());
			currentJob2monitor = null;
		}

		@Override
		public void run() {
			// Names the pool thread after the channel so log lines show which channel wrote them.
			Thread.currentThread().setName(myName);
			_log.info(String.format("%s: Dispatcher started", myName));

			DownloadPackageRequest packageRequest = null;
			while (run.get()) {
				try {
					// Blocks until a package arrives, so run is checked again only after each
					// package.
					packageRequest = workPackageQueue.take();
					// Reads the progress-check interval again for each package. The field is
					// shared by all dispatchers.
					checkForProgressCheckValue();
					boolean cancelTheRemainingJobsInPackage = false;
					int dno = 0;
					final int dcount = packageRequest.getDownloadRequests()
							.size();
					_log.info("Preparing package: " + packageRequest);
					long packageId = packageRequest.getPackageId();
					for (DownloadRequest downloadRequest : packageRequest
							.getDownloadRequests()) {
						dno++;
						_log.debug(String.format("Preparing Request id="
								+ "%d (%d of %d requests for packageId=%d)",
								downloadRequest.getRequestId(), dno, dcount,
								packageId));

						// If the number_of_attempts_to_download this file for
						// this
						// DeliveryPackage fails
						// then skip the remaining processing for the other
						// DownloadJobs in this DeliveryPackage.
						if (cancelTheRemainingJobsInPackage) {
							// A skipped file still gets a DownloadJob that is cancelled, so every
							// file in the package ends with an outcome.
							DownloadJob skippedJob = new DownloadJob(
									downloadRequest);
							_log.warn("Skipped this Job due previous download failure in this same Delivery Package: "
									+ skippedJob.toString());
							Exception re = new Exception(
									"Delivery skipped due to previous failure in the same Delivery Package");
							skippedJob.cancel(re, true);
						} else {
							_log.debug("Dispatcher submitting request: "
									+ downloadRequest);
							// submit a DownloadProcess to the worker thread
							// pool
							DownloadProcess process = DownloadProcess.create(
									downloadRequest,
									DownloadController.this.configuration,
									auditReporter);
							_log.debug(String.format(
									"%s: Dispatcher submitting request: %s",
									myName, downloadRequest));
							final Future<DownloadJob> future = channelWorkerPool
									.submit(process);

							DownloadJob completedJob = null;
							DownloadJob job2monitor = process.getJob();
							// Published so a cancellation request handled on the polling thread
							// can interrupt this job.
							currentJob2monitor = job2monitor;
							long bytesReceivedMark = 0;
							int currentAttemptCount = 1;
							// loop until the download has completed
							while (!job2monitor.isTerminalState()) {
								try {

									completedJob = future
											.get(TransferJobProgressCheckInSeconds,
													TimeUnit.SECONDS);

								} catch (TimeoutException toe) {

									// we have waited TransferJobProgressCheckInSeconds
									// use bytes received as model of progress
									if (job2monitor.getDownloadStatus() == DownloadJob.Status.IN_PROCESS) 
									{
										// since we have moved to a new attempt, reset 
										// bytes received and attempt number
										if( job2monitor.getAttempts() > currentAttemptCount) 
										{
											if (log.isDebugEnabled()) {
												log.debug(String.format(
														"Progress check - new Attempt %d resetting lastBytesReceived",
														job2monitor
																.getAttempts()
														));
											}
											bytesReceivedMark = job2monitor.getBytesRecieved();
											currentAttemptCount = job2monitor.getAttempts();
											continue;
										} else 
										// check if still receiving bytes from source
										if (job2monitor.getBytesRecieved() > bytesReceivedMark) 
										{
											if (log.isDebugEnabled()) {
												StringBuilder buff = new StringBuilder();
												buff.append("Progress check - still receiving bytes. allowing job to continue.");
												buff.append(" BytesReceived=" + job2monitor.getBytesRecieved());
												buff.append(" LastBytesReceived=" + bytesReceivedMark);
												log.debug(buff.toString());
											}
											bytesReceivedMark = job2monitor
													.getBytesRecieved();
											
											continue;
										} else if (job2monitor.getBytesRecieved() <= bytesReceivedMark) {
											log.warn(String
													.format(
													"Progress check - download job has not received bytes since last check. BytesReceived=%d LastBytesReceive=%d ",
													job2monitor.getBytesRecieved(),
													bytesReceivedMark
													));

											// With Solrafen enabled a stalled job is never cancelled
											// here, and the loop keeps waiting.
											if ( DownloadController.this.configuration.getBoolean(Configuration.Key.UseSolrafen, false)) 
											{
												log
													.info("Progress check - using Solrafen not cancelling job");
											} else 
											{
												log
														.warn("Progress check - begin cancellation of the job and task...");
												cancelTheRemainingJobsInPackage = cancelStalledJob(
														future, job2monitor, toe);
											}
										}
									} else {
										// The Status of this Job is not
										// IN_PROCESS
										log.info(String
												.format("Progress check - job not IN_PROCESS. status=%s . allow to continue.",
														job2monitor
																.getDownloadStatus()));
									}

								}
							}
							// clean up this job
							currentJob2monitor = null;
							
							// completedJob stays null when the job went terminal without get
							// returning. The remaining files then still run.
							if (completedJob == null) {
								_log.warn("completedJob is null. cannot determine Job status.  assume successful and continue.");
							} else if (completedJob.getDownloadStatus() != DownloadJob.Status.SUCCESS) {
								// If the Download or Delivery of this File
								// failed,
								// then skip the remaining FileDownloads in this
								// package
								cancelTheRemainingJobsInPackage = true;

								if (completedJob != null) {
									_log.warn("DownloadJob ended in non-successful status: "
											+ completedJob);
								}
							}
						}// end else
					}// end for request
				} catch (Throwable e) {
					auditReporter
							.audit("Cannot create Download Package Process, it could be bad download folders drives",
									"-1");
					auditReporter.audit(e.getMessage(), "-1");

					_log.warn(String.format(
							"%s: Dispatcher could not consume request: %s : %s",
							myName, packageRequest == null ? ""
									: packageRequest.toString(), e));
				}
			}
			_log.info(String.format("%s: Package Dispatcher stopped", myName));
		}

		// End run method
		// with each new download package request, check for a new
		// configuration value for TransferJobProgressCheckInSeconds.
		// Note: if this configuration value is not positive, set it to the
		// default value
		private void checkForProgressCheckValue() {
			long updatedValue;
			try {
				updatedValue = DownloadController.this.configuration
						.getLong(
								Configuration.Key.TransferJobProgressCheckInSeconds,
								TRANSFER_JOB_PROGRESS_CHECK_DEFAULT);
				if (TransferJobProgressCheckInSeconds != updatedValue) {
					if (updatedValue > 0) {
						log.info("configuration value TransferJobProgressCheckInSeconds: "
								+ updatedValue);
						TransferJobProgressCheckInSeconds = updatedValue;
					} else {
						log
								.warn("using default progress check value: 360");
						TransferJobProgressCheckInSeconds = TRANSFER_JOB_PROGRESS_CHECK_DEFAULT;
					}
				}
			} catch (Exception e) {
				log.error(String
						.format("caught exception checking for new progress check value. new configuration value: '%s' e: %s",
								DownloadController.this.configuration
										.get(Configuration.Key.TransferJobProgressCheckInSeconds),
								e));
			}
		}

		/**
		 * Only the first download request's file id and cancel flag are used here, so the list
		 * must not be empty.
		 */
		protected boolean addPackageRequest(
				DownloadPackageRequest packageRequest)
				throws MalformedURLException {
			StringBuilder buff = new StringBuilder();
			boolean replaced = false;
			_log.debug(MessageFormat.format(
					"new request. fileId={0} . isCancelDeliveryRequest={1}",
					packageRequest.getDownloadRequests().get(0).getFileId(),
					packageRequest.getDownloadRequests().get(0)
							.isCancelDeliveryRequest()));

			synchronized (mutex) {
				// remove (if present) any existing download requests for the
				// same artifact to prevent duplicate deliveries.
				if (workPackageQueue.remove(packageRequest)) {
					replaced = true;
					_log.info(MessageFormat.format(
							"Replacing request for fileId={0} in workQueue with: {1}",
							packageRequest.getDownloadRequests().get(0)
									.getFileId(), packageRequest.toString()));
				}
			} // end synch

			// Cancellation requests are never queued. They only remove a waiting match and act on
			// the active job.
			if (packageRequest.getDownloadRequests().get(0)
					.isCancelDeliveryRequest()) {
				if (replaced) {
					buff.append(" Found a match and removed from the Work Queue.");
				} else {
					buff.append(" Did not find a match on the Work Queue.");
				}
				processCancellationRequest(packageRequest, buff.toString());
			} else {
				_log.info(MessageFormat
						.format("Adding request to work queue (size={0}) : {1}",
								workPackageQueue.size(),
								packageRequest.toString()));
				return workPackageQueue.offer(packageRequest);
			}

			return true;
		}
		
		/**
		 * Caller must make sure currentJob2monitor is not null. Only the first request of the
		 * package is compared.
		 */
		private boolean cancelRequestMatchesCurrentJob(
				DownloadPackageRequest packageRequest) {
			_log.debug(String.format(
					"[cancelRequestMatchesCurrentJob] Cancellation packageRequest=%s",
					packageRequest));
			_log.debug(String.format(
					"[cancelRequestMatchesCurrentJob] Active Job currentJob2monitor=%s",
					currentJob2monitor));
			_log.debug(String
					.format("[cancelRequestMatchesCurrentJob] packageRequest copiesKeys=[%s]",
							packageRequest.getDownloadRequests().get(0)
									.getCopiesKeys()));
			_log.debug(String
					.format("[cancelRequestMatchesCurrentJob] currentJob2monitor copiesKeys=[%s]",
							currentJob2monitor.getRequest().getCopiesKeys()));
			return currentJob2monitor.getRequest().matches(
					packageRequest.getDownloadRequests().get(0));
		}
		
		/**
		 * Every request in the package is marked cancellation-complete, whether or not the active
		 * job matched.
		 */
		private void processCancellationRequest(
				DownloadPackageRequest packageRequest,
				String priorMessage) {
			StringBuilder buff;
			String msg;

			buff = new StringBuilder();
			buff.append("processing Cancellation request.");
			buff.append(MessageFormat.format(
					" fileId={0},fileName={1},destinationId={2}.",
					packageRequest.getDownloadRequests().get(0).getFileId(),
					packageRequest.getDownloadRequests().get(0).getFileName(),
					packageRequest.getDownloadRequests().get(0)
							.getDownloadDestinationId()));
			_log.warn(buff.toString());

			// the outcome message builds on the message passed in
			buff = new StringBuilder(priorMessage);

			if (currentJob2monitor == null) {
				_log.debug("currently no active download job to interrupt/cancel.");
				buff.append(" No active download job. No further action taken.");
			} else if (cancelRequestMatchesCurrentJob(packageRequest)) {
				// packageRequest is for currently monitored job.
				// Interrupt the active download job
				// and set the remaining DownloadRequests
				// (request list in the PackageRequest)
				// to CANCELLED.
				_log.debug("START - Interrupting the active download job due to the fact it matches this Cancellation request");
				msg = "Delivery cancelled due to Cancel Delivery Request for this Delivery Package";
				Exception re = new Exception(msg);
				currentJob2monitor.cancel(re, true);
				_log.debug("FINISHED - Interrupting the active download job due to the fact it matches this Cancellation request");
				buff.append(" Active download job matched Cancellation request."
						+ " Active download job cancelled.");
			} else {
				_log.debug("the currently active download job does not match the Cancel request.");
				// Do nothing extra
				buff.append(" Active download job did not match Cancellation request."
						+ " No further action taken.");
			}

			// Do the cancellation processing for all DownloadJobs
			// that are associated with the DownloadPackageRequest.

			// loop through the DownloadJobs
			for (DownloadRequest downloadRequest : packageRequest
					.getDownloadRequests()) {
				DownloadJob skippedJob2cancel = new DownloadJob(
						downloadRequest);
				_log.warn("Completed processing of Cancellation Request for job: "
						+ skippedJob2cancel.toString());
				msg = "Processing of Cancellation Request completed.";
				Exception re = new Exception(msg + buff.toString());
				skippedJob2cancel.cancellationComplete(re, true);
			}

		}// end processCancellationRequest()

		protected void destroy() {
			workPackageQueue.clear();
			channelWorkerPool.shutdownNow();
		}

		protected void stop() throws Exception {
			_log.info("Dispatcher stopping");
			// This sets the controller-wide run flag, so it stops every dispatcher, not just this
			// one.
			run.set(false);

			_log.debug("Wait queue size=" + workPackageQueue.size());
			if (workPackageQueue.size() > 0) {
				_log.info("Draining wait queue");
				List<DownloadPackageRequest> drainList = new ArrayList<DownloadPackageRequest>();
				workPackageQueue.drainTo(drainList);
				_log.info("Wait queue: " + drainList.toString());
			}
			_log.info("Dispatcher stopped");

		}
	}// WorkDispatcher class

	/**
	 * With a 60-second interval, the restart flag is set once more than 180000 ms pass without a
	 * successful poll. It is set again on every run while that stays true.
	 */
	private final Runnable monitorThread = new Runnable() {

		@Override
		public void run() {
			// nothing to check until a poll has succeeded at least once
			if (lastSuccessPollDateTime == null)
				return;
			Date now = new Date();
			int interval = configuration.getInteger(
					Configuration.Key.PollingInterval, 60);
			if (now.getTime() - lastSuccessPollDateTime.getTime() > interval
					* FACTOR * 1000) {
				log.info("**********Restarting the service, unable to get manifest ********");
				// set the Restart flag so the service gets restarted
				restartService();
			}
		}
	};

	// This thread checks the local settings:
	// SendLogFiles:False or True
	// RestartAutoUpdate : False or True
	// if SendLogFiles is true, will send the logs via LogSender
	// if RestartAutoUpdate is true, will Restart the ERAutoUpdate service via
	// the RestartAnyProcess class
	private final Runnable logsCheckerThread = new Runnable() {
		@Override
		public void run() {
			try {
				if (isSendLogFiles()) {
					log.debug("Start to initialize LogSender");
					LogSender.sendLogs(configuration);
					log.debug("Completed sending logs");
				}
			} catch (Throwable t) {
				log.error("Error sending logs " + t.getMessage());
			}

			try {
				if (isRestartAutoUpdateService()) {
					log.debug("Start to Restart AutoUpdateService");
					// Runs on its own thread so the restart does not hold up this periodic task.
					Runnable r = new RestartAnyProcess("ERAutoUpdate");
					new Thread(r).start();

					new ResetDoneReporter(configuration).reportStatus();
				}
			} catch (Throwable t) {
				log.error("Error Restarting AutoUpdateService" + t.getMessage());
			}

			final int pollingIntervalInSeconds = configuration
					.getInteger(Configuration.Key.PollingInterval, 60);
			periodicTasks.schedule(this, pollingIntervalInSeconds,
					TimeUnit.SECONDS);

		}
	};

	public static void main(String[] args) {
		try {
			ApplicationProperties properties = Configuration
					.getApplicationProperties();
			new DownloadController(properties).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
