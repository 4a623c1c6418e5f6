/*
 * Runs the media download service as a daemon. main builds a context from the command-line
 * arguments, then calls init and start, and afterwards registers a shutdown hook that calls stop.
 * init loads the application properties, applies the arguments to them, gives them to the trace
 * appender and may set the JVM DNS cache TTL before it creates the DownloadController. start, stop
 * and destroy pass their work on to that controller, so init must run first.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Configuration;
import com.talrolia.util.Daemon;
import com.talrolia.util.TraceAppender;

import java.security.Security;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

public class MediaDownloadDaemon implements Daemon {
    private static final Log log = LogFactory.getLog(MediaDownloadDaemon.class);
    private String[] arguments;

    private ApplicationProperties configuration;
    private DownloadController downloadController;
    /**
     * Looked up once, when the class loads, as the log4j root logger's appender named TRACE, and
     * shared by every instance.
     */
    private static TraceAppender appender = (TraceAppender) Logger.getRootLogger().getAppender("TRACE");

    public static void main(String[] args){
        DefaultContext context = new DefaultContext(args);
        final MediaDownloadDaemon daemon = new MediaDownloadDaemon();
        try {
            daemon.init(context);
            daemon.start();
            // The hook is added only after start returns, so a failure in init or start only logs
            // a fatal message.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    daemon.stop();
                }
            });
        }catch(Exception e){
            log.fatal("Server startup failed " + e.getMessage());
        }
    }

    public void init( Context context)throws Exception{
        log.info("****************  SERVICE INITIALIZING  ****************");
        arguments = context.getArguments();
        configuration = Configuration.getApplicationProperties();

        // The arguments are applied before the appender and controller receive the configuration,
        // so both see the updated values.
        configuration.update(arguments);
        appender.setConfiguration(configuration);

        // PollingUrl is required; without it init throws and the controller is never created.
        if (configuration.get(Configuration.Key.PollingUrl)!=null ){
            String dnsCacheTtl = "";
            //  If the DNS cache TTL config value is assigned
            //  update the java.security.Security properties.
            if ( (dnsCacheTtl = configuration.get(Configuration.Key.DNS_CACHE_TTL)) != null && dnsCacheTtl.length() > 0){
                try {
                    // Parsing only checks the value, and the original string is stored: "30" sets
                    // a 30 second TTL, while "abc" is logged at debug level and leaves the setting
                    // untouched.
                    Integer.parseInt(dnsCacheTtl);
                    Security.setProperty("networkaddress.cache.ttl",dnsCacheTtl);
                } catch (NumberFormatException e) {
                    log.debug("Configuration parameter DNS_CACHE_TTL is not an integer");
                }
            }
            downloadController = new DownloadController(configuration);
            log.info("****************  SERVICE INITIALIZED  ****************");
        } else{
            log.fatal("Missing configuration parameter from agent properties file");
            throw new NullPointerException("Failed to initialize from properties file");
        }

    }
    
    public void start() throws Exception {
        log.info("****************  SERVICE STARTING  ****************");
        log.info("java class path: "+ System.getProperty("java.class.path"));
        downloadController.start();
        log.info("****************  SERVICE STARTED  ****************");
    }

    public void stop(){
        try{
            log.info("****************  SERVICE STOPPING  ****************");
            // A failure here is caught and logged as a warning, so the shutdown hook ends without
            // throwing.
            downloadController.stop();
            log.info("****************  SERVICE STOPPED  ****************");
        }catch(Exception e){
        	log.warn("Error on service shutdown", e);
        }
    }

    public void destroy(){
        downloadController.destroy();
    }
}
