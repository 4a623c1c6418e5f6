package com.talrolia.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * Platform util contains helper methods that are used in multiple locations.  Visibility limited to this package
 *
 */
final class PlatformUtil {
	private static final Log log = LogFactory.getLog(PlatformUtil.class);
	
	/** 
	 * Private Constructor.
	 */
	private PlatformUtil() {}
	
	
	/**
	 * Used to convert other exceptions to IO exceptions with a nicer message.
	 * @param leader
	 * @param e
	 */
	static IOException createIOExecption(String leader, Exception e) {
		// Only the message is kept, e.g. leader "Unzip" and message "bad" give "Unzip bad"; the
		// original exception is not attached as the cause.
		return new IOException(leader + " " + e.getMessage());
	}
	
	
	/**
	 * Checks if a directory exists and is writable, if it doesn't exist it tries to create.
	 * @param dir
	 * @param create
	 * @throws IOException If the directory doesn't exist, and couldn't be created.
	 */
	static void checkWritableDirectory(File dir, boolean create) throws IOException {
		String error = null;
		// A null directory is accepted without any check.
		if (null == dir) {
			return;
		} else if (dir.exists()) {
			if (!dir.isDirectory()) {
				error = MessageFormat.format("Unable to create directory ''{0}'' because a file of the same name already exists.", dir.toString());
				throw new IOException(error);
			}
			if (!dir.canWrite()) {
				error = MessageFormat.format("Directory ''{0}'' is not writable.", dir.toString());
				throw new IOException(error);
			}
		} else if (!create) {
			error = MessageFormat.format("Directory ''{0}'' does not exist.", dir.toString());
			throw new IOException(error);
		} else if (!dir.mkdir()) {
			error = MessageFormat.format("Cannot create directory ''{0}''", dir.toString());
			throw new IOException(error);
		}
		return;
	}
	
	/**
	 * Recursive method for deleting directories.
	 * 
	 * @param dir
	 * @return True if successful, false otherwise.
	 */
	static boolean deleteDir(File dir) {
	    boolean res = true;
		// A link to a directory is deleted as a link; its target's contents are not touched.
		if (dir.isDirectory() && !Files.isSymbolicLink(dir.toPath())) {
	        File[] files = dir.listFiles();
	        // Children are deleted first, and the loop keeps going after a failure. An unlistable
	        // directory has no children to delete, and its own delete below fails unless it is empty.
	        for (File file : (files == null) ? new File[0] : files) {
	            if (!deleteDir(file)) {
	                res = false;
	            }
	        }
	    }
	    // The non-short-circuit & still tries to delete this entry even when a child failed.
	    return res & dir.delete();
	}
	
	/**
	 * Expand an archive to destination directory
	 * @param src The archive file
	 * @param dest The directory to expand to.
	 * @throws IOException
	 */
	static void unzip(File src, File dest) throws IOException {
		log.info("Expanding '" + src.toString() + "' to '" + dest.toString() + "'");
		
	    ZipFile zip = null;
	    BufferedInputStream input = null;
	    BufferedOutputStream output = null;
	    try {
	    	zip = new ZipFile(src, ZipFile.OPEN_READ);
	    	// The prefix ends in a separator so that a destination of "/out" does not accept
	    	// "/outside/x".
	    	String destRoot = dest.getCanonicalPath();
	    	String destPrefix = destRoot.endsWith(File.separator) ? destRoot : destRoot + File.separator;
	    	Enumeration<?> contents = zip.entries();
	    	
	    	while (contents.hasMoreElements()) {
	    		ZipEntry entry = (ZipEntry)contents.nextElement();
	    		String name = entry.getName();
	    		
	    		File destFile = new File(dest, name);
	    		String destPath = destFile.getCanonicalPath();
	    		// Canonical paths reject entries such as "../x" that resolve outside dest; an
	    		// entry that resolves to dest itself is allowed.
	    		if (!destPath.equals(destRoot) && !destPath.startsWith(destPrefix)) {
	    			throw new IOException(MessageFormat.format("Archive entry ''{0}'' is outside of directory ''{1}''", name, dest.toString()));
	    		}
	    		destFile.getParentFile().mkdirs();
	    		// A directory entry is made itself, so an empty directory is kept too.
	    		if (entry.isDirectory()) {
	    			destFile.mkdirs();
	    		}
                if (!entry.isDirectory()) {
                    input = new BufferedInputStream(zip.getInputStream(entry));
                    int count;
                    byte data[] = new byte[16384];
                    // Existing files at the same path are overwritten.
                    FileOutputStream fos = new FileOutputStream(destFile);
                    output = new BufferedOutputStream(fos, data.length);
                    while ((count = input.read(data, 0, data.length)) != -1) {
                    	output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
	    	}
        } finally {
		    // Make sure all the open streams are closed
		    quietClose(input);
		    quietClose(output);
		    if (zip != null) {
		    	try {
                    zip.close();
                } catch (IOException e) {}
		    }
        }
	}

	/**
	 * Given a closeable, try to close it and ignore any exception from closing
	 * @param me the Closeable to close
	 */
	static void quietClose(Closeable me) {
		// A null argument is allowed and does nothing.
		if (null != me) {
			/* Try to close and ignore the exceptions */
			try {
				me.close();
			} catch (IOException e) {}
		}
	}

	/**
	 * When run as a task on a pool, the name set here belongs to this Thread object, not to the pool
	 * thread that runs it. With neither target set, the lines are read and dropped.
	 */
	static class AsyncStreamReader extends Thread {
		
		private StringBuilder sb = null;
		private InputStream in = null;
		private PrintWriter pw = null;
		private AtomicBoolean stop = new AtomicBoolean(false);
		
		/**
		 * Each instance writes to either a StringBuilder or a PrintWriter; the other target stays
		 * null.
		 */
		AsyncStreamReader(InputStream in, StringBuilder p, String threadName) {
			this.in = in;
			this.sb = p;
			this.setName(threadName);
		}
	
		AsyncStreamReader(InputStream in, PrintWriter pw, String threadName) {
			this.in = in;
			this.pw = pw;
			this.setName(threadName);
		}
		
		@Override
		public void run() {
			BufferedReader reader = null ;
			String nextLine = null; 
			try {
				log.trace("stream=" + in.toString() + " start length=" + (null != sb ? sb.length() : 0));
				reader = new BufferedReader(new InputStreamReader(in));
				while ((!stop.get()) &&  (nextLine = reader.readLine()) != null) {
					if (null != sb) {
						sb.append(nextLine).append("\n");
					}
					if (null != pw) {
						pw.append(nextLine).append("\n");
					}
				}
				log.trace("stream=" + in.toString() + " length=" + (null != sb ? sb.length() : 0));
			} catch(Exception e) {
				log.debug("Reader failed: stream=" + in.toString(), e);
			} finally {
				log.trace("closing stream=" + in.toString());
				// Closing the reader also closes the process stream it wraps.
				quietClose(reader);
			}
		}
	
		public void stopReading() {
			this.stop.set(true);
		}
	}

}
