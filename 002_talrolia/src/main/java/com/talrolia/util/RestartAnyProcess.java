/*
 * Restarts a named service through the platform adaptor: a stop, a ten-second pause, then a start.
 * Neither controlService result is checked, so the start runs even after a failed stop.
 */
package com.talrolia.util;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Restart Any process where you know the service it is running under. 
 *
 */
public class RestartAnyProcess implements Runnable {
	private final PlatformFinder adaptor = PlatformFinder.instance();
	private static final Log log = LogFactory.getLog(RestartAnyProcess.class);
	private String serviceName;
	
	public RestartAnyProcess(String serviceName) throws FileNotFoundException, IOException {
		this.serviceName =	serviceName;	
	}
	
	/** 
	 * Restarts the service.
	 * 
	 */
	 public void run() {
        adaptor.controlService(serviceName, PlatformFinder.ServiceAction.STOP);
        
        try {
            // An interrupt cuts the pause short; the stack trace is printed and the start still
            // runs.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
 
            e.printStackTrace();
        }
        
    	adaptor.controlService(serviceName, PlatformFinder.ServiceAction.START);
	 }


}
