/*
 * Sends a local file to an FTP server with Apache Commons Net, using the server, credentials and
 * base remote path taken from an FtpJob destination at construction. Each transfer call builds a
 * new connection, checks the greeting, logs in, selects binary and passive mode, creates the
 * remote directory chain under the base path and stores the file, or with storeFile false
 * retrieves into the local file instead. Once connected, the connection is dropped afterwards
 * whether the work succeeded or not. Protocol commands and replies pass through the inner
 * LoggingOutputStream to the debug log, and connect, login and upload failures reach the caller as
 * IOException.
 */
package com.talrolia.agents.mediadownload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpClient
{
    String 	server;
    String 	username;
    String 	password;
    String 	local;
    String 	remotePath;
    /**
     * storeFile and binaryTransfer start true and nothing in this class changes them, so transfer
     * uploads in binary mode unless another class in the package sets them.
     */
    boolean storeFile = true;
    boolean binaryTransfer = true;
    /**
     * Set to true when the server rejects the login; this class never resets it, so one refusal
     * stays recorded for the object's lifetime.
     */
    boolean error = false;
    boolean isOverwriteFile = true;
    private final static Log log = LogFactory.getLog(FtpClient.class);
    /**
     * Replaced by a fresh client on each transfer call, so every transfer opens and closes its own
     * connection and the field holds only the latest one.
     */
    private FTPClient ftp;

    /**
     * Constructor
     */
    public FtpClient(FtpJob.FTPDestination ftpDest)
    {
        this.server = ftpDest.getFTPServer();
        this.username = ftpDest.getUserName();
        this.password = ftpDest.getPassword();
        this.remotePath = ftpDest.getRemotePath();
    }

    /**
     * Uploads the file to the remote directory, or downloads into it when not storing.
     * @throws IOException 
     */
    public void transfer(File file, String remoteDirectory, String remoteFileName)  throws IOException
    {

        this.ftp = new FTPClient();

        // the login command is logged without the password
        this.ftp.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(new LoggingOutputStream(log)), true));

        try
        {
            ftp.connect(this.server);
            log.info("Connected to " + this.server + ".");

            // The greeting reply must be a 2xx completion; otherwise the connection is dropped and
            // the transfer fails before any login is attempted.
            int reply = ftp.getReplyCode();

            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                log.error("FTP server refused connection.");
                throw new IOException("FTP server refused connection.");
            }
        }
        catch (IOException e)
        {
            // Any connect-stage failure, including the refusal thrown just above, is replaced by
            // one generic IOException, so the caller does not see the underlying cause.
            if (ftp.isConnected())
            {
                try
                {
                    ftp.disconnect();
                }
                catch (IOException f)
                {
                    // do nothing
                }
            }
            log.error("Could not connect to server.");
            throw new IOException("Could not connect to server.");
        }

        try
        {
            // A rejected login is recorded in the error field and fails the transfer.
            if (!ftp.login(this.username, this.password))
            {
                ftp.logout();
                error = true;
                throw new IOException("FTP server refused login of " + this.username + ".");
            }

            if (this.binaryTransfer)
                ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // Use passive mode as default.
            ftp.enterLocalPassiveMode();

            if (this.storeFile)
            {
                // A null directory means the file goes straight into the base remote path.
                if(remoteDirectory == null){
                    remoteDirectory = "";
                }                
                remoteDirectory = this.remotePath + remoteDirectory;
                // make sure the remote directory exists; MKD makes one level, so its parents first
                for (int end = remoteDirectory.indexOf('/', 1); end > 0 && end < remoteDirectory.length() - 1; end = remoteDirectory.indexOf('/', end + 1)) {
                    // With base path "/media/" and directory "ERVIDEO3/sub/", the combined
                    // "/media/ERVIDEO3/sub/" yields MKD "/media" then "/media/ERVIDEO3"; the
                    // search starts at index 1 to skip the leading slash and stops at the trailing
                    // one, and each result is ignored so directories that already exist do no
                    // harm.
                    ftp.makeDirectory(remoteDirectory.substring(0, end));
                }
                // The full directory is made last and only its success is logged; a false result
                // here does not stop the upload.
                if (remoteDirectory.trim().length() > 0 && ftp.makeDirectory(remoteDirectory)){
                    log.debug("Created directory "+remoteDirectory);       
                }
                String fileName = remoteFileName;
                // Plain concatenation, so the directory must end with '/' for the file to land
                // inside it, as in "/media/ERVIDEO3/sub/" + "a.mov".
                if (remoteDirectory.length() > 0)
                {
                	fileName = remoteDirectory + remoteFileName;
                }          

                InputStream input  = new FileInputStream(file);

                try
                {
                    // storeFile reports a negative server reply by returning false rather than
                    // throwing, so the reply text is put into the exception for diagnosis.
                    if (!ftp.storeFile(fileName, input))
                    {
                        throw new IOException("FTP server refused upload of " + fileName + ": " + ftp.getReplyString().trim());
                    }
                }
                finally
                {
                    // Closed in finally so the local file handle is released even when the upload
                    // fails.
                    input.close();
                }

            }
            else
            {
                OutputStream output = new FileOutputStream(file);

                ftp.retrieveFile(remoteDirectory, output);
                output.close();
            }
            ftp.logout();
        }
        finally
        {
            // Runs after success or any failure past the connect stage; disconnect errors are
            // ignored so they cannot mask an exception already in flight.
            if (ftp.isConnected())
            {
                try
                {
                    ftp.disconnect();
                }
                catch (IOException f) {
                    // do nothing
                }
            }
        }
    }

    public boolean isOverwriteFile() {
        return isOverwriteFile;
    }

    public static void main(String[] args) { 
    }
    
    /**
     * Buffers a line of text as it is written to the debug logs.
     *
     */
    class LoggingOutputStream extends ByteArrayOutputStream 
    {
        private String lineSeparator;
        private Log logger;

        public LoggingOutputStream(Log logger) 
        {
            super();
            this.logger = logger;
            // The platform separator is kept to recognise a record that holds only a line break.
            lineSeparator = System.getProperty("line.separator");
        }

        public void flush() throws IOException 
        {
            // Holding the stream's own lock makes reading and clearing the buffer one step, so
            // bytes written in between are neither lost nor logged twice.
            synchronized(this) 
            {
                super.flush();
                String record = this.toString();
                super.reset();

                // Empty records and bare line separators are dropped, so blank lines written by
                // the command listener do not reach the log.
                if ((record.length() == 0) || (record.equals(this.lineSeparator))) 
                    return;

                this.logger.debug(record);
            }
        }
    }
}
