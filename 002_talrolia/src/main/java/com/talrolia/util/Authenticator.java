/*
 * Obtains a session key from the authentication service, keeping one Authenticator per
 * authentication URL. refresh builds a GET URL from the base URL, registration token, passkey,
 * host name and user. It follows redirects by hand, retries a 401 after a pause, parses the body
 * as a SessionKeyDocument and stores the key for getSessionKey. Host name and user are static
 * fields shared by all instances, filled on first lookup. refresh and getSessionKey both lock the
 * instance.
 */
package com.talrolia.util;

import com.talrolia.schemas.SessionKeyDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

public class Authenticator
{
    private static final String CONTENT_TYPE = "text/xml,application/xml";

    private static final Log log = LogFactory.getLog( Authenticator.class );

    /**
     * Keyed by the authentication URL string, so configurations with the same URL share one
     * instance and its session key even if their other settings differ.
     */
    private static final Map< String, Authenticator > cache = new HashMap< String, Authenticator >();

    private final URL baseUrl;

    private final ApplicationProperties configuration;

    /**
     * Filled lazily by getHostName and getHostUser; once non-null they are returned without
     * another lookup.
     */
    private static String hostName;
    private static String hostUser;

    /**
     * Null until a refresh succeeds.
     */
    private String sessionKey = null;

    public static Authenticator getAuthenticator( final ApplicationProperties configuration ) throws MalformedURLException
    {
        final String url = configuration.get( Configuration.Key.AuthenticationUrl );
        // Lookup and insertion run under one lock, so concurrent callers for the same URL get the
        // same instance.
        synchronized ( cache )
        {
            Authenticator result = cache.get( url );
            if ( result == null )
            {
                result = new Authenticator( configuration );
                log.debug( "Adding Authenticator to cache with url " + url );
                cache.put( url, result );
            }
            return result;
        }
    }

    private Authenticator( final ApplicationProperties configuration ) throws MalformedURLException
    {
        this.baseUrl = new URL( configuration.get( Configuration.Key.AuthenticationUrl ) );
        this.configuration = configuration;
        // Fills the shared static host fields that createAuthURL appends to the request.
        hostName = this.getHostName();
        hostUser = this.getHostUser();
    }

    public void refresh() throws UnrecoverableException, IOException
    {
        synchronized ( this )
        {

            // The connection returned here already has status 200, because createHttpConnection
            // throws for any other final status.
            URLConnection conn = createHttpConnection(baseUrl, configuration);
            InputStream input = conn.getInputStream();
            try
            {
                sessionKey = SessionKeyDocument.Factory.parse( input ).getSessionKey();
                log.info( "New sessionKey received" );
            }
            catch ( XmlException e )
            {
                throw new UnrecoverableException( "Could not parse authentication reponse", e );
            }
            finally
            {
                input.close();
            }
        }

    }

    public synchronized String getSessionKey()
    {
        return sessionKey;
    }


    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( "Authenticator(" )
          .append( "baseUrl=" ).append( baseUrl )
          .append( " configuration=" ).append( configuration )
          .append( " sessionKey=" ).append( sessionKey )
          .append( ")" );
        return sb.toString();
    }

    /**
     * Resolves the URL's host through DNS; any failure is logged and an empty string is returned.
     */
    public static String getServerIPAddress(URL url) {
        String ip = "";
        try {

            InetAddress address = InetAddress.getByName(url.getHost());
            ip = address.getHostAddress();

        } catch (UnknownHostException e) {
            //return empty
            log.error( e );
        } catch(Exception e) {
            log.error( e );
        }
        return ip;
    }

    private HttpURLConnection createHttpConnection( URL baseURL, ApplicationProperties params )
        throws UnrecoverableException, IOException
    {
        HttpURLConnection conn = null;

        final int HTTP_STATUS_GET_METHOD_NOT_SUPPORTED = 406;
        // Both counters are decremented before the check. Up to 10 redirects are followed and the
        // 11th throws; up to 5 retries on 401 are made and the sixth 401 throws.
        int tries = 10;
        int authTries = 5;

        URL url = createAuthURL( baseURL, params );
        conn = WebService.makeConnection( url, CONTENT_TYPE );
        int status;
        do
        {
            // only the host is logged, the request URL carries the passkey
            log.info("Auth request: [Server IP: " + getServerIPAddress(baseURL) + " ]" + conn.getURL().getHost());
            log.info("Auth request: " + conn.getURL().getHost());

            // Each round reads the status of the connection set by the previous round: the first
            // request, a redirect target or a fresh retry.
            status = conn.getResponseCode();

            switch ( status )
            {
            case HttpURLConnection.HTTP_OK:
                break;
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_MOVED_PERM:
                if ( --tries < 0 )
                {
                    throw new UnrecoverableException( "Maximum number of redirects" );
                }
                else
                {
                    String location = conn.getHeaderField( "Location" );
                    if ( location == null )
                    {
                        throw new UnrecoverableException(
                                "Server returned status 302 but did not set location header field!" );

                    }
                    else
                    {
                        log.warn( MessageFormat.format( "did not automatically follow re-direct. using Location: {0}",
                                                              location ) );
                        conn = WebService.createRedirectConnection( conn, location );
                    }
                }
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                if ( --authTries < 0 )
                {
                    throw new UnrecoverableException( "Maximum number of authentication attemps." );
                }

                log.info( "Auth response: HTTP status " + status + " - will retry." );
                // Waits 2 seconds before reconnecting to the same URL. An interrupt is restored on
                // the thread and the retry goes ahead without the full wait.
                try
                {
                    // Pause before the next attempt.
                    Thread.sleep( 2000 );
                }
                catch ( InterruptedException e )
                {
                    Thread.currentThread().interrupt();
                }
                conn = WebService.makeConnection( url, CONTENT_TYPE );

                break;
            // Any other status ends the attempt with an exception carrying the server's response
            // message.
            default:
                log.error("Auth unexpected HTTP status: " + conn.getResponseMessage());
                throw new UnrecoverableException( conn.getResponseMessage() );
            }

        }
        while ( status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM ||
                status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HTTP_STATUS_GET_METHOD_NOT_SUPPORTED );

        return conn;
    }

    private URL createAuthURL( final URL url, final ApplicationProperties params ) throws UnrecoverableException
    {
        StringBuilder builder = new StringBuilder( url.toString() );
        String token = params.get( Configuration.Key.REGISTRATION_TOKEN );
        builder.append( token );
        builder.append( "?key=" ).append( params.get( Configuration.Key.PASSKEY ) );
        URL result = null;
        try
        {
            builder.append( "&hostName=" ).append( URLEncoder.encode( String.valueOf( hostName ), "UTF-8" ) );
            builder.append( "&hostUser=" ).append( URLEncoder.encode( String.valueOf( hostUser ), "UTF-8" ) );
            result = new URL( builder.toString() );
        }
        catch ( UnsupportedEncodingException e )
        {
            throw new UnrecoverableException( e );
        }
        catch ( MalformedURLException e )
        {
            throw new UnrecoverableException( builder.toString(), e );
        }
        return result;
    }

    public String getHostName()
    {
        if ( hostName != null ) { return hostName; }
        try
        {
            hostName = InetAddress.getLocalHost().getHostName();
        }
        catch ( UnknownHostException e )
        {
            log.error( e );
        } catch(Exception e) {
            log.error( e );
        }
        return hostName;
    }

    public String getHostUser()
    {
        if ( hostUser != null ) { return hostUser; }
        hostUser = System.getProperty("user.name");
        return hostUser;
    }

    /**
     * Manual entry point: loads the default properties, fetches a session key once and prints the
     * Authenticator. It exits with status 0 on success and prints the stack trace on any error.
     */
    public static void main( String[] args )
    {
        // test start...
        try
        {
            ApplicationProperties configuration = Configuration.getApplicationProperties();
            Authenticator instance = Authenticator.getAuthenticator( configuration );
            instance.refresh();
            System.out.println( instance.toString() );
            System.exit( 0 );
        }
        catch ( Throwable e )
        {
            e.printStackTrace();
        }
    }

}
