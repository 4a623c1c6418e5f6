/*
 * Sends audit messages as authenticated web service calls to the configured audit URL, adding the
 * local host name and user from the Authenticator for the same properties. getInstance must run
 * first: it stores the properties and parsed base URL in static fields that audit reads, and each
 * call replaces them for every holder of the shared instance. Failures inside audit are logged and
 * not propagated.
 */
package com.talrolia.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuditReporter
{
    private static final Log log = LogFactory.getLog( AuditReporter.class );

    private static AuditReporter auditReporter = new AuditReporter();

    private static URL baseUrl;

    private static ApplicationProperties configuration;

    private AuditReporter()
    {

    }

    public static AuditReporter getInstance(ApplicationProperties props) throws MalformedURLException
    {

        configuration = props;
        baseUrl = new URL( configuration.get( Configuration.Key.AuditUrl ) );
        return auditReporter;
    }

    public void audit(String msg, String type)
    {
        InputStream is = null;
        try
        {
            final Authenticator authenticator = Authenticator.getAuthenticator( configuration );

            Map< String, String > parameters = new HashMap<String, String>();
            // The message is URL-encoded here, before it goes into the parameter map.
            String logMsg =  URLEncoder.encode( msg, "US-ASCII" );

            parameters.put("msg", logMsg);
            parameters.put("type", type);
            parameters.put("hostName", authenticator.getHostName() );
            parameters.put("hostUser", authenticator.getHostUser() );

            final URLConnection connection = WebService.createAuthenticatedConnection( WebService.Method.Audit, baseUrl, parameters, configuration );

            is = connection.getInputStream();

            // Reads the response body fully and discards it; nothing from it is returned.
            IOUtil.convertStreamToString( is );

        } catch(IOException e) {
            log.error( e );
        } catch(Exception e) {
            log.error( e );
        }

    }
}
