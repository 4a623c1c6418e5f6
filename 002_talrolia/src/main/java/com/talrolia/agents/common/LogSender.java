/*
 * Sends the application's log directory to the upload service in one static pass. sendLogs first
 * fetches the UploadManifest into a static field, then zips the log folder under the install root
 * as fileId.zip. It uploads the zip with HttpUploadProcess, reports the result through
 * LogFileStatusReporter, and deletes the zip. manifest and zippedLogs are shared static state, so
 * createFileName and getStatus work only after initialize has set the manifest.
 */
package com.talrolia.agents.common;

import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Configuration;
import com.talrolia.util.IOUtil;
import com.talrolia.util.TraceAppender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public final class LogSender {

	private static final Log log = LogFactory.getLog(LogSender.class);
	private static String LOG_DIR = "log";
	private static UploadManifest manifest;
	private static File zippedLogs;
	/**
	 * Looked up by the name TRACE when the class loads; its threshold is raised to DEBUG for the
	 * upload and restored afterwards.
	 */
	private static TraceAppender appender = (TraceAppender) Logger.getRootLogger().getAppender("TRACE");
	
	private static void initialize(ApplicationProperties configuration) throws Exception {
		
		log.info("Initialize LogSender ");
		manifest =new LogFileManifestReader(configuration).call();
		if(manifest == null) throw new Exception("Unable to obtain Upload location information from manifest");
		
	}
	
	public static void sendLogs(ApplicationProperties configuration) throws Exception {
		initialize(configuration);
		// zipLogs returns null when zipping fails, which skips the upload and only logs a message.
		zippedLogs = zipLogs();
		if(zippedLogs != null)
		{
			HttpUploadProcess uploadprocess = new HttpUploadProcess(zippedLogs, manifest,configuration);
			Priority loglevel = null;
			try {
				//Sets DEBUG logging for HTTP mechanism
				loglevel=appender.getThreshold();
				appender.setThreshold(Level.toLevel("DEBUG"));
				uploadprocess.post();
				LogFileStatusReporter reporter = new LogFileStatusReporter(configuration);
				reporter.reportStatus(getStatus());
				
			} catch (HttpException e) {
			
				// HTTP and I/O failures are rethrown as a plain Exception carrying only the
				// message; any other Throwable, including one from status reporting, is only
				// logged.
				throw new Exception(e.getMessage());
			} catch (IOException e) {
				throw new Exception(e.getMessage());
			} catch (Throwable th) {
				log.error(th);
			} finally {
				if (loglevel != null) {
					appender.setThreshold(loglevel);
				}
				// The zip is deleted whatever the outcome, after getStatus has already read its
				// length.
				zippedLogs.delete();
			}
		}else{
			log.info("No zip file created");
		}
	}
	
	protected static File zipLogs() {
		File zip = null;
		try {
			zip = IOUtil.zipDirectory(getLogFolder(), createFileName());		
		} catch (Exception e) {
			log.error(e);
		} 

		return zip;
	}

	/**
	 * Needs no manifest: the given name gets .zip appended, so "support" gives support.zip.
	 */
	public static File zipLogs(String zipFileName) {
		File zip = null;
		try {
			zip = IOUtil.zipDirectory(getLogFolder(), String.format("%s.zip", zipFileName));		
		} catch (Exception e) {
			log.error(e);
		} 

		return zip;
	}

	private static Map<String, String> getStatus () {
		Map<String, String> status = new HashMap<String, String>();
		status.put("errorMessage", "");
		status.put("fileName", zippedLogs.getName());
		status.put("fileId", manifest.fileId);
		status.put("totalBytes", Long.toString(zippedLogs.length()));
		
		return status;
		
	}
	
	private static String createFileName() {
		// For a manifest fileId of 42 this gives 42.zip.
		return manifest.fileId+".zip";
	}

	private static File getLogFolder () throws FileNotFoundException {
		return new File(Configuration.getRootInstallDir(), LOG_DIR);
	}


}
