/*
 * Reports completion of a log file upload to the SendLogFilesComplete endpoint. The constructor
 * fixes the base URL from configuration, so a malformed setting fails at construction.
 * reportStatus calls sendReport, which posts the given fields over an authenticated connection and
 * parses the XML status result. When sendReport throws UnrecoverableException, reportStatus
 * retries after a 10-second pause.
 */
package com.talrolia.agents.common;

import com.talrolia.schemas.StatusResultDocument;
import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Configuration;
import com.talrolia.util.IOUtil;
import com.talrolia.util.UnrecoverableException;
import com.talrolia.util.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class LogFileStatusReporter {
    private static final Log log = LogFactory.getLog(LogFileStatusReporter.class);
    
    private final URL baseUrl;
    private final ApplicationProperties configuration;
    /**
     * Total tries, including the first; with 4, a report that keeps failing waits three times 10
     * seconds before giving up.
     */
    private static final int max_attempts = 4;

    public LogFileStatusReporter(final ApplicationProperties configuration)
            throws MalformedURLException {
        this.configuration = configuration;
        baseUrl = new URL(configuration.get(Configuration.Key.SendLogFilesCompleteUrl));
        
    }

    /**
     * Sends the status report to web service
     *
     * @param params - Status fields to be posted to the webservice.
     * @throws UnrecoverableException - Any type of exception from webservice
     * should not crash the client
     */
    private void sendReport(Map<String, String> params) throws UnrecoverableException {
        InputStream input = null;
        try {
            URLConnection connection
                    = WebService.createAuthenticatedConnection(WebService.Method.SendLogFilesCompleteUrl,
                                                               baseUrl, params, configuration);
            input = connection.getInputStream();
            StatusResultDocument doc = StatusResultDocument.Factory.parse(input);
            if (log.isDebugEnabled()) {
                log.debug("Status result: " + doc.getStatusResult());
            }
        } catch (XmlException e) {
            log.error(e);
        } catch (IOException e) {
            log.error(e);
        } finally {
            // Closes the response stream on every path out of the method.
            IOUtil.quietClose(input);
        }
    }

    public boolean reportStatus(Map<String, String> params) {
        boolean status = true;
        for (int attempts = 1; ; attempts++) {
            try {
                sendReport(params);
                break;
            } catch (UnrecoverableException ue) {
                // Returns false only after the fourth UnrecoverableException. An interrupted sleep
                // is ignored, and the next attempt follows at once.
                if (attempts >= max_attempts) {
                    status = false;
                    break;
                }
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException ie) {
                    // do nothing.
                }
                // try again, up to max_attempts times
            }
        }
        return status;
    }
}
