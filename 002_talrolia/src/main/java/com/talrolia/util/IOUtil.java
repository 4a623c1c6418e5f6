package com.talrolia.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers for moving, copying and deleting files, zip archives, reading streams and running
 * external commands; the private constructor prevents instances.
 */
public final class IOUtil {
   private static final Log log = LogFactory.getLog(IOUtil.class);
   /**
    * Extra attempts after the first in each retry loop of moveFile. Because the test
    * post-increments, each loop runs at most five times.
    */
   private static final int RENAME_RETIES = 4;   
   /**
    * Pause after each failed attempt, so the rename phase waits at most 5 × 500 ms = 2.5 s before
    * falling back to copy and delete.
    */
   private static final int RENAME_PAUSE_MS = 500;
   
   private IOUtil() {
   }   
   /**
    * Close an object and ignore any error. This method does not
    * create an exception, if the closed object is null it returns
    * quietly.
    * 
    * @param cl The object to close.
    */
   public static void quietClose(Closeable cl) {
      if (cl != null) {
         try {
            cl.close();
         }
         catch(java.io.IOException e) {
            // ignore
         }
      }
   }
   
   /**
    * Create a nicely formatted IOExcpetion.
    * 
    * @param msg The message
    * @param e The exception
    * 
    * @return An IOException.
    */
   public static IOException createIOExecption(String msg, Exception e) {
      // The cause is not chained; only its message is kept, joined to msg by a space. For example:
      // "moveFile failed: retries exceeded. Access is denied".
      return new IOException(msg + " " + e.getMessage());
   }
   
   /**
    * Check if a directory is writable. 
    * 
    * @param dir        The directory
    * @param createIfMissing Create it if it is missing.
    * 
    * @throws IOException
    */
   public static void checkWritableDirectory(File dir, boolean createIfMissing) throws IOException {
      // A null directory means the current working directory.
      if (dir == null) {
         dir = new File(".");
      }
      
      // An existing path must be a directory and writable. A missing path is created, with all its
      // parents, only when createIfMissing is true.
      if (dir.exists()) {
         if (!(dir.isDirectory())) {
            String msg = 
               MessageFormat.format("Unable to create directory ''{0}'' because a file of the same name already exists.",
                                    dir.getCanonicalPath());
            throw new IOException(msg);
         }
         if (!(dir.canWrite())) {
            String msg = MessageFormat.format("Directory ''{0}'' is not writable.", dir.getCanonicalPath());
            throw new IOException(msg);               
         }
      } 
      else {
         if (!createIfMissing) {
            String msg = MessageFormat.format("Directory ''{0}'' does not exist.", dir.getCanonicalPath());
            throw new IOException(msg);               
         }
         if (!dir.mkdirs()) {
            String msg = MessageFormat.format("Cannot create directory ''{0}''", dir.getCanonicalPath());
            throw new IOException(msg);    
         }
      }
   }   
   
   /**
    * Move a file from a source to a destination.
    * 
    * @param f          The source file
    * @param dest       The destination
    * @param overWrite  True to overwrite destination if it exists.
    * 
    * @throws IOException
    */
   public static void moveFile(File f, File dest, boolean overWrite) throws IOException {
      // Moving happens in two phases: up to five renames, then up to five copy-and-delete
      // attempts. With overWrite set, an existing destination is deleted before every attempt.
      // Without it, an existing destination fails at once.
      boolean success = false;     
      int retries = 0;
      int type = 0;
	  do {
		  if (dest.exists()) {
			  if (overWrite) {
				  // The result of delete is not checked. If the destination remains, renameTo
				  // fails and the loop tries again.
				  dest.delete();
			  }
			  else {
				  throw new IOException("moveFile: destination '" + dest.toString() + "' already exists.");
			  }
		  }
   	  
		  if (type == 0) {
			  success = f.renameTo(dest);
			  log.info(MessageFormat.format("Renamed to ''{0}'' from ''{1}''", dest, f));
			  if (!success) {
				  try {
					Thread.sleep(RENAME_PAUSE_MS);
				  } catch (InterruptedException e) {
				  }
			  }
		  }
	  } 
	  while ((!success) && (retries++ < RENAME_RETIES));
   
      // if we could not move the file, then attempt to copy and delete it.
      if (!success) {
         log.info("moveFile:Attempting to copy and delete");
         IOException lastError = null;
         // Reset so that the copy phase gets its own five attempts.
         retries = 0;
         do {
        	 try {  
        		 // Each attempt reopens and truncates dest, so a partial copy from an earlier pass
        		 // is overwritten.
        		 nioCopy(f, dest);
        		 // Cleared so that the final error reflects only an attempt that threw.
        		 lastError = null;
        
        		 // failing to remove the source is not a fatal error.
			     if (!f.delete()) {
				     log.warn("moveFile: Could not remove source '" + f.toString() + "' on rename by copy and delete.");
			     }
			     // Success is judged only by dest existing, not by comparing contents.
			     success = dest.exists();
			  } catch (IOException e) {
				  lastError = e;
				  try {
					Thread.sleep(RENAME_PAUSE_MS);
				  } catch (InterruptedException e1) {
				  }
			  }
         } 
		 while ((!success) && (retries++ < RENAME_RETIES));
			  
         if (!success) {
         	if (lastError != null) {
				throw IOUtil.createIOExecption("moveFile failed: retries exceeded.", lastError);
         	}
         	else {
         		throw new IOException("moveFile failed: retries exceeded, destination does not exist");
         	}
         }
      }
   }
   
   /**
    * Copy a file using NIO channels. If a transfer of the whole
    * file fails, the copy is retried in chunks of just under 64MB.
    *
    * @param src The source file 
    * @param dest The destination.
    * @throws FileNotFoundException
    * @throws IOException
    */
   public static void nioCopy(File src, File dest) throws FileNotFoundException, IOException {
      FileChannel srcChannel = new FileInputStream(src).getChannel();
      FileChannel destChannel;
      try {
         destChannel = new FileOutputStream(dest).getChannel();
      } catch (IOException e) {
         srcChannel.close();
         throw e;
      }
      try {
    	 // One call may move fewer bytes than asked (on Linux about 2 GB at most), so it is
    	 // repeated from where the last one stopped until the whole file is copied.
    	 long length = src.length();
    	 for (long position = 0; position < length; ) {
    	    position += srcChannel.transferTo(position, length - position, destChannel);
    	 }
      } catch (Exception e) {
    	  srcChannel.close();
    	  destChannel.close();
    	  log.error(e.getMessage());
    	  log.info("Attempting copy in smaller chunks");
    	  // Reopening dest with FileOutputStream truncates it, so the chunked copy starts from an
    	  // empty file.
    	  srcChannel = new FileInputStream(src).getChannel();
          destChannel = new FileOutputStream(dest).getChannel();
          
    	  // chunks of 64MB minus 32KB.
    	  int maxChunk = (1024 * 1024 * 64)-(1024*32);
    	  // Each call asks for 64 × 1,048,576 − 32 × 1,024 = 67,076,096 bytes at most.
    	  long count = maxChunk;
    	  long position = 0;
    	  // The size is read once here, so bytes appended to src afterwards are not copied.
    	  long size = srcChannel.size();

    	  // transfer chunk by chunk until the whole file is copied.
    	  while (position < size) {
              // The int cast is exact because one call never returns more than count, which fits
              // in an int.
              int rc = (int) srcChannel.transferTo(position, count, destChannel);
              // Advance by the bytes actually moved, since transferTo may move fewer than asked.
              position += rc;
    	  }
      } finally {
    	  // close the channels
    	  srcChannel.close();
          destChannel.close();
      }
   }
   
   /**
    * Deletes a file, or a directory tree depth first, because a directory must be empty before
    * delete succeeds. It continues past failures and returns true only if every delete succeeded.
    */
   public static boolean deleteDir(File dir) {
      boolean success = true;
      // A link to a directory is deleted as a link; its target's contents are not touched.
      if (dir.isDirectory() && !Files.isSymbolicLink(dir.toPath())) {
         String[] children = dir.list();
         // An unlistable directory has no children to delete, and its own delete below fails
         // unless it is empty.
         for (String element : (children == null) ? new String[0] : children) {
            boolean locSuccess = deleteDir(new File(dir , element));
            if (!locSuccess) {
                success = false;
            }
         }
      }
       
       // The non-short-circuit & ensures dir.delete() is attempted even when a child failed.
       return dir.delete() & success;     
   }
   
   /**
    * Read an input stream as a string. The stream is closed quietly
    * if reading fails, and the error is thrown on.
    *
    * @param in The input stream
    * @param encoding The character set of the file buffer.
    * @return A string object.
    * @throws IOException 
    * @throws UnsupportedEncodingException 
    */
   public static String readInputStreamAsString(InputStream in, 
                                                String encoding) throws IOException,
                                                                        UnsupportedEncodingException {
      // The whole stream is buffered in memory. The stream is closed here only when reading fails;
      // on success the caller still owns it.
      ByteArrayOutputStream tempFile = new ByteArrayOutputStream(4 * 1024);
      try {
          byte[] buf = new byte[4096];
          int bytesRead = -1;
          try {
             while (-1 != (bytesRead = in.read(buf))) {
                tempFile.write(buf, 0, bytesRead);
             }
          } catch(IOException e) {
             log.debug("readInputStream failed: stream=" + in.toString(), e);
             throw e;
          }
       } catch (Exception e) {
          quietClose(in);
          throw e;
       }
       // A null encoding decodes with the platform default charset.
       if (encoding == null) {
          return tempFile.toString();
       }
       else {
          return tempFile.toString(encoding);
       }
   }
   
   /**
    * A thread that copies text lines into a StringBuilder or a PrintWriter, depending on the
    * constructor used. Each line is written with "\n" whatever its original terminator.
    */
   public static class AsyncStreamReader extends Thread {
      private StringBuilder buffer = null;
      private InputStream inputStream = null;
	  private PrintWriter writer = null;
      private AtomicBoolean stop = new AtomicBoolean(false);
      
      public AsyncStreamReader(InputStream input, StringBuilder out, String name) {
         inputStream = input;
         buffer = out;
         setName(name);
      }
      
      public AsyncStreamReader(InputStream input, PrintWriter out, String name) {
          inputStream = input;
          writer = out;
          setName(name);
       }      
      
      public void run() {
         BufferedReader reader = null;
         try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            // stop is checked only between lines. A reader blocked in readLine sees stopReading
            // only after the next line arrives or the stream ends.
            while ((!stop.get()) && (null != (line = reader.readLine()))) {
               if (buffer != null) {
                  buffer.append(line).append("\n");
               }
			   if (writer != null) {
				  writer.append(line).append("\n");
			   }
            }
         } catch(Exception e) {
            // A read error ends the loop with only a debug log. Closing the reader in finally also
            // closes inputStream.
            log.debug("reader failed: stream=" + inputStream.toString(), e);
         } finally {
             quietClose(reader);
         }
      }     
      
      public void stopReading() {
         stop.set(true);
      }
   }

   /**
    * Execute a command.
    * 
    * @param cmd The command
    * @param stdout The standard output buffer
    * @param stderr The error output buffer.
    * @param workingDirectory The working directory of the command.
    * 
    * @return The exit result
    */
   public static int exec(String cmd, StringBuilder stdout, StringBuilder stderr, File workingDirectory) throws InterruptedException, IOException {
      // Both output streams are drained in parallel while waiting, so the child cannot stall on a
      // full pipe. Runtime.exec(String) splits cmd on whitespace.
      int exitValue = -1;
      Process process = Runtime.getRuntime().exec(cmd, null, workingDirectory);
      
      // The readers run as Runnables on pool threads. Their own start() is never called, so the
      // names given to them are not the names of the threads doing the work.
      ExecutorService threadPool = Executors.newFixedThreadPool(2);
      AsyncStreamReader  inputReader = new AsyncStreamReader(process.getInputStream(), 
                                                             stdout, 
                                                             "stdout reader");
      AsyncStreamReader  errorReader = new AsyncStreamReader(process.getErrorStream(), 
                                                             stderr, 
                                                             "stderr reader");
      threadPool.execute(inputReader);
      threadPool.execute(errorReader);
      
      try {
         exitValue = process.waitFor();
         // After the exit the readers get up to 2 seconds to reach the end of their streams, so
         // output still in the pipes is kept and the buffers are complete when this returns.
         threadPool.shutdown();
         if (!threadPool.awaitTermination(2, TimeUnit.SECONDS)) {
            log.error("Timeout waiting for readers to finish.");
         }
      } finally {
         // Runs even if waitFor is interrupted, so the pool is always shut down.
         inputReader.stopReading();
         errorReader.stopReading();
         threadPool.shutdownNow();
         quietClose(process.getOutputStream());
      }
      return exitValue;      
   }   

   
   /**
    * Standard output is read, on the calling thread, until end of stream, then the exit code is
    * awaited. Lines are appended with no separator. Standard error is read and dropped on its own
    * thread, so the child cannot stall on a full pipe.
    */
   public static int exec(String cmd, StringBuffer output, File workingDirectory) throws IOException, InterruptedException {

	      int exitValue = -1;
	      Process p = Runtime.getRuntime().exec(cmd, null, workingDirectory);
	      new AsyncStreamReader(p.getErrorStream(), (StringBuilder) null, "stderr reader").start();

	      BufferedReader reader =new BufferedReader(new InputStreamReader(p.getInputStream()));
	       String s = null;
	       while ((s = reader.readLine()) != null) {
	          if (output != null)
	        	  output.append(s);
	       }
	       quietClose(reader);
	 
	       try {
	          exitValue = p.waitFor();
	       } finally {
	          quietClose(p.getOutputStream());
	          quietClose(p.getErrorStream());
	       }
	       return exitValue;
	   }
   
   /**
    * Unzip a zip file.
    * 
    * @param zipFile 
    * @param locationToUnzip
    * 
 * @throws IOException
    */
	public static void unzip(File zipFile, File locationToUnzip) throws IOException {
		log.debug("expanding '" + zipFile.toString() + "' to '" + locationToUnzip.toString() + "'");
        ZipFile theZip = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
         
        try{            
			theZip = new ZipFile(zipFile,ZipFile.OPEN_READ);
            // Canonical paths resolve ".." and symbolic links, so an entry such as "../x" resolves
            // outside basePath.
            String basePath = locationToUnzip.getCanonicalPath();
            Enumeration<?> entries = theZip.entries();
            while (entries.hasMoreElements()) {
               ZipEntry next = (ZipEntry) entries.nextElement();
               String name = next.getName();
               File dest = new File(locationToUnzip,name); // destination file

               // reject entries that would be written outside the target directory
               String destPath = dest.getCanonicalPath();
               // The appended separator stops a sibling such as "/out2" from matching the base
               // "/out".
               if (!destPath.equals(basePath) && !destPath.startsWith(basePath + File.separator)) {
                  throw new IOException("Zip entry is outside of the target directory: " + name);
               }

               //  if directories do not exist, create them; a directory entry is made itself, so an
               //  empty directory is kept too.
               dest.getParentFile().mkdirs();
               if (next.isDirectory()) {
                  dest.mkdirs();
               }
                                
               if (!next.isDirectory()) {
                  in = new BufferedInputStream(theZip.getInputStream(next));

                  // Use a 16K buffer.
                  int bytesRead;
                  byte[] buffer = new byte[2 * 8192];
                  FileOutputStream fos = new FileOutputStream(dest);
                  out = new BufferedOutputStream(fos, buffer.length);
                  while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) { 
                     out.write(buffer, 0, bytesRead);
                  }
                  out.flush();
                  // Each entry's streams are closed before the next entry reuses in and out. The
                  // finally block handles an exception partway through an entry.
                  out.close();
                  in.close();                                 
               } 
            }
         } 
		finally{
        	 
             // closing streams and connection
			quietClose(in); 
			quietClose(out);
			
             try {
				if (theZip != null) {
					theZip.close();
				}
			} catch (IOException ignore) {
			}
         }
    }
   
   /**
    * Zips all the files in a directory.  Does not follow
    * and sub-directories for zipping.
    *
    * @param directory associated directory to zip
    * @param zipFileName name of the zip file
    * @return the compressed file
    * @throws IOException
    * @throws IllegalArgumentException
    */
   public static File zipDirectory(File directory, String zipFileName) throws IOException, IllegalArgumentException {
      // Only regular files directly inside directory are zipped, into directory/zipFileName. The
      // archive is written into the same directory.
      if (!directory.isDirectory()) {
          throw new IllegalArgumentException("Not a directory:  " + directory);
      }
 
      // The listing is taken before the archive is created, so the new file is not in it. Any name
      // ending in "zip", not only ".zip", is also skipped.
      String[] entries = directory.list();
      byte[] buffer = new byte[4096]; // Create a buffer for copying
      int bytesRead;
 
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(directory.getAbsolutePath() + File.separatorChar + zipFileName));
 
      for (int i = 0; i < entries.length; i++) {
          File theFile = new File(directory, entries[i]);
          /* skip directories and zip files */
          if (theFile.isDirectory() || theFile.getName().endsWith("zip")) {
              continue;
          }

          FileInputStream in = new FileInputStream(theFile);
          // Entry names are bare file names, so the archive is flat.
          out.putNextEntry(new ZipEntry(theFile.getName()));
          while ((bytesRead = in.read(buffer)) != -1) {
              out.write(buffer, 0, bytesRead);
          }
          in.close();
      }
      out.close();
      return new File(directory.getAbsolutePath() + File.separatorChar + zipFileName);
   }   
   
   /**
    * Read a text stream into a string.
    * 
    * @param is The input stream, closed when done.
    * @return The text, or an empty string if the stream is null.
    * @throws IOException
    */
   public static String convertStreamToString(InputStream is)
	      throws IOException {
	  if (is != null) {
	  	     StringBuilder sb = new StringBuilder();
	         String line;
	        
	         try {
	             // Decodes as UTF-8 and ends every line with "\n", including the last even if the
	             // input had no final terminator. An empty stream gives "".
	             BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	             while ((line = reader.readLine()) != null) {
	               sb.append(line).append("\n");
	             }
	  	   } 
	       finally 
	       {
	 		  is.close();
	       }       
	       
	       return sb.toString();
	    } 
	    else {        
	    	return "";
	    }	   
   }   
   
   public static void main(String[] args) {
      File f = new File("c:/cygwin/tmp/foo.txt");
      File t = new File("\\\\fileserver.example\\someuser\\tmp\\test\\foo.tmp");
      File t2 = new File("\\\\fileserver.example\\someuser\\tmp\\test\\foo.txt");

      try {
    	 int i = 0;
    	 while (true) {
        	IOUtil.nioCopy(f, t);
      		IOUtil.moveFile(t, t2, true);    		System.out.println("file moves: " + (i++));
      		if (!(t2.exists())) {
      			System.out.println("ERROR: destination does not exist.");
      		}
      		if ((t.exists())) {
      			System.out.println("ERROR: source exists.");
      		}
    	 }
      } catch(IOException e) {
         e.printStackTrace();
      }
   }

    
}
