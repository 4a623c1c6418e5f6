package com.talrolia.agents.common;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * A StatusReport is posted to the StatusReporterThread
 * 
 */
public class StatusReport {
    private final Map<String,String> report;
    private final boolean useRetry;
    private final Semaphore semaphore = new Semaphore(1);
    private String result;
        
    /**
     * @param report the map of name/value pairs containing the status report info
     * @param useRetry true if we should retry the report, false otherwise
     * @param blockUntilResult if true call blocks until the result is returned from the status server
     
     */
    public StatusReport(Map<String,String> report, boolean useRetry, boolean blockUntilResult) {
        this.report = Collections.unmodifiableMap(report);
        this.useRetry = useRetry;
        if (blockUntilResult) {
            this.semaphore.acquireUninterruptibly();	
        }
    }
    
    public final Map<String,String> getReport() {
        return this.report;
    }

    public final boolean getUseRetry() {
        return this.useRetry;
    }

    public void setResult(String result) {
        this.result = result;
        semaphore.release();
    }

    /**
     * @param blockUntilResult if true calls getResultSynchronously otherwise getResultAsynchronously.
     */
    public String getResult(boolean blockUntilResult) {
       return blockUntilResult ? getResultSynchronously() : getResultAsynchronously();
    }

    public String getResultAsynchronously() {
        return this.result;
    }

    /**
     * @return the result of the status report 
     */
    public String getResultSynchronously() {
        try {
            this.semaphore.acquireUninterruptibly();	
            return this.result;
        } finally {
            this.semaphore.release();
        }
    }
 }
