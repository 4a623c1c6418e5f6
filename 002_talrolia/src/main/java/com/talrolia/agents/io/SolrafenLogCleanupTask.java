/*
 * Runnable that deletes log files in one directory whose names match a fixed pattern and that are
 * at least thirty days old, logging each deletion.
 */
package com.talrolia.agents.io;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class  SolrafenLogCleanupTask implements Runnable {
	/**
	 * RegexFileFilter matches the whole file name, with [0-9] standing for one digit:
	 * "solrafen-scp-transfer.3.log" matches, but a name with ".12.log" does not.
	 */
	private static String SolrafenLogFilePattern = "solrafen-scp-transfer.[0-9].log";
    private static final Log log = LogFactory.getLog(SolrafenLogCleanupTask.class);
    
    private final File logDir;
    private final IOFileFilter regexFileFilter;
    
     public SolrafenLogCleanupTask(String solrafenLogDir) {
        logDir = new File(solrafenLogDir);
        regexFileFilter = new RegexFileFilter(SolrafenLogFilePattern);
    }
    
    @Override
	public void run() {
        // The cutoff is recomputed on each run, so a file ages into deletion on a later run.
        long thirtyDaysOld = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30);
    	// With acceptOlder set to true, a file passes if it was last modified at or before the
    	// cutoff.
    	IOFileFilter ageFileFilter = FileFilterUtils.ageFileFilter(thirtyDaysOld, true);
    	IOFileFilter oldLogFilter = FileFilterUtils.and(regexFileFilter, ageFileFilter);
    	
    	// A null directory filter means subdirectories are not searched, only files directly in
    	// logDir.
    	Collection<File> listFiles = FileUtils.listFiles(logDir, oldLogFilter, null);
    	if(listFiles != null) {
    		for(File file : listFiles) {
    			log.info(String.format("Deleting Solrafen log: %s", file.getName()));
    			// deleteQuietly reports failure without throwing, so one file that cannot be
    			// deleted does not stop the rest.
    			FileUtils.deleteQuietly(file);
    		}
    	} else {
    		log.info("Did not find any Solrafen log files old enough to delete");
    	}
    }

}
