/*
 * Fetches the upload manifest for log files. call() builds the request URL from the
 * SendLogFilesRequestUrl setting, opens an authenticated connection through WebService, and parses
 * the response stream into an UploadManifest. Any failure along the way is logged and turned into
 * a null result, so callers must check for null. main runs one fetch with the application
 * properties and prints the outcome.
 */
package com.talrolia.agents.common;

import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Configuration;
import com.talrolia.util.WebService;

import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Requests the upload location for the log files from the web service.
 */
public class LogFileManifestReader implements Callable<UploadManifest> {
    private static final Log log = LogFactory.getLog(LogFileManifestReader.class);
    
    private final ApplicationProperties configuration;

    public LogFileManifestReader(final ApplicationProperties configuration) {
        this.configuration = configuration;
    }

    /**
     * @return either a valid UploadManifest or null upon failure.
     */
    public UploadManifest call() {

        log.info("Log Files Manifest reader start");
        URLConnection connection = null;
        UploadManifest manifest = null;
        try {
            // A missing or malformed URL setting throws here and ends in the catch below, giving
            // null.
            URL baseUrl = new URL(configuration.get(Configuration.Key.SendLogFilesRequestUrl));        
            connection = WebService.createAuthenticatedConnection(WebService.Method.SendLogFilesRequestUrl, baseUrl, null, configuration);          
            manifest = new UploadManifest(connection.getInputStream());                                                                         
            log.info("Log Files Manifest received: " + manifest.toString());
        } catch (Exception e) {
            log.error("Log Files Manifest read failed",e);
            // Swallow this one and drop down to return null.
        }
        // Still null if any step above threw.
        return manifest;
    }

    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("ManifestReader(");
        buffer.append("configuration=").append(this.configuration);
        buffer.append(")");
        return buffer.toString();
    }

    public static void main(String[] args) {
        try {
            ApplicationProperties config = Configuration.getApplicationProperties();
            UploadManifest uploadInfo = (new LogFileManifestReader(config)).call();
            // Prints "null" when the fetch failed.
            System.out.println((uploadInfo == null) ? uploadInfo : uploadInfo.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
