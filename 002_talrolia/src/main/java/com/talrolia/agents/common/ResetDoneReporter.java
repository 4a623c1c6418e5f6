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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

	public class ResetDoneReporter {
	
	    private static final Log log = LogFactory.getLog(ResetDoneReporter.class);
	
	    private final URL baseUrl;
	    private final ApplicationProperties configuration;
	
	    /**
	     * Creates a ResetDoneReporter
	     * 
	     * @param configuration
	     * @throws MalformedURLException
	     */
	    public ResetDoneReporter(final ApplicationProperties configuration)
	            throws MalformedURLException {
	        this.configuration = configuration;
	        // use Status URL as base URL, but with different action
	        String baseUrlStr = configuration.get(Configuration.Key.StatusUrl).replaceFirst("Status", "DoneAutoUpdateReset");
	        baseUrl = new URL(baseUrlStr);
	    }
	    
	    /**
	     * Sends the reset done notice to web service
	     * 
	     * @throws UnrecoverableException
	     *             - Any type of exception from webservice should not crash the
	     *             client
	     */
	    private void sendStatus() throws UnrecoverableException {
	        InputStream input = null;
	        try {
	            URLConnection connection = WebService.createAuthenticatedConnection(
	                    WebService.Method.DoneAutoUpdateReset, baseUrl, null, configuration);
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
	            IOUtil.quietClose(input);
	        }
	    }
	        
	    /**
	     * Reports to the web service that the auto update reset is done
	     */
	    public boolean reportStatus() {
	        boolean status = true;
	        try {
	        	sendStatus();
	        } catch (UnrecoverableException ue) {
	        }
	        return status;
	    }
}
