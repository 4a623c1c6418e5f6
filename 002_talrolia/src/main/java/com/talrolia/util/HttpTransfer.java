/*
 * Fetches a URL with HTTP GET for the UrlTransfer base class. open sends the request, follows
 * redirects by hand up to a limit and returns the body stream only on status 200; close
 * disconnects the last connection used. Every request carries a User-Agent built once in the
 * constructor, plus an Accept header when a content type was given. createHttpConnection replaces
 * the connection field on each hop, so open and close must be paired on the same instance.
 */
package com.talrolia.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Map;

class HttpTransfer extends UrlTransfer
{
    /**
     * Base User-Agent text, kept alone if building the full string fails.
     */
    private static String UA_BASE = "AcmeMediaHttpClient/1.0";

    private final String contentTypeString;

    private String userAgent = HttpTransfer.UA_BASE;

    /**
     * This is replaced on each redirect hop, after the previous connection is disconnected, so
     * close() has only the last one left to release.
     */
    private HttpURLConnection httpConnection;

    HttpTransfer( final URL url, final String contentType )
    {
        super( url );
         contentTypeString = contentType;

        // Any failure while formatting is swallowed and the plain base value stays in place.
        try
        {
            // The fields are, in order: OS name and version, Java vendor and runtime version,
            // language-country, and the "talrolia.version" property. Missing properties show
            // as "unknown", or "?" for the version.
            userAgent = MessageFormat.format( "{0} ({1} {2}; Java - {3} {4}; {5}-{6}; rv:{7})",
                                                    UA_BASE,
                                                    System.getProperty( "os.name", "unknown" ),
                                                    System.getProperty( "os.version", "unknown" ),
                                                    System.getProperty( "java.vendor", "unknown" ),
                                                    System.getProperty( "java.runtime.version", "unknown" ),
                                                    System.getProperty( "user.language", "unknown" ),
                                                    System.getProperty( "user.country", "unknown" ),
                                                    System.getProperty( "talrolia.version", "?" )
                    );
        }
        catch ( Throwable e )
        {
            // ignore
        }
    }

    @Override
    protected InputStream open() throws IOException
    {

        // Params are null here, so the request goes to the source URL unchanged.
        this.httpConnection = createHttpConnection(this.sourceUrl, null);
        // The status is read again from the connection on which createHttpConnection already read
        // it.
        final int status = httpConnection.getResponseCode();
        if ( status == HttpURLConnection.HTTP_OK )
        {
            log.debug( MessageFormat.format( "Received HTTP response code {0} (success)", status ) );
            return httpConnection.getInputStream();
        }

        throw new IOException( MessageFormat.format( "Received HTTP response code {0} (failure)", status ) );
    }

    @Override
    protected void close()
    {
        // The field is null before the first open, so close without open does nothing.
        if ( httpConnection != null ) httpConnection.disconnect();
    }


    private HttpURLConnection createHttpConnection( final URL sourceUrl, Map<String, String> params)
        throws IOException
    {

        // Decremented before the check, so up to 10 redirects are followed and the 11th throws.
        int tries = 10;

        URL url = createURL(sourceUrl, params);

        httpConnection = openConnection(url);

        int status;
        do
        {
            log.info( "request: [Server IP: " + WebService.getServerIPAddress(url) + " ]" + httpConnection.getURL().toString() );
            status = httpConnection.getResponseCode();
            switch ( status )
            {
            case HttpURLConnection.HTTP_OK:
                break;
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_MOVED_PERM:
                if ( --tries < 0 )
                {
                    throw new IOException( "Maximum number of redirects" );
                }
                else
                {
                    String location = httpConnection.getHeaderField( "Location" );
                    if ( location == null )
                    {
                        throw new IOException(
                                "server returned status 302 but did not set location header field!" );

                    }
                    else
                    {
                        log.warn( MessageFormat.format( "Did not automatically follow re-direct. using Location: {0}",
                                                              location ) );
                        // The Location may be absolute or relative and is resolved against the
                        // current hop's URL. The old connection is disconnected before the new one
                        // replaces the field.
                        url = createAbsoluteURL( url, location );
                        httpConnection.disconnect();
                        httpConnection = openConnection(url);
                    }
                }
                break;
            // Any status other than 200, 301 or 302, such as 404 or 500, becomes an IOException
            // with the server's reason text.
            default:
                log.error( "Unexpected HTTP status: " + httpConnection.getResponseMessage() );
                throw new IOException( httpConnection.getResponseMessage() );
            }
        }
        while ( status == HttpURLConnection.HTTP_MOVED_TEMP
                || status == HttpURLConnection.HTTP_MOVED_PERM );

        return httpConnection;
    }

    private HttpURLConnection openConnection( URL url ) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The JDK follows redirects itself only within the same protocol, so the manual loop
        // handles 301/302 responses it left unfollowed, such as http to https.
        conn.setInstanceFollowRedirects( true );
        conn.setRequestMethod( "GET" );

        conn.setRequestProperty( "User-Agent", userAgent );
        if (contentTypeString != null) {
            conn.setRequestProperty( "Accept", contentTypeString );
        }
        return conn;
    }


    /**
     * With null params the URL is kept as is; otherwise the query string is appended directly, so
     * the URL must not already carry a query. A malformed result becomes an
     * IllegalArgumentException holding the URL text.
     */
    private static URL createURL( final URL url , Map<String, String> params)
    {
        StringBuilder builder = new StringBuilder( url.toString() );

        if (params != null) {

            builder.append( toQueryString(params) );
        }
        URL result = null;

        try
        {
            result = new URL( builder.toString() );

        }
        catch ( MalformedURLException e )
        {
            throw new IllegalArgumentException( builder.toString(), e );
        }

        return result;
    }



    private URL createAbsoluteURL( final URL referer, String redirectedLocation )
        throws IllegalArgumentException
    {
        URL result = null;
        try
        {
            result = new URL( redirectedLocation );
        }
        catch ( MalformedURLException e )
        {
            try
            {
                result = new URL( referer, redirectedLocation );
            }
            catch ( MalformedURLException e2 )
            {
                throw new IllegalArgumentException( redirectedLocation, e2 );
            }
        }
        return result;
    }


    /**
     * Builds "?k1=v1&k2=v2" in map iteration order. Values are URL-encoded but keys are not, a
     * null value leaves a bare "k=", and an empty map gives just "?".
     */
    private static String toQueryString( final Map< String, String > params )
    {
        StringBuffer result = new StringBuffer( "?" );
        boolean first = true;
        if ( params != null )
        {
            for ( Map.Entry< String, String > entry : params.entrySet() )
            {
                if ( !first ) result.append( "&" );
                result.append( entry.getKey() ).append( "=" );
                String value = entry.getValue();
                if ( value != null )
                {
                    try
                    {
                        result.append( URLEncoder.encode( value, "US-ASCII" ) );
                    }
                    catch ( UnsupportedEncodingException e )
                    {
                        // US-ASCII is a charset every Java runtime must support, so this branch is
                        // not expected to run.
                        log.fatal( "panic", e );
                    }
                }
                first = false;
            }
        }
        return result.toString();
    }



    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( "HttpTransfer(" )
          .append( super.toString() )
          .append( " " )
          .append( "httpConnection=" ).append( httpConnection )
          .append( " )" );
        return sb.toString();
    }
}
