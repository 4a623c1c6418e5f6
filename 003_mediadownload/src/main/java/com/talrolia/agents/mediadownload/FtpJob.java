/*
 * Delivers a downloaded file to an FTP destination whose URI is stored as the target's directory
 * name, parsed by the inner FTPDestination into user, password, host and remote path. copy uploads
 * one file straight into the base remote path. expand unzips an archive into a checked folder
 * under the temp directory, uploads every extracted file with its relative subfolders preserved,
 * and then deletes that folder. Both methods report to the DownloadJob through start, then finish
 * on success or fail on any exception, so no exception escapes to the caller.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory;
import com.talrolia.util.Configuration;
import com.talrolia.util.IOUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FtpJob extends CopyJob
{
    private FTPDestination ftpDestination;
    private String zipFolderName;
    private static final Log log = LogFactory.getLog(FtpJob.class);
    private DownloadJob.Status status = DownloadJob.Status.INITIAL;

    protected FtpJob(TargetDirectory target, DownloadFile downloadFile)
    {
        super(target, downloadFile);
        this.downloadFile = downloadFile;
        // The target's directory name holds the whole FTP URI, from which FTPDestination parses
        // credentials, host and path.
        ftpDestination = new FTPDestination(target.getDirectoryName());
    }

    /*
     * Builds a job directly from an FTP URI and zip folder name.
     */
    private FtpJob(int id, String ftpUri, String zipFolder)
    {
        super();
        this.id = id;
        // Without a DownloadFile, expand falls back to the zip folder name given here.
        this.zipFolderName = zipFolder;
        this.ftpDestination = new FTPDestination(ftpUri);
    }

    public FTPDestination getFTPDestination()
    {
        return this.ftpDestination;
    }

    @Override
    public void expand(File zipFile, DownloadJob downloadJob)
    {
        File tmpFolder = null;
        try
        {
            // start is reported before any work, so every exception path below pairs it with fail
            // and success pairs it with finish.
            this.start(downloadJob);

            // The manifest entry's folder name wins over one passed to the private constructor.
            if (this.downloadFile != null)
            {
                this.zipFolderName = this.downloadFile.getExtractZipFolderName();
            }

            // The folder name comes from the manifest, so it is checked to stay strictly inside
            // the temp directory before anything is unzipped there.
            tmpFolder = resolveTmpFolder(zipFolderName);

            IOUtil.unzip(zipFile, tmpFolder);

            log.info(MessageFormat.format("Expanded destinationId={0} - unzip ''{1}'' to ''{2}''", 
                    getDestinationId(), zipFile, tmpFolder));
            // One client serves every file, but each transfer call opens and closes its own FTP
            // connection.
            FtpClient ftpClient = new FtpClient(ftpDestination);

            String tmpFolderName = tmpFolder.getName();
            String remoteDirectory;

            // A null extension filter with recursion lists every regular file at any depth of the
            // extracted tree.
            for(Iterator<File> it = FileUtils.iterateFiles(tmpFolder, null, true); it.hasNext();)
            {
                File file = it.next();

                String remoteFileName = file.getName();
                String filePath = file.getAbsolutePath();

                // The path below the temp folder, without the file name at its end. Example:
                // "/opt/tmp/ERVIDEO3/sub/a.mov" gives "/sub/a.mov", then "/sub/", so the remote
                // directory is "ERVIDEO3/sub/".
                String relativePath = filePath.substring(tmpFolder.getAbsolutePath().length());

                String relativeDirectory = relativePath.substring(0, relativePath.length() - remoteFileName.length());

                remoteDirectory = tmpFolderName + relativeDirectory;

                // Backslashes become '/' so Windows local paths give valid FTP paths; the
                // directory passed here ends with a separator, which FtpClient needs when it
                // appends the file name.
                ftpClient.transfer(file, remoteDirectory.replace("\\", "/"), remoteFileName);
                log.info(MessageFormat.format("FTP destinationId={0} - copy made from ''{1}'' to ''{2}''", 
                    getDestinationId(), filePath, this.ftpDestination.getFTPServer() + File.separator + 
                    this.ftpDestination.getRemotePath() + remoteDirectory + remoteFileName));
            }

            // Reached only when every file has been uploaded; the first failing file aborts the
            // loop and the files after it are not sent.
            this.finish(downloadJob);
        }
        catch (IOException ex)
        {
            log.error(MessageFormat.format("Expansion failure for FTP destinationId={0} - ''{1}'' to ''{2}''",
                    getDestinationId(), zipFile, getDestination()), ex);
            this.fail(ex);
        }
        catch(Exception ex)
        {
            this.fail(ex);
            log.error(ex);
        }
        finally
        {        	
            // The temp folder is removed after success or failure, and a failed delete is only
            // logged so it cannot change the job's outcome.
            if (tmpFolder != null)
            {
                try
                {
                    FileUtils.deleteDirectory(tmpFolder);
                    log.debug("Deleted zipped folder "+tmpFolder);
                }
                catch (IOException ex)
                {
                    log.error("Failed to deleted zipped folder "+tmpFolder +" " + ex.getMessage());
                }
            }
        }
    }

    @Override
    public void copy(File source, DownloadJob downloadJob)
    {
        try
        {
            this.start(downloadJob);

            // When the destination file equals the source nothing is uploaded, yet the job is
            // still marked finished.
            if (source.equals(this.destination))
            {
                log.info(MessageFormat.format("Skipping destinationId={0} - source and destination are same: ''{1}''",
                        getDestinationId(), source));
            }
            else
            {
                log.info(MessageFormat.format("FTP destinationId={0} - copying from ''{1}'' to ''{2}''", 
                        getDestinationId(), source, this.ftpDestination.getFTPServer() + this.ftpDestination.getRemotePath()));
                FtpClient ftpClient = new FtpClient(ftpDestination);

                // A null directory uploads straight into the destination's base remote path, under
                // the destination file's name.
                ftpClient.transfer(source, null, getDestination().getName());

                log.info(MessageFormat.format("FTP destinationId={0} - copy made from ''{1}'' to ''{2}''", 
                        getDestinationId(), source, this.ftpDestination.getFTPServer() + this.ftpDestination.getRemotePath()));
            }

            this.finish(downloadJob);
        }                
        catch (IOException ex)
        {
            log.error(MessageFormat.format("Failure for destinationId={0} - FTP failed from ''{1}'' to ''{2}''",
                    getDestinationId(), source, this.ftpDestination.getFTPServer() + this.ftpDestination.getRemotePath()), ex);
            this.fail(ex);
        }
        catch(Exception ex)
        {
            this.fail(ex);
            log.error(ex);
        }
    }
    
    /**
     * Canonical forms resolve '..' and links, so a name like "../x" lands outside the temp
     * directory and an empty name or "." equals it; both are rejected. The File returned is the
     * non-canonical path built from the same parts.
     */
    private static File resolveTmpFolder(String folderName) throws IOException
    {
        String tmpDir = getTmpDir();
        File base = new File(tmpDir, ".").getCanonicalFile();
        File folder = new File(tmpDir, folderName).getCanonicalFile();
        if (folder.equals(base) || !folder.toPath().startsWith(base.toPath()))
        {
            throw new IOException("Invalid zip folder name: " + folderName);
        }
        return new File(tmpDir, folderName);
    }

    /**
     * Returns the configured TEMP_DIR, else a "tmp" folder under the install directory; when the
     * shared configuration is null it returns null.
     */
    public static String getTmpDir() throws FileNotFoundException {   
        String tmpDir = null;
        if (configuration != null) {
            tmpDir = configuration.get(Configuration.Key.TEMP_DIR);
            if (tmpDir == null) {
                tmpDir = Configuration.getRootInstallDir().getPath() + 
                		 File.separator + "tmp";
            }
        }
        return tmpDir;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        // Shows the FTP server and base path in place of a local destination file, under the same
        // CopyRequest label.
        sb.append("CopyRequest(")
                .append(" destination=").append(ftpDestination.getFTPServer() + ftpDestination.getRemotePath())
                .append(" endTime=").append(this.endTime)
                .append(" id=").append(this.id)
                .append(" lastError=").append(this.lastError == null ? "" : this.lastError.getMessage())
                .append(" modifiedTime=").append(this.modifiedTime)
                .append(" status=").append(getStatus())
                .append(")");
        return sb.toString();
    }

    class FTPDestination
    {
        String ftpPath;
        String remotePath;
        String server;

        /**
         * Results are cached: remotePath is filled first while still null, and getFTPServer then
         * reads it, so these two assignments must keep this order.
         */
        FTPDestination(String path)
        {
            this.ftpPath = path;
            this.remotePath = getRemotePath();
            this.server = getFTPServer();
        }

        public String getRemotePath()
        {
            if(remotePath != null)
            {
                return remotePath;
            }

            int startInd = ftpPath.indexOf('/', ftpPath.indexOf('@'));
            if (startInd == -1){
                return "";
            }
            if (ftpPath.indexOf('/', startInd + 1) == -1){
                return ftpPath.substring(startInd, ftpPath.length()) + "/";
            }
            return ftpPath.substring(startInd, ftpPath.length());
        }

        /**
         * The host is the text between the last '@' before the path and the path's '/', or
         * everything after the last '@' when there is no path.
         */
        public String getFTPServer()
        {
            if(server != null)
            {
                return server;
            }

            if(getRemotePath().length() > 0)
            {
                int nextSlash = ftpPath.indexOf('/', ftpPath.indexOf('@'));
                int at = ftpPath.lastIndexOf('@', nextSlash);

                return ftpPath.substring(at + 1, nextSlash);
            }
            return ftpPath.substring(ftpPath.lastIndexOf('@') + 1, ftpPath.length());
        }

        public String getUserName()
        {
            return ftpPath.substring(ftpPath.indexOf(':') + 3, ftpPath.lastIndexOf(':'));
        }

        public String getPassword()
        {
            return ftpPath.substring(ftpPath.lastIndexOf(':') + 1, ftpPath.lastIndexOf('@'));
        }
    }

    /*
     * test
     */
    public static void main(String[] args)
    {               
        File f = new File("C:\\Users\\user\\AppData\\Local\\Temp\\mda.3846474945986354771.zip");

        FtpJob fJob = new FtpJob(25729, "ftp://test@demo.example:test@ftp.demo.example", "ERVIDEO3");     

        System.out.println(fJob.getFTPDestination().getUserName());

        System.exit(1);
    }
}
