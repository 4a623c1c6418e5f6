package solrafen.frameworks.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Various file related utilities.
 */
public final class FileUtils
{
  /**
   * Extension for backup filenames.
   */
  public static final String BACKUP_FILE_EXTENSION = ".bak";
  
  /**
   * File Exception.
   */
  public static class FileException extends Exception
  {
    /**
     * dest stays null for errors that involve only one file.
     */
    public File dest = null;
    public File source = null;
    
    public FileException(String message, File source)
    {
      this(message, source, null);
    }
    
    public FileException(String message, File source, File dest)
    {
      this(message, null, source, dest);
    }
    
    public FileException(String message, Throwable cause, File source, File dest)
    {
      super(message, cause);
      
      this.source = source;
      this.dest = dest;
    }
  }

  /**
   * OpenFile Exception.
   */
  public static class OpenFileException extends Exception
  {
    public OpenFileException() {}

    public OpenFileException(final String pMessage, final Throwable pCause)
    {
      super(pMessage, pCause);
    }

    public OpenFileException(final String pMessage)
    {
      super(pMessage);
    }

    public OpenFileException(final Throwable pCause)
    {
      super(pCause);
    }
  }
    
  /**
   * Linux has no system-independent way to open a file; must go through the browser.
   * This array contains the names of default browsers to try.  It can
   * be overridden through the file-assoc.properties file.
   */
  public static final String[] DEFAULT_LINUX_BROWSERS = {"firefox", "opera", "konqueror",
                                                         "epiphany", "mozilla", "netscape"};

  /**
   * Linux file managers.
   */
  public static final String[] DEFAULT_LINUX_FILE_MANAGERS = {"dolphin", "nautilus"};
  
  /**
   * The name of the property file to reference to override default browser names.
   */
  public static final String FILE_ASSOC_NAME = "file-assoc.properties";

  /**
   * Property name for linux browser command in file-assoc.properties file.
   */
  public static final String LINUX_BROWSER_PROPERTY = "browser.linux";

  /**
   * Property name for linux file manager command in file-assoc.properties file.
   */
  public static final String LINUX_FILE_MANAGER_PROPERTY = "file.manager.linux";

  /**
   * Extension for a temporary file appended to a file name.
   */
  public static final String TEMP_SAVE_FILE_EXTENSION = ".new";

  /**
   * Logger for all messages.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(FileUtils.class);

  /**
   * Singleton FileComparator object.
   */
  private static final FileComparator sFileComparator = new DefaultFileComparator();
  
  /**
   * Singleton FileAttributesComparator object.
   */
  private static final FileAttributesComparator sFileAttributesComparator = 
      new DefaultFileAttributesComparator();
    
  /**
   * Singleton FileModifiedDateComparator object.
   */
  private static final FileModifiedDateComparator sFileModifiedDateComparator = 
      new DefaultFileModifiedDateComparator();
      
  /**
   * Returns <code>true</code> if the specified file or directory exists and can be
   * written to.
   * 
   * @param path Path of file being checked.
   * @return <code>true</code> if file can be written to, <code>false</code> otherwise. 
   */
  public static boolean canWrite(String path)
  {
    // First call the standard File#canWrite() method.
    File file = new File(path);
    if (file.canWrite() == false)
      return false;
  	
    
    // Increased paranoia check for Windows.  Java only checks to see if the Windows
    // file attribute is read-only, which isn't the same as determining if it's writable.
    // For example, "C:\" is writable for an administrator user, but is set read-only.
    if (MiscUtils.isWindows())
    {
      // A directory is tested by creating a real file in it. If that file cannot be deleted at
      // once, it is left until JVM exit.
      if (file.isDirectory() == true)
      {
        try
        {
          // Try to create a temporary file in the directory; if it can be created,
          // the directory is writable, otherwise it's not.
          File tmp = File.createTempFile("temp", ".temp", file);
          if (tmp.delete() == false)
            tmp.deleteOnExit();
        }
        catch (IOException ex)
        {
          LOGGER.debug(path + " is not a writable directory: " + ex);
          return false;
        }
      }
      else
      {
        // Append mode matters because a plain FileOutputStream would truncate the file being
        // tested.
        try
        {
          // Try to open an output stream for the file in append mode.  If the file
          // can't be opened, it's not writable.
          FileOutputStream out = new FileOutputStream(file, true); // Open in append mode.
          out.close();
        }
        catch (IOException ex)
        {
          LOGGER.debug(path + " is not writable: " + ex);
          return false;
        }
      }
    }

    // On other platforms the answer is File#canWrite alone, which is false for a path that does
    // not exist.
    return true;
  }

  /**
   * Runs the "chmod" command to set permissions for the specified file.
   * This operation is ignored on non-POSIX systems.
   * 
   * @param pFile File on which to run "chmod".
   * @param pMode Permissions to set.
   */
  public static void chmod(File pFile, String pMode)
  throws FileException, ProcessException
  {
    // On non-POSIX systems this returns silently, so callers cannot tell that no permissions were
    // set.
    if (MiscUtils.isPosix() == false)
      return;
    
    LOGGER.info("Setting permissions for " + pFile.getAbsolutePath() + " to " + pMode);
    String[] result = ProcessUtils.execProcessAndWait(new String[]{"chmod", pMode,
                                                                   pFile.getAbsolutePath()}, null);
    // Index 1 holds the process's error output.
    if (result[1].length() != 0)
    {
      // Any text on the error output, even a warning, counts as failure.
      throw new FileException("Failed to set file permissions for " + pFile.getAbsolutePath() +
                              ": " + result[1], pFile);
    }
  }

  /**
   * Concatenate two or more strings, each one representing a directory
   * path components (no slashes in them), and normalise the resulting
   * directory path according to current OS convention (Windows:
   * backslashes separators, etc.).
   *
   * @param pFirstDir The first directory path component of the full path
   * string to be built.
   * @param pSubPathComps Path components (no slashes in them).
   * @result A valid (well-formed) directory path.
   */
  public static String concat(String pFirstDir, String ... pSubPathComps)
  {
    if (null == pFirstDir)
        LOGGER.warn("null basePath argument: " + pFirstDir);

    // Keep building concatedPath on top of the basePath string,
    // as it keeps growing.
    String concatedPath = pFirstDir;

    // Null arguments are only logged. FilenameUtils.concat returns null for a null component, and
    // for a null base unless the component is absolute. An absolute component replaces everything
    // built so far, and each step normalises "." and "..".
    for (String currPathComp : pSubPathComps)
    {
      if (null == currPathComp)
        LOGGER.warn("null part argument: " + currPathComp);

      concatedPath = FilenameUtils.concat(concatedPath, currPathComp);
    }

    return concatedPath;
  }

  /**
   * Create a backup file from the specified one by appending
   * BACKUP_FILE_EXTENSION to it; if the file with this name already exists,
   * then another extension is generated and looked for.
   * @param pSrcFile The source file to be backed up.
   * @return The backup file just created.
   * @throws IOException
   */
  public static File createBackup(File pSrcFile) throws IOException
  {
    // Example: "a.txt" is backed up as "a.txt.bak", or as "a.txt.2.bak", "a.txt.3.bak" and so on
    // when earlier names exist.
    File backupFile = new File(pSrcFile.getPath() + BACKUP_FILE_EXTENSION);

    int x=2;
    while(backupFile.exists())
      backupFile = new File(pSrcFile.getPath() + "." + (x++) + BACKUP_FILE_EXTENSION );

    // Do not suppress exception here, throw it further up
    org.apache.commons.io.FileUtils.copyFile(pSrcFile, backupFile);
    return backupFile;
  }

  /**
   * Creates a file with the given permissions.
   *
   * @param pFile File to be created.
   * @param pMode Permissions to be set after file creation.
   *
   * @throws IOException
   * @throws ProcessException
   * @throws FileException
   */
  public static void createFile(File pFile, String pMode)
  throws IOException, ProcessException, FileException
  {
    // An existing file is left as it is, permissions included. If createNewFile fails, only an
    // error is logged and chmod still runs.
    if (pFile.exists() == true)
      return;

    LOGGER.info("Creating file: " + pFile.getAbsolutePath());
    if (pFile.createNewFile() == false)
    	LOGGER.error("Could not create file: " + pFile.getAbsolutePath());

    chmod(pFile, pMode);
  }

  /**
   * Creates a file with the given permissions.
   *
   * @param pPath Path to the file.
   * @param pMode Permissions to be set after file creation.
   *
   * @throws IOException
   * @throws ProcessException
   * @throws FileException
   */
  public static void createFile(String pPath, String pMode)
  throws IOException, ProcessException, FileException
  {
    createFile(new File(pPath), pMode);
  }

  /**
   * Attempts to delete the specified file if it exists.  Returns <code>true</code> if
   * the file does NOT exist or it got deleted successfully.  Returns <code>false</code>
   * if the file exists and could not be deleted.
   * @param pFile Reference to the file to delete.
   * @return <code>true</code> if <code>pFile</code> does NOT exist or it got deleted
   *         successfully.  <code>false</code> if the file exists and could not be deleted.
   */
  public static boolean deleteIfExists(File pFile)
  {
    boolean result = true;

    if (pFile.exists() == true)
      result = pFile.delete();

    return result;
  }
  
  /**
   * Returns the name of the file for the given Unix style path.
   * For example, returns "test.bat" for the path "/foo/bar/test.bat".
   * For the path "/foo", the name returned is just "foo".
   * <p>
   * Assumes the given path is absolute.  Network paths are also supported,
   * e.g. "//test/abc".
   * @param path An absolute Unix-style path.
   * @result The file name coming from the given path.
   *         If the given path is <code>null</code>, <code>null</code> is returned.
   *         If the given path indicates a root directory, such as with "/" or
   *         "//localhost/abc", it is returned as is.
   */
  public static String fileNameFromUnixPath(String path)
  {
    if (path == null)
      return null;

    // Backslashes are not converted here, so a Windows-style path without '/' comes back whole, as
    // does a relative name. Trailing slashes go first, so "/foo/bar/" gives "bar".
    path = stripTrailingSlashes(path);

    // check for root directories for UNC (network) paths
    if (path.startsWith("//") == true)
    {
      // If the array we get from splitting the path is less than 5 then it
      // indicates that path points to local host directory
      // Example "//localhost", "//localhost/abc", etc.
      // Size of 5 means the path to some file/directory on a network
      // Example "//localhost/abc/file.txt", etc.
      if (path.split("/").length < 5)
        return path;
    }
    // check for root unix folder
    else if (path.equals("/") == true)
      return path;

    int lastSlashIndex = path.lastIndexOf("/");

    // A slash at index 2 that is also the last character, preceded by ':',
    // indicates a drive root like "c:/", which is returned as is.
    if (lastSlashIndex != -1 &&
        (lastSlashIndex != 2 || lastSlashIndex != path.length() - 1 ||
            path.charAt(1) != ':'))
      return path.substring(lastSlashIndex + 1);

    return path;
  }

  /**
   * Returns an array containing the name of the files for the given Unix style paths.
   * For example, returns "test.bat" for the path "/foo/bar/test.bat".
   * For the path "/foo", the name returned is just "foo".
   * <p>
   * Assumes the given path is absolute.  Network paths are also supported,
   * e.g. "//test/abc".
   * @param paths An array of absolute Unix-style paths.
   * @result An array of file names coming from the given paths.  If the given paths array is <code>null</code>,
   *         <code>null</code> is returned.
   * @see FileUtils#fileNameFromUnixPath(String)
   */
  public static String[] fileNamesFromUnixPaths(String[] paths)
  {
    if (paths == null)
      return null;

    // The result has the same length as paths, and null entries map to null.
    String[] fileNames = new String[paths.length];

    for (int i = 0; i < fileNames.length; ++i)
      fileNames[i] = fileNameFromUnixPath(paths[i]);

    return fileNames;
  }

  /**
   * Returns the "new" file if the given file could not be found, but the "new" was.
   *
   * @param f File to check, with the assumption that it does not exist.
   *
   * @return Returns the "new" file if the given file could not be found, but the "new" was.
   *
   * @throws IOException
   */
  public static File findTempSaveFileAndRename(File f)
  throws IOException
  {
    // Recovery runs only when the real file is missing, the state writeToFileSafely leaves if it
    // stops between deleting pFile and moving the ".new" file. A returned File is the ".new" path,
    // which no longer exists after the rename. Null means nothing was recovered or the rename
    // failed.
    if (f.exists() == true)
      return null;

    File tempFile = new File(f.getPath() + TEMP_SAVE_FILE_EXTENSION);
    if (tempFile.exists() == false)
      return null;

    LOGGER.info("Found temporary file from failed save: " + tempFile.getAbsolutePath());
    if (tempFile.renameTo(f) == false)
      LOGGER.error("Failed to rename file: " + tempFile.getAbsolutePath());
    else
      return tempFile;

    return null;
  }

  /**
   * Generates a unique name for the previous name
   * @param previousName The name to compare
   * @param existingSiblingFileNames The sibling file names to compare
   * @return A unique new name
   */
  public static String generateCopyName(String previousName, List<String> existingSiblingFileNames)
  {
    // Example: "report.txt" gives "report copy.txt", then "report copy 2.txt", until a name is not
    // in the list. The text goes before the last dot only, so "a.tar.gz" gives "a.tar copy.gz" and
    // ".profile" gives " copy.profile". Each pass restarts from previousName, so numbers never
    // stack.
    int count=1;
    StringBuilder sb;

    do
    {
      sb = new StringBuilder(previousName);

      int insertIndex = sb.lastIndexOf(".");
      // If "." is not present then just append the text
      if (insertIndex == -1)
        insertIndex = sb.length();

      if (count == 1)
      {
        sb.insert(insertIndex, " copy");
      }
      else
      {
        sb.insert(insertIndex, " copy " + count);
      }

      ++count;
    } while(existingSiblingFileNames.contains(sb.toString()));

    return sb.toString();
  }

  /**
   * Accessor method for access to the singleton FileAttributesComparator object.
   *
   * @return the singleton FileAttributesComparator object.
   */
  public static FileAttributesComparator getFileAttributesComparator()
  {
      return sFileAttributesComparator;
  }

  /**
   * Accessor method for access to the singleton FileComparator object.
   *
   * @return the singleton FileComparator object.
   */
  public static FileComparator getDefaultFileComparator()
  {
      return sFileComparator;
  }

  /**
   * Accessor method for access to the singleton FileModifiedDateComparator object.
   *
   * @return the singleton FileModifiedDateComparator object.
   */
  public static FileModifiedDateComparator getFileModifiedDateComparator()
  {
      return sFileModifiedDateComparator;
  }

  /**
  * Extracts the parent path from the provided path.
  *
  * @param p_Path The path to get the parent path from.
  *
  * @return String The parent path regardless of its existence, null if an invalid path or no parents exist.
  */
  public static String getParentPath(String p_Path)
  {
    // Example: "/a/b/c" splits to "", "a", "b", "c". The last element is dropped and a '/' follows
    // the first and every middle element, giving "/a/b". "/a" gives "/" and "c:/x" gives "c:/".
    // "/" and a single name give null, because split drops trailing empty strings and nothing is
    // left to join.
    String[] parts = FileUtils.toUnixPath(p_Path).split("/");

    String result = null;
    // Cut off the last element in the array
    for (int i = 0; i < parts.length-1; i++)
    {
      result = null == result ? parts[i] : result + parts[i];
      if((0 == i) || i < parts.length-2)
        result+= '/';
    }
    return result;
  }

  /**
   * Returns the permissions of a file.
   * On systems other than Mac and Linux this returns <code>null</code>.
   *
   * @param pFile File for which to get permissions.
   * @return Returns the permissions of a file.
   * @throws ProcessException
   * @throws FileException
   */
  public static String getPermissions(File pFile)
  throws ProcessException, FileException
  {
    String[] command;
    // Both stat forms print the permission bits in octal, e.g. "644", which chmod accepts back.
    // POSIX systems other than Mac and Linux also get null, not only Windows.
    if (MiscUtils.isMac() == true)
      command = new String[]{"stat","-f%Lp",pFile.getAbsolutePath()};
    else if(MiscUtils.isLinux() == true)
      command = new String[]{"stat","-c%a",pFile.getAbsolutePath()};
    else
      return null; // On Windows.

    LOGGER.debug("Getting permissions for " + pFile.getAbsolutePath());
    String[] result = ProcessUtils.execProcessAndWait(command, null);

    // Index 1 holds the error output, index 0 the standard output.
    if (result[1].length() != 0)
    {
      throw new FileException("Failed to get file permissions for " + pFile.getAbsolutePath() +
                              ": " + result[1], pFile);
    }

    // trim removes the trailing newline printed by stat.
    return result[0].trim();
  }

  /**
   * Helper function to determine if pChild is a child of pParent.
   * @param pParent Parent file to check.
   * @param pChild Child file to check.
   * @return Whether or not a file is the child of another.
   */
  public static boolean isParent(File pParent, File pChild)
  {
    // Only strict ancestors count, so a file is not its own parent. File.equals compares path
    // strings, so a relative and an absolute form of the same directory do not match.
    File parent = pChild.getParentFile();

    while(parent != null)
    {
      if (pParent.equals(parent) == true)
        return true;

      parent = parent.getParentFile();
    }

    return false;
  }
    
  /**
   * Returns true if the file path is windows platform compatible.
   *
   * @param path The path to check.
   *
   * @return Returns true if the path is windows type (i.e. does it contain the windows separator \). Note, we are checking
   * if we have \ as opposed to / on purpose. On Unix, windows type paths can begin with a /, whereas unix type paths have to
   * start with a /. (i.e. /users and //users is allowed on unix, whereas on windows these are interpreted as different things).
   */
  public static boolean isWindowsPath(String path)
  {
    return path.contains("\\");
  }

  /**
   * Opens the file using the Java 6 desktop if it is available; otherwise,
   * opens the specified file if it exists.
   * 
   * @param pFilePath File to open.
   * @throws IOException
   * @throws ProcessException 
   */
  public static void openFile(String pFilePath)
  throws IOException, ProcessException, OpenFileException
  {
    File f = new File(pFilePath);
    // Checked first so a missing file is reported as FileNotFoundException instead of reaching the
    // fallback commands.
    if (f.exists() == false)
      throw new FileNotFoundException("File does not exist: " + pFilePath);

    try
    {
      // Desktop is reached by reflection so this code loads and runs on runtimes without
      // java.awt.Desktop, which fall through to the platform commands.
      Class clzz = Class.forName("java.awt.Desktop");

      Method m = clzz.getMethod("getDesktop", (Class[])null);
      Object desktop = m.invoke(null, (Object[])null);
      m = clzz.getMethod("open", File.class);
      LOGGER.debug("Opening file: " + pFilePath);
      m.invoke(desktop, f);
      return;
    }
    catch (ClassNotFoundException ex) { /* java.awt.Desktop was not found, try something else */ }
    catch (Exception ex)
    {
      String msg = "Unable to use Desktop#open(): " + ex.getLocalizedMessage();
      // Failures from invoke arrive wrapped, so the cause carries the real reason, such as having
      // no associated application. Every such failure is logged and also falls back.
      if (ex.getCause() != null)
        msg += ", with cause: " + ex.getCause();

      LOGGER.debug(msg);
    }

    openFileJava5(f);
  }

  /**
   * Opens the file, assuming at least JRE 1.5 is installed.
   * 
   * @param pFile File to open.
   * @throws IOException
   */
  private static void openFileJava5(File pFile) throws IOException, OpenFileException, ProcessException
  {
    if (MiscUtils.isWindows() == true)
    {
      openFileJava5Windows(pFile);
      return;
    }

    String filePath = pFile.getAbsolutePath();
    String[] cmd = null;

    // Any platform that is neither Windows nor Linux is treated as a Mac and uses the open
    // command.
    if (MiscUtils.isLinux() == true)
    {
      String browser = null;

      // Directories try the file managers first and then fall back to the browsers; plain files go
      // straight to a browser.
      if (pFile.isDirectory() == true)
        browser = whichLinuxApplication(LINUX_FILE_MANAGER_PROPERTY, DEFAULT_LINUX_FILE_MANAGERS);
    
      if (browser == null)
        browser = whichLinuxApplication(LINUX_BROWSER_PROPERTY, DEFAULT_LINUX_BROWSERS);

      if (browser == null)
      {
        // The message lists only the browser names, even when file managers were tried first.
        throw new OpenFileException("Cannot open file: " + filePath + ". None of the following applications were found: " +
                                    Arrays.toString(DEFAULT_LINUX_BROWSERS));
      }

      cmd = new String[]{browser, filePath};
    }
    else
    {
      // Open on Mac.

      cmd = new String[]{"open", filePath};
    }

    // The viewer is started without waiting for it to exit.
    ProcessUtils.execUnicodeProcessNonBlocking(cmd, null, null);
    return;
  }

  /**
   * Opens the file, assuming at least JRE 1.5 is installed, on Windows.
   * 
   * @param pFile File to open.
   * @throws ProcessException
   */
  private static void openFileJava5Windows(File pFile) throws ProcessException
  {
    String filePath = pFile.getAbsolutePath();
    String[] cmd = null;

    // Explorer is given backslash separators. Everything else goes through url.dll's
    // FileProtocolHandler, which opens the file with its registered application.
    if (pFile.isDirectory() == true)
      cmd = new String[]{"explorer", toWindowsPath(filePath)};

    if (cmd == null)
      cmd = new String[]{"rundll32", "url.dll,FileProtocolHandler", filePath};
    ProcessUtils.execUnicodeProcessNonBlocking(cmd, null, null);
    return;
  }

  /**
   * Returns the parent for the given Linux style path. For example, "/foo/bar" returns "/foo" as the parent.
   *
   * @param pPath An absolute Linux-style path.  It can be a Windows style path as well - it will be converted
   *     to a Linux style path first.
   *
   * @return The <code>pPath</code>'s parent.
   *     If <code>pPath</code> does not indicate a parent or the given path is <code>null</code>,
   *     <code>null</code> is returned. <code>pPath</code> is considered to have no parent also if it looks like
   *     'C:' root directory or //myserver root directory.
   */
  public static String parentFromUnixPath(String pPath)
  {
    String path = toUnixPath(pPath);
    if (path == null)
      return null;

    path = stripTrailingSlashes(path);

    // Examples: "/foo/" gives "/", "/" gives null, "c:/foo" gives "c:/", "c:/" gives null,
    // "//srv/share" gives null, "//srv/share/dir" gives "//srv/share", and a relative name without
    // a slash gives null.
    int lastSlashIndex = path.lastIndexOf("/");

    // A slash at index 2 that is also the last character, preceded by ':',
    // indicates a drive root like "c:/", which has no parent.
    if (lastSlashIndex != -1 &&
        (lastSlashIndex != 2 || lastSlashIndex != path.length() - 1 ||
            path.charAt(1) != ':'))
    {
      // If the last occurrence slash in a path points at the begining of this
      // path, then we have root directory on linux - return null if we
      // have path just "/" or return just "/" if our path is something like
      // "/foo", "/foo/", etc.
      if (lastSlashIndex == 0)
      {
        if (path.length() == 1)
          return null;
        else
          return "/";
      }
      // If this is a UNC ("Universal Naming Convention") absolute path,
      // then return null if pPath indicates we have a root already.
      if (path.startsWith("//") == true)
      {
        // Splitting "//srv/share" yields "", "", "srv", "share". Four elements or fewer mean a
        // server or share root, which has no parent; five or more mean something below a share.
        if (path.split("/").length < 5)
          return null;
      }

      return FileUtils.toUnixPath(path.substring(0, lastSlashIndex));
    }
    return null;
  }

  /**
   * Returns a string containing the contents of the file.  If the current
   * character encoding does not support the encoding of the contents you can
   * specify which character encoding to use.
   * 
   * @param pFile File to read.
   * @param pCharsetName Character encoding name, or <code>null</code>
   *                     to use the platform's default encoding.
   * @return A string containing the file's contents, or <code>null</code>
   *         if the file did not exist.
   * @throws IOException
   */
  public static String readFileContents(File pFile, String pCharsetName)
  throws IOException
  {
    LOGGER.debug("Reading contents of " + pFile.getAbsolutePath());

    // A missing file yields null rather than an exception; an existing but unreadable file still
    // throws from the FileInputStream constructor.
    if (pFile.exists() == false)
    {
      LOGGER.debug("File does not exist");
      return null;
    }

    String contents = null;

    FileInputStream fis = new FileInputStream(pFile);
    FileLock lock = null;

    try
    {
      try
      {
        // A shared lock over the whole possible range lets readers overlap while excluding the
        // exclusive lock taken by writeToFile in processes that also lock. If locking fails, the
        // error is logged and the file is read without a lock.
        lock = fis.getChannel().lock(0, Long.MAX_VALUE, true);
      }
      catch (Exception ex)
      {
        String msg = "Error obtaining lock for " + pFile.getAbsolutePath() +
                     ": " + ex.getLocalizedMessage();
        LOGGER.error(msg);
      }

      contents = IOUtils.toString(fis, pCharsetName == null ?
                                       Charset.defaultCharset().name() :
                                       pCharsetName);
    }
    finally
    {
      // The lock is released before the stream is closed, since releasing on a closed channel
      // throws. Errors from either step are logged, not thrown, so they never replace the result
      // or an earlier exception.
      if (lock != null)
      {
        try
        {
          lock.release();
        }
        catch (IOException ex)
        {
          LOGGER.error("Error releasing lock for file " + pFile.getAbsolutePath());
        }
      }

      try
      {
        fis.close();
      }
      catch (IOException ex)
      {
        LOGGER.error("Error closing input stream for file " + pFile.getAbsolutePath());
      }
    }

    LOGGER.debug("Read contents of " + pFile.getAbsolutePath());
    if (LOGGER.isTraceEnabled() == true)
      LOGGER.trace(contents);

    return contents;
  }

  /**
   * Returns the root portion of a unix path.  e.g. "/misc/tmp" returns "/".
   * 
   * @param path A file system path.
   * @return If the path contains "/" then the a sub string starting from the
   *         beginning of the string is returned going up to the first "/" (inclusive).
   */
  public static String rootOfUnixPath(String path)
  {
    // Examples: "/misc/tmp" gives "/", "c:/x" gives "c:/", and a path without "/" gives "" since
    // indexOf returns -1.
    return path.substring(0, path.indexOf("/")+1);
  }

  /**
   * Removes trailing '/' and '\' characters from the specified path.
   * 
   * @param path String representing a path.
   * @return Path with trailing slashes removed.
   */
  public static String stripTrailingSlashes(String path)
  {
    if (path == null)
      return null;

    int end = path.length()-1;

    // end > 0 keeps a lone leading slash, so "/" and "///" both become "/". The drive check only
    // applies up to index 2, so "C:\" followed by more slashes becomes "C:\". An empty string
    // gives "" because end starts at -1.
    while (end > 0 && (path.charAt(end) == '/' || path.charAt(end) == '\\'))
    {
      // Don't strip slash if the character to the left of the slash is ':'.
      // This indicates a drive letter.
      // Example path: C:\
      // In this case the backslash should not be stripped.
      if (path.charAt(end-1) == ':' && end <= 2)
        break;

      --end;
    }

    return path.substring(0, end+1);
  }

  /**
   * Converts the file path to a platform dependent path figuring out the platform
   * based on the slash format. Windows compatible paths normalized to windows paths made up of \\, *NIX
   * compatible paths normalized to *NIX paths made up of //
   * @param p_Path The platform dependent path
   * @return A platform dependent path.
   *
   * @see FileUtils#isWindowsPath(String)
   */
  public static String toDisplayPath(String p_Path)
  {
    // Any backslash selects Windows form; everything else, including "c:/x", is shown Unix-style.
    return toDisplayPath(p_Path, isWindowsPath(p_Path) ? MiscUtils.Os.WINDOWS : MiscUtils.Os.LINUX);
  }

  /**
   * Converts the file path to a platform dependent path on the specified platform. Windows paths are normalized to windows paths made up of \\, *NIX
   * paths normalized to *NIX paths made up of //
   * @param p_Path The platform dependent path
   * @param p_Platform The platform to which to normalize the path
   * @return A platform dependent path.
   *
   * @see FileUtils#isWindowsPath(String)
   * @see FileUtils#toUnixPath(String)
   */
  public static String toDisplayPath(String p_Path, MiscUtils.Os p_Platform)
  {
    String displayPath;
		
    if (p_Platform == MiscUtils.Os.WINDOWS)
    {
      // toWindowsPath leaves a bare "c:" as is, so the separator is added below. An empty input
      // becomes the root separator.
      displayPath = toWindowsPath(p_Path);

      // If we got a root directory, make sure there is trailing slash,
      // otherwise, we will have path only pointing to a drive, for example.
      if (displayPath.length() == 0)
        displayPath = "\\";
      else if (displayPath.length() == 2 && displayPath.charAt(1) == ':')
        displayPath += "\\";
    }
    else
    {
      displayPath = toUnixPath(p_Path);
      if (displayPath.length() == 0)
        displayPath = "/";
    }
		
    return displayPath;
  }

  /**
   * Returns the display name of the file path or concatenating the display names of the file paths.
   * E.g., /test/abc.txt returns abc.txt for the single file path and  def.txt, abc.txt, foo for multiple paths.
   * @param p_Files Array of files
   * @param p_NumFilesToShow The number of files to append to the return string
   * @param p_Platform The OS platform
   * @return The display name of this file.
   *
   * @see FileUtils#toFilePathDisplayString(java.lang.String[], int, MiscUtils.Os)
   */
  public static String toFileNameDisplayString(String[] p_Files, int p_NumFilesToShow, MiscUtils.Os p_Platform)
  {
    // Names are taken from the paths first, so only the last component of each is displayed.
    return toFilePathDisplayString(fileNamesFromUnixPaths(p_Files), p_NumFilesToShow, p_Platform);
  }

  /**
  * Returns the display path of the file path or concatenating the display paths of the file paths.
   * E.g., /test/abc.txt for the single file path and "3 items: /test/def.txt, /test/abc.txt, /test/foo" for multiple paths.
   *
   * @param p_Files List of file paths
   * @param p_NumFilesToShow The number of files to append to the return string
   * @param p_Platform The OS platform
   *
   * @return Returns the display path of the file path or concatenating the display paths of the file paths.
   */
  public static String toFilePathDisplayString(String[] p_Files, int p_NumFilesToShow, MiscUtils.Os p_Platform)
  {
    // Example: three paths with p_NumFilesToShow 2 give "3 items: /a, /b, ..."; with 0 they give
    // "3 items". A single path is shown alone whatever the count.
    if (null == p_Files || 0 == p_Files.length) 
	    return "";
    else
    {
      String s = "";

      if (p_Files.length == 1)
      {
        return toDisplayPath(p_Files[0], p_Platform);
      }
      else if (p_NumFilesToShow == 0)
      {
        return p_Files.length + " items";
      }
      else
      {
        s+= p_Files.length + " items: ";
      }

      for (int i = 0; i < p_NumFilesToShow && i < p_Files.length; i++)
      {
        if (i == 0)
        {
          s+= toDisplayPath(p_Files[0], p_Platform);
        }
        else
        {
          s+= ", " + toDisplayPath(p_Files[i], p_Platform);
        }
      }
			
      if (p_NumFilesToShow < p_Files.length)
      {
        s = s + ", ...";
      }
			
      return s;
    }
  }

  /**
   * Converts a given path to Unix format.
   *
   * @param p_Path The path to convert
   *
   * @return p_Path in Unix format
   */
  public static String toUnixPath(String p_Path)
  {
    if (p_Path == null)
      return null;

    // Example: "C:\foo\\bar\" becomes "C:/foo/bar", and "\\srv\share" becomes "//srv/share"; the
    // UNC double slash is collapsed with the rest and then restored.
    String result = stripTrailingSlashes(p_Path).replace('\\', '/');

    // If the path indicates a server, it must have double slash in front of it.
    if (result.startsWith("//") == true)
      result = "/" + (result.replaceAll("/+", "/"));
    else
      result = result.replaceAll("/+", "/");

    // A bare drive "c:" gets its slash back so it names the root "c:/" rather than a
    // drive-relative path.
    if (result.length() == 2)
    {
      // We have a path like c:/ representing a C drive etc.
      if (result.charAt(1) == ':')
        result += "/";
    }
    return result;
  }

  /**
   * Converts a given path to Windows format.
   *
   * @param p_Path The path to convert
   *
   * @return p_Path in Windows format
   */
  public static String toWindowsPath(String p_Path)
  {
    if (p_Path == null)
      return null;

    // In replaceAll the regex "\\\\+" matches one or more backslashes, and the replacement "\\\\"
    // is a single literal backslash, so runs collapse to one separator. A UNC prefix then gets its
    // second backslash back, e.g. "//srv//share/" becomes "\\srv\share". Unlike toUnixPath, a bare
    // drive such as "c:" gets no trailing separator; toDisplayPath adds it.
    String result = stripTrailingSlashes(p_Path).replace('/', '\\');

    // If the path indicates a server, it must have double slash in front of it.
    if (result.startsWith("\\\\") == true)
      result = "\\" + (result.replaceAll("\\\\+", "\\\\"));
    else
      result = result.replaceAll("\\\\+", "\\\\");
    return result;
  }

  /**
   * Returns the path for the given Unix style path parts.
   * For example, if given the parts {"/foo", "/bar", "test.bat"}, the
   * path for these parts is "/foo/bar/test.bat".
   * <p>
   * An empty string gets returned if no parts is given.
   * @param parts An array of absolute Unix-style paths parts.
   * @result The file path coming from the given parts.
   */
  public static String unixPathFromParts(String ... parts)
  {
    // Only later parts lose their leading slashes; the first is used as given. Example: {"/foo",
    // "/bar", "test.bat"} builds "/foo/bar/test.bat/", and toUnixPath strips the trailing slash.
    // Null or "/" parts after the first are skipped.
    if (parts.length == 0)
      return "";

    // Keep building 'path' on top of the first part string.
    String path = parts[0];
    if (path.equals("/") == false)
      path += "/";

    for (int i=1; i<parts.length; ++i)
    {
      String part = parts[i];
      if (part == null || part.equals("/") == true)
        continue;

      // skip leading slashes
      int start;
      for(start = 0; start < part.length() && part.charAt(start) == '/'; start++);

      path += part.substring(start) + "/";
    }
        
    return toUnixPath(path);
  }

  /**
   * Returns an array containing the Unix style paths for the given file objects.
   * The paths are obtained by simply getting the "raw" paths out of the file objects.
   *
   * @param files Array of File objects.
   * @result An array of Unix style paths coming from the given file objects.
   *         If the given files array is <code>null</code>, <code>null</code> is returned.
   */
  public static String[] unixPathsFromFiles(File[] files)
  {
    if (files == null)
      return null;

    String[] paths = new String[files.length];

    // getPath keeps relative paths relative; nothing is resolved against the working directory.
    for (int i = 0; i < files.length; ++i)
      paths[i] = toUnixPath(files[i].getPath());

    return paths;
  }

  /**
   * Writes the string, using the given character encoding, to the specified file,
   * creating the file if it doesn't exist.
   * 
   * @param pFile File to write to.
   * @param pContents String to write.  Can be <code>null</code>.
   * @param pCharsetName Character encoding name, or <code>null</code>
   *                     to use the platform's default encoding.
   * @throws IOException
   */
  public static void writeToFile(File pFile, String pContents, String pCharsetName)
  throws IOException
  {
    LOGGER.debug("Writing to " + pFile.getAbsolutePath());
    if (LOGGER.isTraceEnabled() == true)
      LOGGER.trace(pContents);

    // The result of createNewFile is not checked; the FileOutputStream below creates a
    // still-missing file itself or throws.
    if (pFile.exists() == false)
    {
      LOGGER.info("Creating file " + pFile.getAbsolutePath());
      pFile.createNewFile();
    }

    if (pContents == null)
      pContents = "";

    // Opened for append so nothing is cut before the lock is held; the whole file is then
    // replaced, so a null pContents leaves it empty.
    FileOutputStream fos = new FileOutputStream(pFile, true);
    FileLock lock = null;
    
    try
    {
      try
      {
        // This takes an exclusive lock on the whole file. If it cannot be taken, the error is
        // logged and the write goes ahead unlocked.
        lock = fos.getChannel().lock();
      }
      catch (Exception ex)
      {
        String msg = "Error obtaining lock for " + pFile.getAbsolutePath() +
                     ": " + ex.getLocalizedMessage();
        LOGGER.error(msg);
      }
      
      fos.getChannel().truncate(0);
      IOUtils.write(pContents, fos, pCharsetName == null ?
                                    Charset.defaultCharset().name() :
                                    pCharsetName);
    }
    finally
    {
      if (lock != null)
      {
        try
        {
          lock.release();
        }
        catch (IOException ex)
        {
          LOGGER.error("Error releasing lock for file " + pFile.getAbsolutePath());
        }
      }
      
      try
      {
        fos.close();
      }
      catch (IOException ex)
      {
        LOGGER.error("Error closing output stream for file " + pFile.getAbsolutePath());
      }
    }
  }
  
  /**
   * Writes the string safely to the specified file, preserving permissions and
   * failing gracefully on write failure by leaving the destination file intact.
   * 
   * @param pFile File to write to.
   * @param pContents String to write.
   * @param pCharsetName Character encoding name, or <code>null</code>
   *                     to use the platform's default encoding.
   * @throws IOException If an error occurs.
   */
  public static void writeToFileSafely(File pFile, String pContents, String pCharsetName)
  throws IOException, FileException, ProcessException
  {
    // Permissions are read before writing because the new contents reach pFile by renaming the
    // temporary file over it, so the result carries the temporary file's permissions. They are
    // reapplied at the end. This stays null when pFile is new or the platform is neither Mac nor
    // Linux, and then no chmod runs.
    String permissions = null;
    
    if (pFile.exists() == true)
      permissions = getPermissions(pFile);
    
    // A ".new" file left behind by an interrupted save is what findTempSaveFileAndRename looks
    // for, so both must use TEMP_SAVE_FILE_EXTENSION.
    File tmpFile = new File(pFile.getPath() + TEMP_SAVE_FILE_EXTENSION);
    writeToFile(tmpFile, pContents, pCharsetName);
    
    // Move the temp file to the destination.  This is done as a rename first and then as a move
    // because only a rename has the chance to be atomic.
    if (tmpFile.renameTo(pFile) == false)
    {
      // Commons IO moveFile refuses an existing destination, so the old file is deleted first.
      pFile.delete();
      org.apache.commons.io.FileUtils.moveFile(tmpFile, pFile);
    }
    
    // chmod gets back the octal string from getPermissions, e.g. "644".
    if (permissions != null)
      chmod(pFile, permissions); // Restore permissions.
  }

  /**
   * Attempts to determine the correct browser or other application it must run to open a file on Linux.
   * It first checks the file-assoc.properties file for an entry.  If found, this is the first entry to
   * check, otherwise it just uses the list in <code>p_Names</code>.  An array of candidate programs is thus
   * created as specified as above by <code>p_PropName</code> and <code>p_Names</code>.
   *
   * @param p_PropName The property name to check in the file-assoc.properties file.
   * @param p_Names The names of the applications to try using.
   * @return The name of the browser to use, or <code>null</code> if none of the the specified program names
   *         could be found.
   * @throws java.io.IOException If any I/O occurs.
   */
  private static String whichLinuxApplication(String p_PropName, String [] p_Names)
  throws IOException
  {
    int len = p_Names == null ? 0 : p_Names.length;

    if (len == 0 && p_PropName == null)
      return null;

    // A value from file-assoc.properties, in the directory named by the solrafen.user.dir system
    // property, is tried before the built-in names, not instead of them.
    if (p_PropName != null && System.getProperty("solrafen.user.dir") != null)
    {
      File fprops = new File(System.getProperty("solrafen.user.dir"), FILE_ASSOC_NAME);

      if (fprops.exists() == true)
      {
        Properties props = new Properties();
        FileInputStream fis = new FileInputStream(fprops);

        try
        {
          props.load(fis);
        }
        finally
        {
          fis.close();
        }

        String value = props.getProperty(p_PropName);
        if (value != null)
        {
          ArrayList<String> list = new ArrayList<String>(len + 1);

          list.add(value);

          if (p_Names != null)
            list.addAll(Arrays.asList(p_Names));

          p_Names = list.toArray(new String[list.size()]);
        }
      }
    }

    String result = null;

    try
    {
      for (int count=0; count<p_Names.length && result==null; ++count)
      {
        // "which" exits with 0 when the program is on the PATH. The first such name wins and later
        // names are not probed.
        if (Runtime.getRuntime().exec(new String[]{"which", p_Names[count]}).waitFor() == 0)
          result = p_Names[count];
      }
    }
    catch (InterruptedException ex)
    {
      // No action.  Return result.
    }

    // After an interrupt the loop stops and whatever was found so far, possibly null, is returned.
    return result;
  }
}
