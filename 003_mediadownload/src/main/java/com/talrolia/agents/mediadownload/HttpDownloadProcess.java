/*
 * Opens the byte stream for a single HTTP download: open connects with the configured connect and
 * read timeouts, follows 301 and 302 responses by hand up to ten times, and accepts only a final
 * 200 with a non-negative Content-Length. That length is reported to the job. The final host is
 * recorded through the audit reporter on a shared background pool before the response stream is
 * returned. close disconnects the last connection opened.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.util.AuditReporter;
import com.talrolia.util.UnrecoverableException;
import com.talrolia.util.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * HttpDownloadProcess downloads from one http url.
 * 
 */
public class HttpDownloadProcess extends DownloadProcess
{
    private final static Log log = LogFactory.getLog(HttpDownloadProcess.class);

    protected HttpURLConnection httpConnection;
    protected URL url;

    protected String downloadFileName;
    protected String downloadSourceUrl;
    private static ExecutorService auditWorkerPool = null;

    static {
        // One pool of five threads, created when the class loads, is shared by every instance, so
        // audit calls do not block a download and at most five run at once.
        auditWorkerPool = Executors.newFixedThreadPool(5);
    }

    /**
     * Constructor
     * 
     * @param request
     * @param url 
     * @param auditReporter
     * @throws MalformedURLException 
     * @throws UnrecoverableException 
     */
    public HttpDownloadProcess(DownloadRequest request, URL url, AuditReporter auditReporter)
            throws MalformedURLException, UnrecoverableException
    {
        super(request, auditReporter);
        this.url = url;
        downloadFileName = request.getFileName();
        try
        {
            init(this, request.getConfiguration());
        }
        catch (IOException ioe)
        {
            // a failed init makes the process fail
            throw new UnrecoverableException(ioe);
        }
    }

    /**
     * Override open to expect redirect.
     * @throws IOException 
     */
    protected InputStream open() throws IOException
    {
        // Counts down on each 301 or 302: ten redirects are followed, and the eleventh drives it
        // to -1 and fails the download.
        int maximumRedirects = 10;

        httpConnection = WebService.makeConnection(url, null);
         
        if (log.isDebugEnabled())
        {
             StringBuilder sb = new StringBuilder().append("connectTimeout=").append(this.httpTimeout)
                                                   .append(" readTimeout=").append(this.httpReadTimeout);
             log.debug(sb.toString());
        }
        // Timeouts apply per connection, which is why the redirect branch sets them again on each
        // new one.
        httpConnection.setConnectTimeout(this.httpTimeout);
        httpConnection.setReadTimeout(this.httpReadTimeout);

        int status;

        do {
            log.info("Download request: [Server IP: " + WebService.getServerIPAddress(url) + " ] " + httpConnection.getURL().toString());
            // Reading the status sends the request; HttpURLConnection keeps the code, so the read
            // after the loop returns the same value without a new request.
            status = httpConnection.getResponseCode();

            switch (status) {
            case HttpURLConnection.HTTP_OK:
                break;

                // Handle redirects
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_MOVED_PERM:
                if (--maximumRedirects < 0) {
                    throw new IOException("Maximum number of redirects");
                }
                String newUrl = httpConnection.getHeaderField("Location");
                if (newUrl == null) {
                    String errMsg = "Server returned status 302 but did not set location header field!";
                    throw new IOException(errMsg);
                }
                log.warn(MessageFormat.format(
                        "Did not automatically follow re-direct. using Location: {0}", newUrl));
                // The redirect target replaces the connection and the loop reads its status on the
                // next pass; only 301 and 302 are followed, while 303, 307 and any other non-200
                // code fall to the default branch.
                httpConnection = WebService.createRedirectConnection(httpConnection, newUrl);
                StringBuilder sb = new StringBuilder().append("setting connect and read timeout based on HttpTimeout: ")
                                                      .append(this.httpTimeout);
                if (log.isDebugEnabled()) {
                    log.debug(sb.toString());
                }
                httpConnection.setConnectTimeout(this.httpTimeout);
                httpConnection.setReadTimeout(this.httpReadTimeout);

                break;
            default:
                throw new IOException(MessageFormat.format(
                        "Download unexpected HTTP status {0}: {1}", status, 
                        httpConnection.getResponseMessage()));
            }
        }
        while (status ==  HttpURLConnection.HTTP_MOVED_PERM ||
        		status ==  HttpURLConnection.HTTP_MOVED_TEMP);

        // Now we expect status 200
        status = httpConnection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException(MessageFormat.format(
                "Download received HTTP response code {0} (failure)",
                status));
        }
        log.debug(MessageFormat.format(
                "Download received HTTP response code {0} (success)",
                status));
        // A missing or non-numeric Content-Length makes parseLong throw NumberFormatException,
        // which is not an IOException; a negative value is rejected explicitly.
        long contentLength = Long.parseLong(httpConnection.getHeaderField("Content-Length"));
        if (contentLength < 0) {
            throw new IOException("Invalid Content-Length header in response: "+contentLength);
        }
        // The expected byte count is reported to the job before any data is read.
        this.job.inProcess(contentLength);
        log.info(String.format("Redirected Download request: %s ,size: %d", 
        		httpConnection.getURL().toString(), contentLength));

        // Only the host of the final, post-redirect URL is recorded, so a redirect to a storage
        // server is audited under that server's host rather than the original one.
        downloadSourceUrl = httpConnection.getURL().getHost();
        auditDownloadSourceURL();
        return httpConnection.getInputStream();
    }

    /**
     * audit which URL is used for data transfer
     */
    protected void auditDownloadSourceURL() {
        // The task reads downloadSourceUrl and downloadFileName when it runs, not when it is
        // submitted, and any exception from the reporter is logged as a warning so auditing cannot
        // fail the download.
        Runnable auditTask = new Runnable()
        {
            @Override
            public void run()
            {
                try {
                   //audit: storage source <source host> for <Filename>
                   StringBuilder actionMessage = new StringBuilder()
                                                     .append("storage source ")
                                                     .append(downloadSourceUrl)
                                                     .append(" for ")
                                                     .append(downloadFileName);

                   auditReporter.audit(actionMessage.toString(), "11");
                } catch(Exception exception) {
                    log.warn("audit thread exception: " + exception);
                }
            }
        };

        auditWorkerPool.submit(auditTask);
    }

    /**
     * Override close
     */
    protected void close()
    {
        // httpConnection is null until open runs, so close does nothing before then; after
        // redirects it holds only the last connection.
        if (httpConnection != null)
        {
            log.debug("disconnecting httpConnection");
            httpConnection.disconnect();
        }
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("HttpDownloadProcess( ")
          .append(super.toString())
          .append(" ")
          .append("httpConnection=").append(this.httpConnection)
          .append("url=").append(this.url).append(" )");
                    
        return sb.toString();
    }
}
