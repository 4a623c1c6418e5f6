package com.talrolia.util;

import com.talrolia.autoupdate.ProductUpdateKey;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory for authenticated http, https and file URL connections to the web services.
 */
public final class WebService
{   
    /**
     * Names of the service requests, used in the log output.
     */
    public enum Method
    {
        Auth,
        Query,
        Status,
        Trace,
        Audit,
        UploadLocation,
        Files,
        SendLogFilesRequestUrl,
        SendLogFilesCompleteUrl,
        SendIntegrationFilesRequestUrl,
        SendIntegrationFilesCompleteUrl,
        DoneAutoUpdateReset,
        TestUploadReset,
        MediaValidation
    }

    private static final String CONTENT_TYPE = "text/xml,application/xml";
    private static final Log log = LogFactory.getLog(WebService.class);

    private static final String UA_BASE = "ExtremeReachhost/1.0";

    /**
     * Built once during class initialisation. If the configured version or any system property
     * can't be read, the value falls back to UA_BASE alone.
     */
    public static final String USER_AGENT = getUserAgentString();

    /**
     * Returns an authenticated http or https URL connection, or a plain file URL connection, for the specified URL.
     *
     * @param method     The request, used for logging.
     * @param url        The URL to connect to.
     * @param params     The query parameters to append to the URL.
     * @param properties The application properties.
     *
     * @return The URL connection.
     *
     * @throws IOException            If an I/O error occurs creating a connection, or the protocol is not 'http',
     *                                'https' or 'file'
     * @throws UnrecoverableException If unable to create a connection
     */
    public static URLConnection createAuthenticatedConnection(final Method method, final URL url, final Map<String, String> params, final ApplicationProperties properties) throws IOException, UnrecoverableException
    {
        // file: URLs get neither a session key nor query parameters, only a plain connection.
        URLConnection urlc = null;

        final String protocol = url.getProtocol();
        if ("http".equals(protocol) || "https".equals(protocol))
        {
            urlc = createHttpConnection(method, url, params, properties);
        }
        else if ("file".equals(protocol))
        {
            urlc = url.openConnection();
        }
        else
        {
            throw new IOException("Unsupported protocol: " + protocol);
        }
        return urlc;
    }
    
    /**
     * Resolves the host of the specified URL.
     *
     * @param url The URL whose host to resolve
     * @return The IP address of the host, or an empty string if it can't be resolved
     */
    public static String getServerIPAddress(URL url){
        // Returns "" on any failure, so the request log line is still written. Each call does a
        // DNS lookup.
        String ret = "";
        try {
            InetAddress ia;
            ia = InetAddress.getByName(url.getHost());
            ret = ia.getHostAddress();
        } 
        catch (UnknownHostException ex) {
            log.error(ex);
        }
        catch (Exception exc){
            log.error(exc);
        }
        return ret;
    }

    private static HttpURLConnection createHttpConnection(final Method method, final URL url, final Map<String, String> params, final ApplicationProperties properties) throws IOException, UnrecoverableException
    {
        HttpURLConnection urlc = null;

        // A session key is fetched only when none is held. An existing key is used as is.
        final Authenticator authenticator = Authenticator.getAuthenticator(properties);
        if (authenticator.getSessionKey() == null)
        {
            authenticator.refresh();
        }

        // The session key is appended to the URL text exactly as given, then the query string, so
        // url must end where the key belongs.
        final URL urlWithSessionId = createURL(url, params, authenticator, properties);

        // Timeouts are in seconds and stored as strings. "30" becomes 30000 ms. A value that is
        // not a number leaves the JDK defaults and logs a warning.
        final String connectTimeout = properties.get(Configuration.Key.HttpTimeout, "30");
        final String readTimeout = properties.get(Configuration.Key.HttpReadTimeout, "60");        

        final HttpURLConnection firstConnection = makeConnection(urlWithSessionId, CONTENT_TYPE);

        //Authenticated proxies require a Proxy-Authorization header
        //Get user/password from the properties to create a basic authentication token
        String username =  properties.get(Configuration.Key.ProxyUser);
        String password = properties.get(Configuration.Key.ProxyPassword);
        String proxyAuthorization = null;
        // The header is sent when either value is non-blank, and a missing one becomes empty. For
        // example, user "u" with no password encodes "u:" as "dTo=". The bytes use the platform
        // charset.
        if((username != null && username.trim().length() != 0) || (password != null && password.trim().length() != 0)){
            String up = (username == null ? "" : username) + ":" + (password == null ? "" : password);
            String encodedUp = new String(Base64.encodeBase64(up.getBytes()));
            proxyAuthorization = "Basic " +encodedUp;
            firstConnection.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        }
        
        urlc = firstConnection;

        try
        {
            urlc.setConnectTimeout(Integer.parseInt(connectTimeout) * 1000);
            urlc.setReadTimeout(Integer.parseInt(readTimeout) * 1000);
        }
        catch (NumberFormatException nfe)
        {
            log.warn("Not setting Http Connect and Read Timeouts due to failure");
            log.error(nfe);
        }

        int responseCode;
        // Loop until we get a good response, or an unrecoverable error
        for (int retries = 10; true;)
        {
            String responseMessage;

            // Methods whose name starts with "Trace" are not logged. Any new enum name with that
            // prefix is silenced too.
            if(!method.toString().startsWith("Trace")){
                // the URL without the session key is logged
                log.info(String.format("%s request: [Server IP: %s] %s", method.toString(), getServerIPAddress(url), url));
            }
            // This call sends the request. The JDK has already followed any redirect it can, so a
            // 301 or 302 arriving here is one it did not follow, such as a switch between http and
            // https.
            responseCode = urlc.getResponseCode();
            // Logged at info level, but only when debug is enabled.
            if(!method.toString().startsWith("Trace") && log.isDebugEnabled()){
                log.info(String.format("%s response: %d [%s] %s", method.toString(), responseCode, urlc.getResponseMessage(), url));
            }
            switch (responseCode)
            {
                case HttpURLConnection.HTTP_OK:
                    break;

                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    if (--retries < 0)
                    {
                        // we've tried many times and just aren't getting it.
                        throw new UnrecoverableException("Maximum number of redirects");
                    }
                    final String location = urlc.getHeaderField("Location");
                    if (location != null)
                    {
                        log.warn(MessageFormat.format("{0} client did not automatically follow re-direct. Using Location: {1}", 
                            method.toString(), 
                            location));
                        urlc = createRedirectConnection(urlc, location);
                        // the new connection gets the proxy header and timeouts of the first one
                        if (proxyAuthorization != null)
                        {
                            urlc.setRequestProperty("Proxy-Authorization", proxyAuthorization);
                        }
                        urlc.setConnectTimeout(firstConnection.getConnectTimeout());
                        urlc.setReadTimeout(firstConnection.getReadTimeout());
                        break;
                    }
                    else
                    {
                        throw new UnrecoverableException("Server returned HTTP status 302 but did not set location header field!");   
                    }

                case HttpURLConnection.HTTP_NOT_FOUND:
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    // Unrecoverable error--just go away.
                    log.error(MessageFormat.format("{0} response: HTTP status {1}: ", 
                        method.toString(), 
                        responseCode));
                    throw new UnrecoverableException("HTTP status " + responseCode);

                default:
                    // bad response
                    responseMessage = urlc.getResponseMessage();
                    log.error(MessageFormat.format("{0} response: unexpected HTTP status {1}: {2}", 
                        method.toString(), 
                        responseCode, 
                        responseMessage));
                    throw new UnrecoverableException(responseMessage);
            }
            // Only a redirect goes round the loop again.
            if (!(responseCode == HttpURLConnection.HTTP_NOT_FOUND || 
                responseCode == HttpURLConnection.HTTP_BAD_REQUEST || 
                responseCode == HttpURLConnection.HTTP_MOVED_PERM || 
                responseCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                break;
            }
        }
        return urlc;
    }
        
/**
 *  Uses POST to contact services
 */    
public static String createPostHttpConnection(final Method method, final URL url, final Map<String, String> params, final ApplicationProperties properties) throws IOException, UnrecoverableException
    {     
        final Authenticator authenticator = Authenticator.getAuthenticator(properties);
        if(authenticator.getSessionKey() == null)
        {
            authenticator.refresh();
        }
        
        // The session key goes on the URL, but the parameters go in the POST body.
        final URL urlWithSessionId = createURL(url, null, authenticator, properties);
        final String connectTimeout = properties.get(Configuration.Key.HttpTimeout, "30");
        final String readTimeout = properties.get(Configuration.Key.HttpReadTimeout, "60");

        String responseBody = null;        
        PostMethod post = new PostMethod(urlWithSessionId.toString());
        post.setRequestHeader("User-Agent", WebService.USER_AGENT);
        post.setRequestHeader("Accept", CONTENT_TYPE );
        // the parameters below go into the body percent-encoded once, as UTF-8
        post.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        
        //Get user/password from the properties to create a basic authentication token
        String username =  properties.get(Configuration.Key.ProxyUser); 
        String password = properties.get(Configuration.Key.ProxyPassword);
        if((username != null && username.trim().length() != 0) || (password != null && password.trim().length() != 0)){
            String up = (username == null ? "" : username) + ":" + (password == null ? "" : password);
            String encodedUp = new String(Base64.encodeBase64(up.getBytes()));
            post.setRequestHeader("Proxy-Authorization", "Basic " +encodedUp);           
        }
        
        try { 
            // A null map or null value throws inside this try, so it surfaces as
            // UnrecoverableException.
            for(String key : params.keySet()) { 
                post.addParameter(key, params.get(key)); 
            } 
        } 
        catch (Exception e) {            
            log.error("Well, that seems to be an exercise in futility", e);
            throw new UnrecoverableException(e);            
        }        

        HttpClientParams httpparms = new HttpClientParams();
        // All three settings share one try, so a bad connect timeout also skips the read timeout
        // and the redirect limit.
        try
        {
            httpparms.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, Integer.parseInt(connectTimeout) * 1000);
            httpparms.setSoTimeout(Integer.parseInt(readTimeout) * 1000);
            httpparms.setIntParameter(HttpClientParams.MAX_REDIRECTS, 10);
        }
        catch (NumberFormatException nfe)
        {
            log.error("Not setting Http Connect and Read Timeouts due to failure", nfe);
        }

        HttpClient httpclient = new HttpClient(httpparms);
        try {
            
            if (!method.toString().startsWith("Trace")) {
                // the URL without the session key is logged
                log.info(String.format("%s request: [Server IP: %s] %s", method.toString(), getServerIPAddress(url), url));
            }
            httpclient.executeMethod(post);
            int responseCode = post.getStatusCode();
            if (!method.toString().startsWith("Trace") && log.isDebugEnabled()) {
                log.info(String.format("%s response: %d [%s] %s", method.toString(), responseCode, post.getStatusText(), url));
            }            
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // The body must be read here, before releaseConnection() in the finally block
                    // frees the connection.
                    responseBody = post.getResponseBodyAsString();
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    log.error(MessageFormat.format("{0} response: HTTP status {1}: ", 
                        method.toString(), 
                        responseCode));
                        throw new UnrecoverableException("HTTP status " + responseCode);
                default:
                    // bad response
                    log.error(MessageFormat.format("{0} response: unexpected HTTP status {1}: {2}", 
                        method.toString(), 
                        responseCode, 
                        post.getStatusText()));
                    // For unexpected statuses the response body becomes the exception message.
                    throw new UnrecoverableException(post.getResponseBodyAsString());
            }                        
        } finally {
            post.releaseConnection();
        }

        return responseBody;
    }    

    private static URL createURL(final URL url, final Map<String, String> params, final Authenticator authenticator, final ApplicationProperties properties) throws UnrecoverableException
    {
        final StringBuilder urlText = new StringBuilder(url.toString());
        urlText.append(authenticator.getSessionKey());

        if (params != null)
        {
            urlText.append(toQueryString(params));
        }

        URL urlWithSessionId = null;
        try
        {
            urlWithSessionId = new URL(urlText.toString());
        }
        catch (MalformedURLException murle)
        {
            // Could not create URL
            throw new UnrecoverableException(urlText.toString(), murle);
        }

        return urlWithSessionId;
    }

    /**
     * Creates a connection to the redirect URL, resolving 'redirectUrl' against the original URL if it is not a fully
     * qualified URL.
     *
     * @param urlc        The original URL connection
     * @param redirectUrl The redirect URL, which may or may not be fully qualified.
     * @return An http url connection to the redirect URL.
     * @throws IOException If the connection can't be created
     */
    public static HttpURLConnection createRedirectConnection(final HttpURLConnection urlc, final String redirectUrl) throws IOException
    {
        // A fully qualified Location is tried first. A relative one fails to parse here and is
        // resolved against the connection's URL below.
        try
        {
            // If the Location value was a fully-qualified URL, we can make another connection
            return makeConnection(new URL(redirectUrl), urlc.getRequestProperty("Accept"));
        }
        catch (MalformedURLException murle)
        {
            // just continue on to next try
        }
        // Resolve the Location value relative to the original URL
        return makeConnection(new URL(urlc.getURL(), redirectUrl), urlc.getRequestProperty("Accept"));
    }

    /**
     * Returns an http connection for the specified URL and value.
     *
     * @param url    The url to connect to.
     * @param accept The string to set as media-ranges in the the accept header.
     * @return A usable http or https connection.
     */
    public static HttpURLConnection makeConnection(final URL url, final String accept) throws IOException
    {
        final HttpURLConnection urlc;

        // Callers pass only http or https URLs. Any other URL throws ClassCastException here.
        urlc = (HttpURLConnection) url.openConnection();
        urlc.setInstanceFollowRedirects(true);
        urlc.setRequestMethod("GET");
        urlc.setRequestProperty("User-Agent", WebService.USER_AGENT);
        if (accept != null)
        {
            urlc.setRequestProperty("Accept", accept);
        }        
        return urlc;
    }

    /**
     * Returns the specified map of parameters as a query string of escaped US-ASCII text.
     *
     * @param params The map of params to escaped US-ASCII-encode
     * @return The query string with name value pairs separated by '&'
     */
    public static String toQueryString(final Map<String, String> params)
    {
        // The result always starts with "?", so an empty or null map gives "?". Only values are
        // encoded, not keys, and a null value gives "key=". For example, {a="x y", b=null} gives
        // "?a=x+y&b=" in map order.
        final StringBuffer queryString = new StringBuffer("?");
        boolean firstParam = true;

        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                if (!firstParam)
                {
                    queryString.append("&");
                }
                queryString.append(entry.getKey()).append("=");
                final String value = entry.getValue();
                if (value != null)
                {
                    try
                    {
                        queryString.append(URLEncoder.encode(value, "US-ASCII"));
                    }
                    catch (UnsupportedEncodingException uee)
                    {
                        // this should not happen
                        log.fatal("panic", uee);
                    }
                }
                firstParam = false;
            }
        }
        return queryString.toString();
    }

    private static String getUserAgentString()
    {
        try
        {
            // Gives, for example, "ExtremeReachhost/1.0 (Linux 5.4; Java - <vendor> <runtime>;
            // en-US; rv:<version>)". Missing system properties become "unknown".
            return MessageFormat.format("{0} ({1} {2}; Java - {3} {4}; {5}-{6}; rv:{7})",
                                        WebService.UA_BASE,
                                        System.getProperty("os.name", "unknown"),
                                        System.getProperty("os.version", "unknown"),
                                        System.getProperty("java.vendor", "unknown"),
                                        System.getProperty("java.runtime.version", "unknown"),                                            
                                        System.getProperty("user.language", "unknown"),
                                        System.getProperty("user.country", "unknown"),
                                        Configuration.values.get(ProductUpdateKey.VERSION));
        }
        catch(Throwable ignored)
        {
            //As little risk as possible here
            return WebService.UA_BASE;
        }
    }
}
