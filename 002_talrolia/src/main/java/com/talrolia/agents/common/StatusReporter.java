/*
 * Posts status fields to the web service's Status endpoint, with optional retry. A single, lazily
 * created instance is kept in a static field; its constructor loads the application properties and
 * the StatusUrl into static fields that report() uses for every request. report() copies the
 * fields into a new map, opens an authenticated connection via WebService, and returns the parsed
 * status result, or "" if every attempt fails.
 */
package com.talrolia.agents.common;

import com.talrolia.schemas.StatusResultDocument;
import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Configuration;
import com.talrolia.util.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade to report status of the current operation to web service.
 */
public class StatusReporter {
    private static final Log log = LogFactory.getLog(StatusReporter.class);
    
    /**
     * Created on the first getInstance call; both overloads return this same object afterwards.
     */
    private static StatusReporter reporter;
    private static ApplicationProperties configuration;
    private static URL baseUrl;
    private static int max_attempts = 4;

    private StatusReporter() throws MalformedURLException {
        configuration = Configuration.getApplicationProperties();
        baseUrl = new URL(configuration.get(Configuration.Key.StatusUrl));
    }

    public static StatusReporter getInstance(ApplicationProperties config)
            throws MalformedURLException {
        if (reporter == null) {
            reporter = new StatusReporter();
        }
        return reporter;
    }

    public static StatusReporter getInstance() throws MalformedURLException {
        if (reporter == null) {
            reporter = new StatusReporter();
        }
        return reporter;
    }


    /**
     * Sends the status report to the web service via an http connection.
     *
     * @param params - Status fields to be posted to the webservice.
     * @param retry  - will try only once in case of failure when false 
     *                 otherwise tries up to max_attempts times before failing the report
     *
     * @return the web services status result, on failure it returns "".
     */
    public String report(Map<String, String> params, boolean retry)  {
        boolean sent = false;
        int attempts = 0;
        // Waits grow linearly before each retry: attempt 2 waits 4000 ms, attempt 3 waits 6000 ms
        // and attempt 4 waits 8000 ms, 18 seconds in all with max_attempts at 4.
        int backOffInMills = 2000;
        int backOff = 0;
        URLConnection connection = null;
        InputStream input = null;
        while (true) {
            try {
                attempts++;
                if (attempts > 1) {
                    backOff = attempts * backOffInMills;
                    if (log.isDebugEnabled()) {
                        log.debug("Attempt: " + attempts + " to report status to Web Service. waiting(ms)=" + backOff);
                    }
                    try {
                        Thread.sleep(backOff);
                    } catch (InterruptedException ex) {
                        // An interrupted wait is logged, and the attempt goes ahead without
                        // further delay.
                        log.error(ex);
                    }
                }
                // A fresh copy is made for each attempt, so nothing done to the request map in one
                // try carries into the next try or back to the caller's map.
                Map<String, String> requestParams = new HashMap<String, String>(params);
                connection = WebService.createAuthenticatedConnection(WebService.Method.Status, baseUrl, requestParams, configuration);
                input = connection.getInputStream();
                StatusResultDocument doc = StatusResultDocument.Factory.parse(input);
                if (log.isTraceEnabled()) {
                    log.trace("Status result: " + doc.getStatusResult());
                }
                sent = true;
                return doc.getStatusResult();
            } catch (Exception e) {
                // Every failure, from connecting through parsing, is logged here, and the check
                // after the finally block decides whether to try again.
                log.error(String.format("Status failed: %s", connection != null  ? connection.toString() : ""), e);
            } finally {
                try {
                    if (input != null) {
                        input.close();
                        // Nulling the stream keeps a later attempt's finally block from closing it
                        // a second time.
                        input = null;
                    }
                } catch (IOException ignored) {
                }
            }

            // Without retry there is exactly one attempt; with retry there are up to max_attempts.
            if (!retry || sent || attempts >= max_attempts) {
                break;
            }
        }

        if (retry && !sent) {
            log.error("failed to report: " + params);
        }

        return "";
    }
}
