package com.talrolia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract Platform Adaptor providing shell and service commands for the current operating system.
 */
public abstract class PlatformFinder {
	private static final Log log = LogFactory.getLog(PlatformFinder.class);
	
	public enum ServiceAction {START, STOP, STATUS}  
	public enum Family {
		/**
		 * LINUX runs commands through the absolute /bin/sh, while MAC resolves "sh" from the PATH;
		 * "-c" makes the shell parse the whole command string.
		 */
		LINUX(new PlatformFinder(new String[]{"/bin/sh", "-c"}, ".sh") {
			@Override public String startServiceCommand(String serviceName) {
				return String.format("service %s start", serviceName);
			}
			@Override public String stopServiceCommand(String serviceName) {
				return String.format("service %s stop", serviceName);
			}
			public String statusServiceCommand(String serviceName) {
				return String.format("service %s status", serviceName);
			}
			@Override String killCommand(String serviceName) {
				return null;
			}
			
			@Override public String getFasp2AscpPath() {
				return "bin/linux-64/ascp";
			}

			@Override
			public String getMediaInfoPath() {
				return null; /* Not supported */
			}
		}),
		MAC(new PlatformFinder(new String[]{"sh", "-c"}, ".sh") {
			@Override public String startServiceCommand(String serviceName) {
				// Only the two named services map to their own plists; every other name, including
				// unknown ones, maps to the autoupdate plist.
				String name = "autoupdate";
				if (serviceName.equals("ERMediaDownloader"))
					name = "mediadownload";
				else if (serviceName.equals("ERMediaUploader"))
					name = "mediaupload";
				return String.format("launchctl load -wF /Library/LaunchDaemons/com.talrolia.agents.%s.plist", name);
			}
			@Override public String stopServiceCommand(String serviceName) {
				String name = "autoupdate";
				if (serviceName.equals("ERMediaDownloader"))
					name = "mediadownload";
				else if (serviceName.equals("ERMediaUploader"))
					name = "mediaupload";
				return String.format("launchctl unload -w /Library/LaunchDaemons/com.talrolia.agents.%s.plist", name);
			}
			@Override String killCommand(String serviceName) {
				return null;
			}
			
			@Override
			public String getFasp2AscpPath() {
				return "bin/mac-intel-10.6/ascp"; 
			}
			
			@Override
			public String getMediaInfoPath() {
				return String.format("%s/bin/mac-intel-10.6/mediainfo",System.getProperty("talrolia.root.install.dir"));
			}
		}),
		WINDOWS(new PlatformFinder(new String[]{"cmd", "/c"}, ".bat") {
			@Override public String startServiceCommand(String serviceName) {
				return String.format("net start %s", serviceName);
			}
			@Override public String stopServiceCommand(String serviceName) {
				return String.format("net stop %s", serviceName);
			}
			@Override
			String killCommand(String serviceName) {
				// The service name is ignored: this always force-kills the autoupdate.exe process
				// tree, whatever service is being stopped.
				return "taskkill /T /F /IM autoupdate.exe";
			}
			
			@Override
			public String getFasp2AscpPath() {
				return "bin/windows-32-msvc2012/ascp.exe";
			}
			
			@Override
			public String getMediaInfoPath() {
				return "bin/windows-32-msvc2012/MediaInfo.exe";
			}
		}),
		/**
		 * Every command here is null, so shellExec returns -1 before it would read the null shell
		 * prefix.
		 */
		UNKNOWN(new PlatformFinder(null, "") {
			@Override public String startServiceCommand(String serviceName) {
				return null;
			}
			@Override String stopServiceCommand(String serviceName) {
				return null;
			}
			@Override
			String killCommand(String serviceName) {
				return null;
			}
			
			@Override
			public String getFasp2AscpPath() {
				return null;
			}
			
			@Override
			public String getMediaInfoPath() {
				return null;
			}
		});

		private PlatformFinder adaptor;
		/**
		 * Each constant builds its adaptor once and links it back, so instance() always hands out
		 * one of four shared adaptors.
		 */
		Family(PlatformFinder p) {
			// set the back-pointer to myself
			adaptor = p;
			adaptor.family =this;
		}
	}
	
	/**
	 * Pick the correct adaptor based on the operating system.
	 */
	public static PlatformFinder instance() {
		// Matched by prefix, e.g. "Mac OS X" gives MAC and "Windows 10" gives WINDOWS; any other
		// name, or no property at all, gives UNKNOWN.
		String osName = System.getProperty("os.name");
		if (osName == null) {
			return Family.UNKNOWN.adaptor;
		}
		if (osName.startsWith("Windows"))  {
			return Family.WINDOWS.adaptor;
		}
		if (osName.startsWith("Mac")) {
			return Family.MAC.adaptor;
		}
		if (osName.startsWith("Linux")) {
			return Family.LINUX.adaptor;
		}
		
		return Family.UNKNOWN.adaptor;
	}
	
	private final String[] shellCommand;
	private final String scriptSuffix;
	private Family family;
	
	/**
	 * Private, so the anonymous adaptors inside Family are the only instances.
	 */
	private PlatformFinder(String[] shellCommand,  String scriptSuffix) {
		this.shellCommand = shellCommand;
		this.scriptSuffix = scriptSuffix;
	}
	
	public String getScriptSuffix() {
		return this.scriptSuffix;
	}
	
	public Family getFamily() {
		return family;
	}
	
	abstract String startServiceCommand(String serviceName);
	abstract String stopServiceCommand(String serviceName);
	abstract String killCommand(String serviceName);
	
	public abstract String getFasp2AscpPath();
	
	public abstract String getMediaInfoPath();
	
	/**
	 * Given a service name and an action, execute the appropriate command to start or stop a service.  
	 * @return true if the operation was successful.
	 */
	public boolean controlService(String serviceName, ServiceAction action) {
		String command = null;
		String killCmd = null; 
		if (ServiceAction.START.equals(action)) {
			command = startServiceCommand(serviceName);
		} else if (ServiceAction.STOP.equals(action)) {
			killCmd = killCommand(serviceName);
			command = stopServiceCommand(serviceName);
		} else {
			return false;
		}
		
		// make the system call
		StringBuilder outputStream = new StringBuilder();
		StringBuilder errorStream = new StringBuilder();
		// Stays -1 when shellExec throws, so a thrown exception reports failure.
		int rc = -1;
		try {
			log.info(String.format("%s %s",action.toString().toLowerCase(), serviceName));
			rc = shellExec(command, outputStream, errorStream, null);
			if (0 != rc) {
				log.error(String.format("%s %s failed: rc = %d; %s", action.name().toLowerCase(), serviceName, rc, errorStream.toString()));
			}
		} catch(Exception e) {
			log.error(String.format("%s %s failed: rc = %d; %s", action.name().toLowerCase(), serviceName, rc, errorStream.toString()), e);
		}
		
		// The kill runs even when the stop failed or threw. Its own exit code is only logged, so
		// the result below is the stop's.
		if (ServiceAction.STOP.equals(action) && killCmd != null) {
			// for windows, on Stop, also try taskkill
			outputStream = new StringBuilder();
			errorStream  = new StringBuilder();
			int killRc = -1;
			try {
				log.info(String.format("Killing other instances of: %s",serviceName));
				killRc = shellExec(killCmd, outputStream, errorStream, null);
				if (0 != killRc) {
					log.error(String.format("Kill of %s failed: rc = %d; %s", serviceName, killRc, errorStream.toString()));
				}
			} catch(Exception e) {
				log.error(String.format("Kill of %s failed: rc = %d; %s",serviceName, killRc, errorStream.toString()), e);			
			}
		}
		
		return 0 == rc;
	}

	/**
	 * Execute a command given as a single string.
	 * @param command the entire command to execute
	 * @param outputStream stdout
	 * @param directory the working directory of the command.   defaults to current working directory.
	 * @return exit code
	 */
	public int exec(String command, StringBuffer outputStream, File directory) throws IOException, InterruptedException {
		log.debug("Running command: " + command);
		
		// start the process
		Process p = Runtime.getRuntime().exec(command, null, directory);
		// STDERR is read and dropped on its own thread, so the child cannot stall on a full pipe.
		new PlatformUtil.AsyncStreamReader(p.getErrorStream(), (StringBuilder) null, "stderr reader").start();
		
		// read STDOUT 
		log.trace("getting stdout .. ");
		BufferedReader outputReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String nextLine = null; 
		// Stdout is read to the end before waitFor, so the child cannot stall on a full pipe; with
		// a null buffer the lines are still read but discarded.
		while ((nextLine = outputReader.readLine()) != null) {
			if (null != outputStream) {
				log.trace("append from stdout: " + nextLine);
				outputStream.append(nextLine).append("\n");
			}
		}
		PlatformUtil.quietClose(outputReader);
	
		// wait for the process to terminate and gather return code.
		log.trace("Waiting for process to terminate");
		try {
			return p.waitFor();
		} finally {
			PlatformUtil.quietClose(p.getOutputStream());
			PlatformUtil.quietClose(p.getErrorStream());
		}
	}

	/**
	 * Execute a command.  Command is NOT parsed.  Arguments must be in the array.
	 * @param command Array of arguments
	 * @param outputStream stdout
	 * @param directory the working directory of the command.   defaults to current working directory.
	 * @return exit code
	 */
	public int exec(String[] command, StringBuffer outputStream, File directory) throws IOException, InterruptedException {
		log.debug(String.format("Running command: %s", Arrays.asList(command)));
		
		// start the process
		Process p = Runtime.getRuntime().exec(command, null, directory);
		// STDERR is read and dropped on its own thread, so the child cannot stall on a full pipe.
		new PlatformUtil.AsyncStreamReader(p.getErrorStream(), (StringBuilder) null, "stderr reader").start();
		
		// read STDOUT 
		log.trace("getting stdout .. ");
		BufferedReader outputReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String nextLine = null; 
		while ((nextLine = outputReader.readLine()) != null) {
			if (null != outputStream) {
				log.trace("append from stdout: " + nextLine);
				outputStream.append(nextLine).append("\n");
			}
		}
		PlatformUtil.quietClose(outputReader);
	
		// wait for the process to terminate and gather return code.
		log.trace("Waiting for process to terminate");
		try {
			return p.waitFor();
		} finally {
			PlatformUtil.quietClose(p.getOutputStream());
			PlatformUtil.quietClose(p.getErrorStream());
		}
	}

	/**
	 * Execute a command using the platform shell (sh or cmd)
	 * @param command
	 * @param outputStream stdout
	 * @param errorStream stderr
	 * @param directory the working directory of the command.  defaults to current working directory.
	 * @return exit code
	 */
	public int shellExec(String command, StringBuilder outputStream, StringBuilder errorStream, File directory) throws InterruptedException, IOException {
		
		// Null or blank commands return -1 without starting a process, the same code that is used
		// for failure.
		if (null == command || command.trim().length() == 0) {
			log.error("shellExec: empty Command");
			return -1;
		}
		
		log.debug("Running command: " + shellCommandLine(command));
		
		// The command becomes one final argument after the shell prefix, e.g. {"cmd", "/c", "net
		// stop X"}.
		String[] fullCommand = new String[shellCommand.length + 1];
		int i = 0;
		for (;i < shellCommand.length; i++) {
			 fullCommand[i] = shellCommand[i];
		}
		fullCommand[i] = command;
		
		return exec(outputStream, errorStream, directory, fullCommand);
	}
	
	/**
	 * Only used for logging, e.g. "/bin/sh -c service x start".
	 */
	private String shellCommandLine(String cmd) {
		StringBuilder b = new StringBuilder();
		for (String s : shellCommand) {
			b.append(s).append(" ");
		}
		b.append(cmd);
		return b.toString().trim();
	}
	
	/*
	 * Runs the command, reading stdout and stderr on a two-thread pool.
	 */
	private int exec(StringBuilder outputStream, StringBuilder errorStream, File directory, String ... cmd) throws InterruptedException, IOException  {
		// Two threads, one for stdout and one for stderr; a null buffer means that stream is not
		// read.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		
		// make the system call
		Process p = Runtime.getRuntime().exec(cmd, null, directory);

		// setup async output streams and kick them off
		PlatformUtil.AsyncStreamReader outputReader = null;
		PlatformUtil.AsyncStreamReader errorReader = null;
		
		// output Reader Thread and execute
		if (outputStream != null) {
			log.trace("Starting stdout reader");
			outputReader = new PlatformUtil.AsyncStreamReader(p.getInputStream(), outputStream, "stdout reader");
			pool.execute(outputReader);
		}
		
		// error Reader Thread and execute
		if (errorStream != null) {
			log.trace("Starting stderr reader");
			errorReader = new PlatformUtil.AsyncStreamReader(p.getErrorStream(), errorStream, "stderr reader");
			pool.execute(errorReader);
		}
		
		// wait for process to terminate
		int rc = -1;
		try {
			log.trace("waiting for command");
			rc =  p.waitFor();
			
			// once the process is complete, wait for the stream readers to finish
			log.trace("waiting for readers to finish");
			// After the process exits, the readers get up to 2 seconds to reach end of stream; any
			// output after that is lost.
			pool.shutdown();
			if (!pool.awaitTermination(2, TimeUnit.SECONDS)) {
				// log a message . 
				log.error("Timeout waiting for readers to finish.");
			}
		} finally {
			// The stop flag is checked only between lines, and shutdownNow interrupts the pool
			// threads.
			if (outputReader != null) {
				log.trace("stopping stdout reader");
				outputReader.stopReading();
			}
			if (errorReader != null) {
				log.trace("stopping stderr reader");
				errorReader.stopReading();
			}
			pool.shutdownNow();
			PlatformUtil.quietClose(p.getOutputStream());
		}
		return rc;
	}
}
