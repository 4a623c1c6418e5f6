package com.talrolia.agents.common;

import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Background thread used report status to web
 * 
 */
public class StatusReporterThread extends Thread {

	private static final Log log = LogFactory.getLog(StatusReporterThread.class);
	
	private final StatusReporter reporter;

	private final BlockingQueue<StatusReport> reports;

    // once buffered requests are sent, we want to end thread.
    private volatile boolean finalStatusSent = false; 

	public StatusReporterThread(String executionId) throws MalformedURLException {
		this.reporter = StatusReporter.getInstance();
		this.reports = new LinkedBlockingQueue<StatusReport>();
		this.setName(String.format("StatusReporterThread for %s", executionId));
		this.start();
	}
	
	/**
	 * Adds the report and returns immediately
	 * 
	 * @param toReport
	 * @param retry
	 */
	public void report(Map<String, String> toReport, boolean retry) {
        report(new StatusReport(toReport, retry, false /* don't block*/));
	}

    public void report(StatusReport request) {
        try {
            this.reports.put (request);
        }
	    catch (Exception e) {
        	log.error(e);
        }
    }

    public void retire() {
        finalStatusSent = true;
    }

	@Override
	public void run() {
		if (log.isDebugEnabled()) {
    		log.debug(String.format("[%s]: Start of Status Reporting", getName()));
    	}
		        
        // The thread will end when both these conditions become true.
		// Blocking queue will exit only when all the requests are sent. see retire() method.
		while (!this.finalStatusSent || this.reports.size() > 0) {
			StatusReport report;
			try {
				report = this.reports.poll(10, TimeUnit.SECONDS);			
			} catch (Exception e) {				
	            log.debug(String.format("[%s]: caught exception. e: [%s]", getName(), e));	           
	            continue;
			}
			
			// result is returned synchronously if the report is blocked
            if (report != null) {
                String result = reporter.report(report.getReport(), report.getUseRetry());
                report.setResult(result);
            }
		}
        
		if (log.isDebugEnabled()) {
    		log.debug(String.format("[%s]: End of Status Reporting", getName()));
    	}
	}
}
