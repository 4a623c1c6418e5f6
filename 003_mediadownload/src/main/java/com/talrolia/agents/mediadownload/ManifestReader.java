/*
 * Fetches the current manifest. call reads the polling URL from configuration, sends an
 * authenticated query carrying this host's name and user, and parses the response into a Manifest.
 * Implementing Callable lets the poll run on an executor, and a failure yields null instead of an
 * exception.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Authenticator;
import com.talrolia.util.Configuration;
import com.talrolia.util.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Polls the manifest URL and parses the returned manifest.
 * 
 */
public class ManifestReader implements Callable<Manifest>
{
    private final static Log log = LogFactory.getLog(ManifestReader.class);
    
    private final ApplicationProperties configuration;

    /**
     * Constructor.
     * @param configuration 
     * @throws MalformedURLException 
     */
    protected ManifestReader(ApplicationProperties configuration) 
        throws MalformedURLException
    {
        this.configuration = configuration;
    }

    /**
     * Calls the web servcie via an authenticated connection method and returns
     * the manifest read from it, or null on failure.
     */
    @Override
    public Manifest call()
    {
        log.debug("Manifest reader start");
        InputStream is = null;
        Manifest manifest = null;
        try
        {
            // The URL is read from configuration on every call, so a changed polling address is
            // used on the next poll.
            URL url = new URL(this.configuration.get(Configuration.Key.PollingUrl));
            Authenticator authenticator = Authenticator.getAuthenticator(this.configuration);

            // These three values go with the query; acceptPackages is always "true" here.
            Map <String, String> valueMap = new HashMap<String, String>();
            valueMap.put("hostName", authenticator.getHostName());
            valueMap.put("hostUser", authenticator.getHostUser());
            valueMap.put("acceptPackages", "true");
            
            URLConnection uc = WebService.createAuthenticatedConnection(WebService.Method.Query, url, valueMap, this.configuration);
            

            is = uc.getInputStream();
            manifest = new Manifest(is);
            log.info("Manifest received: "+manifest.toString());
            
        }
        catch (Exception e)
        {
            log.error("Manifest read failed: "+e);
        }
        finally 
        {
            // The stream is closed whether or not parsing succeeded, and a failing close is
            // ignored since the result is already decided.
            if(is != null) try {is.close();} catch(IOException e){ /* swallow */ }            
        }

        return manifest;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ManifestReader(").append("configuration=").append(this.configuration).append(")");
        return sb.toString();
    }

    /**
     * Test main
     * @param argv
     */
    public static void main(String[] argv)
    {
        try
        {
            ApplicationProperties config = Configuration.getApplicationProperties();
            Manifest manifest = new ManifestReader(config).call();
            // Prints "null" when the read failed.
            System.out.println(manifest == null ? manifest : manifest.toString());
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
    }
}
