package com.talrolia.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Trace Log Appender.
 */
public class TraceAppender extends AppenderSkeleton implements PersistantProperties.Listener {
	
	/**
	 * This threads PUSH method sleeps this long when it has an error.
	 */
	private static final int RECONNECT_DELAY_MS = 30 * 1000; // 30 seconds 
	
    private static final int QUEUE_SIZE = 50; 
    private static final String THREAD_NAME = "TraceWriter";
    private final BlockingQueue<String> queue;
    private ApplicationProperties configuration;
    private final AtomicBoolean enabled = new AtomicBoolean(false);
    private URLConnection connection;
    private OutputStream outputStream;
    private Thread dispatcherThread;
    
    /**
     * Create the appender.
     */
	public TraceAppender() {
		super();
        this.queue =  new ArrayBlockingQueue<String>(QUEUE_SIZE);
        this.enabled.set(true);
        
        // set default options
        this.setThreshold(Level.toLevel("DEBUG"));
        this.setLayout(new PatternLayout ("%d{ISO8601} [%14.14t] %-5p %36.36c %x - %m%n"));
    }

	/**
	 * @return if the queue is enabled or not
	 */
	public boolean isEnabled() {
		return enabled.get();
	}
	
    /**
     * Set the configuration and start our push method.
     * @param configuration
     */
    public void setConfiguration(ApplicationProperties configuration) {
    	this.configuration = configuration;
    	this.activateOptions();
    }
    
    /**
     * Watch for trace.level changing.
     * @param key
     * @param oldValue
     * @param newValue
     */
	@Override
	public void valueChanged(String key, String oldValue, String newValue) {
        if (Configuration.Key.TraceLevel.name().equals(key)) {
        	String level = newValue;
        	// OFF still lets errors through. log4j maps an unrecognised level name to DEBUG.
        	if (level.equals("OFF")){
        		level = "ERROR";
        	}
        	this.setThreshold(Level.toLevel(level));
        }
	}

    /** 
     * Place a new entry to the trace queue (conditionally) .
     * @param loggingEvent
     */
	@Override
	public void append(LoggingEvent loggingEvent) {

        if (!this.enabled.get()) {  
            return;  
        }  
        
        // dont append to Trace logger. 
        if (Thread.currentThread().getName().equals(THREAD_NAME)) {
        	return;
        }
        
        StringBuilder sb = new StringBuilder(layout.format(loggingEvent));
        // With a layout that ignores throwables, such as PatternLayout, the stack trace lines are
        // appended here.
        if (layout.ignoresThrowable()) {  
            String[] ins = loggingEvent.getThrowableStrRep();  
            if (ins != null) {  
	        	for (String in : ins) {
	                sb.append(in);
	                sb.append(Layout.LINE_SEP);
	            }
            }
        }
        
        String msg = sb.toString();
        boolean added = this.queue.offer( msg );
        if (!added) {
        	// queue full: discard the oldest entry to make room for this one
        	queue.poll();
        	queue.offer(msg);
        }
	}

    /** 
     * Start up the push method in a new thread.
     */
	@Override
	public void activateOptions() {
		// Without a configuration nothing starts. Each call that has one registers another
		// listener and starts another dispatcher thread.
		if (this.configuration != null) {
			this.configuration.addListener(this);
	        Thread t = new Thread(dispatcher, THREAD_NAME);  
	        dispatcherThread = t;
	        t.start();
		}
	}
	
	 /**
     * Trace appender requires a layout.
     */
    public boolean requiresLayout() {  
        return true;  
    }  
    
    /** 
     * Close the connection, mark the appender closed and wake the dispatcher so that it ends.
     */
    public void close() {  
        if (this.closed) {  
            return;  
        }  

    	this.closeConnection();
        this.closed = true;  
        if (dispatcherThread != null) {
        	dispatcherThread.interrupt();
        }
    }  

    /** 
     * This is the task which is run in a separate Thread
     */
    private final Runnable dispatcher = new Runnable() {  
	        public void run() {  
	            this.dispatch();  
	        }  
	  
	        private void dispatch() {  
	        	            	
	            // The closed flag is checked only between messages; take() blocks until something
	            // is queued or close() interrupts it.
	            while (!closed) {  
	                try {  
	                   	String msg = queue.take();
	                    // The URL is read again for each message, so a change to TraceUrl applies
	                    // to the next send.
	                    String traceURL  = configuration.get(Configuration.Key.TraceUrl);
	                    URL u = new URL(traceURL);	
	                    /* Set the two request parameters */
	                    Map<String, String> form = new HashMap<String,String>();
	                    // The level sent is the appender's threshold, not the level of the event.
	                    form.put("level", TraceAppender.this.getThreshold().toString());
	                    form.put("msg", msg );
	                    connection = WebService.createAuthenticatedConnection(WebService.Method.Trace, u, form, configuration);
	                } catch (InterruptedException e) {
	                	// close() woke the wait; the loop ends on the closed flag.
	                } catch (Exception e) {
	                	e.printStackTrace();
	                    try { 
	                    	// A message whose send failed is dropped, and sending pauses for 30
	                    	// seconds.
	                    	Thread.sleep(RECONNECT_DELAY_MS);
	                    } catch(InterruptedException e2) {}
	                } finally {
	                	closeConnection();
	                }
	            }  
	        }  
    };
    
    /**
     * Close the connection.
     */
    void closeConnection() {
		// The connection reference is cleared only after the stream closes without error.
		if (outputStream != null) {
			try {
				outputStream.close();
				connection = null;
			} catch (IOException e) {}
		}    	
    }
}
