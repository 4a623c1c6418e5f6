package com.talrolia.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Source for fetching configuration parameters from the
 * application properties.
 *
 */
public final class Configuration
{
    private static final Log log = LogFactory.getLog( Configuration.class );

    /**
     * This must match ApplicationProperties.ROOT_INSTALL_DIR_KEY, which resolves the same
     * directory.
     */
    static final String ROOT_INSTALL_DIR_KEY = "talrolia.root.install.dir";

    /**
     * The order differs from ApplicationProperties: "lax.root.install.dir" is tried first here,
     * and "user.dir" is not a fallback at all.
     */
    static private final String[] ROOT_INSTALL_DIR_KEYS =
        { "lax.root.install.dir", ROOT_INSTALL_DIR_KEY, "install4j.appDir" };

    /**
     * This is loaded when the class initialises, from agent.properties under "etc". Since "etc" is
     * relative, it is resolved against the installed location. It is null if loading failed.
     */
    public final static ApplicationProperties values =
        ApplicationProperties.instance( new File( "etc" ), "agent", null );

    public static synchronized ApplicationProperties getApplicationProperties()
    {
        return values;
    }
    
    /**
     * Returns an ImmutableProperties snapshot of the shared values, so callers reading several
     * keys get one consistent view.
     */
    public static ImmutableProperties snapshot() {
    	return values.snapshot();
    }

    public static File getRootInstallDir() throws FileNotFoundException
    {
        return getDirFromSystemProperty( ROOT_INSTALL_DIR_KEYS, "root installation directory" );
    }

    /**
     * The first key with a non-empty value decides the result. If that directory is missing or not
     * writable it throws at once, and later keys are not tried. An empty value counts as unset.
     */
    private static File getDirFromSystemProperty( String[] keys, String description ) throws FileNotFoundException
    {
        // Every key is tried in array order. Only when none is set does the final
        // FileNotFoundException get thrown.
        for ( String key : keys )
        {
            log.trace( MessageFormat.format( "Trying system property ''{0}'' to determine {1}.",
                                                   key, description ) );
            String pathString = System.getProperty( key );
            if ( pathString != null && pathString.length() > 0 )
            {
                log.info( MessageFormat.format( "Using system property ''{0}'' as {1}: ''{2}''",
                                                      key, description, pathString ) );
                File file = new File( pathString );
                if ( !file.isDirectory() )
                {
                    throw new FileNotFoundException( MessageFormat.format(
                        "System property for {0} is not a directory: ''{1}''", description, file.getAbsolutePath() ) );
                }
                if ( !file.canWrite() )
                {
                    throw new FileNotFoundException( MessageFormat.format(
                        "System property for {0} is not writable: ''{1}''", description, file.getAbsolutePath() ) );
                }
                return file;
            }
            else
            {
                log.debug( MessageFormat.format( "System property ''{0}'' not found.", key ) );
            }
        }
        throw new FileNotFoundException( "A system property for " + description + " was not found." );
    }


    /**
     * Applies "key=value" arguments to the shared values, then prints every Key with its current
     * value. A key that is not set prints its default or null, as get() returns it.
     */
    public static void main( String[] args ) throws IOException
    {
        ApplicationProperties props = getApplicationProperties();
        props.update( args );
        for ( Key key : Key.values() )
        {
            System.out.println( key + "=" + props.get( key ) );
        }
    }

    /**
     * This enum has no constants.
     */
    public enum InstallationKey
    {
        ;
    }

    /**
     * These constants name the settings in agent.properties. AuthenticationUrl, AuditUrl, PASSKEY
     * and REGISTRATION_TOKEN are read by Authenticator and AuditReporter.
     */
    public enum Key
    {
        /**
         * The Url used for requesting the AuthToken to verify the identity of the agent
         *
         */
        AuthenticationUrl,

        /**
         * the folder where files from the feed location are downloaded to
         *
         */
        DownloadFolder,

        /**
         * the size of the transfer buffer
         */
        TransferBufferSize,

        /**
         * the folder where files to local destinations are copied to before uploading
         *
         */
        UploadFolder,

        /**
         * the folder where files moved to local location are placed visual inspection/archive
         *
         */
        ArchiveFolder,

        @Deprecated
        LatestAvailableVersion,

        /**
         * the ulr to use when uploading files to a destination if not ftp
         */
        UploadLocationUrl,

        /**
         * the maximum number of concurrent file downloads
         *
         */
        MaxConcurrentDownloads,

        /**
         * the maximum number of files to upload concurrently
         *
         */
        MaxConcurrentUploads,

        /**
         * the maximum number of files to integrate concurrently
         *
         */
        MaxConcurrentIntegrations,

        /**
         * the interval in seconds agent uses when polling the polling message queue
         *
         */
        PollingInterval,

        /**
         * the url of the polling message queue utilized by agent to retrieve new file information
         *
         */
        PollingUrl,

        /**
         * the url of type <br/><br/><code>?jobId=&fileId=&message=&errorType=</code>
         *
         */
        StatusUrl,

        /**
         * the interval between 2 polls after which agent processes files asynchronously if any attempts have failed
         *
         */
        FilePollingInterval,

        /**
         * the url of type <br/><br/><code>?fileId=</code>
         *
         */
        FileUrl,

        /**
         * determines if traces are sent to the server, messages are correlated based on jobid,fileid
         *
         */
        TraceEnabled,

        /**
         * log level
         *
         */
        TraceLevel,

        /**
         * the url to which traces are sent
         *
         */
        TraceUrl,

        /**
         * the url of type <br/><br/><code>?msg=&type=&hostName=&hostUser=</code>
         *
         */
        AuditUrl,

        /**
         * for debug purposes
         *
         */
        Restart,

        /**
         * a flag to indicate weather to restart immediately, changing from version - x to version - y
         */
        RestartImmediately,

        /**
         * the number of milliseconds to timeout http requests
         *
         */
        HttpTimeout,

        /**
         * the number of milliseconds to timeout http requests read content
         *
         */
        HttpReadTimeout,

        @Deprecated
        UpdateArchiveUrl,

        /**
         * DNS cache TTL in seconds
         *
         */
        DNS_CACHE_TTL,

        Proxy,

        /**
         * the port number to use when connecting to a proxy
         */
        ProxyPort,

        /**
         * host name to the proxy
         */
        ProxyHost,

        /**
         * for authenticated proxies
         */
        ProxyUser,

        /**
         * for authenticated proxies
         */
        ProxyPassword,

        /**
         * configuration key used to determine if agent logs get sent to the servers.
         */
        SendLogFiles,

        /**
         * the url template used for requesting uploading credentials
         */
        SendLogFilesRequestUrl,

        /**
         * the url used to signal that files have been pushed to the server
         */
        SendLogFilesCompleteUrl,

        /**
         * the url template used for requesting uploading credentials used by AUP upload job
         */
        SendIntegrationFilesRequestUrl,

        PASSKEY,


        /** seconds */
        REPORTING_INTERVAL,

        REGISTRATION_TOKEN,


        WORK_QUEUE_SIZE,

        TEMP_DIR,

        UPDATE,

        VERSION,

        UseExpectContinue,


        /**
         * If true, agent will automatically restart after successful update installation.
         */
        RestartAutoUpdate,


        UseSolrafen,

        SolrafenUserName,
        SolrafenToken,
        SolrafenClientMaxKbps,
        SolrafenHost,
        SolrafenAlternativeHost,
        SolrafenTcpPort,
        SolrafenUdpPort,


    	/**
    	 * defines how often (in seconds) agent should check whether the progress of file upload/download has changed
    	 */
    	TransferJobProgressCheckInSeconds,
        NumberOfDownloadChannels,
        UPDATE_CATALOG_URL
    }

    /**
     * These settings are kept apart from Key. No code in this package reads them.
     */
    public enum ConfigurationKey
    {
        AgentUploadProtocol,
        FileAgeFilter, IntegrationProfileId, MaxRetry, TestMediaId, MediaInfoPattern, MediaInfoCommand;
    }


}
