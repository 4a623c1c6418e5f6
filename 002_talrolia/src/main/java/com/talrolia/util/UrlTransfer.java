/*
 * Copies the bytes behind an http, https or file URL into a local file. create picks a subclass by
 * the URL's protocol, and each subclass supplies open and close. The shared private copy routine
 * calls open, streams the data in 128 KiB chunks and calls close in a finally block, whatever the
 * outcome. The destination field carries state: each public copy method assigns it before that
 * routine runs and returns it afterwards. An IOException during the copy deletes the destination
 * file.
 */
package com.talrolia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract base class to copy the content of a URL to a file.
 */
public abstract class UrlTransfer
{
    /**
     * Reads a file: URL from the local file system. Only the path part of the URL is used,
     * decoded (so "%20" is a space), and host, query and fragment are ignored.
     */
    private static class FileTransfer extends UrlTransfer
    {
        private final File source;
        /**
         * Stays null until open succeeds; close and toString both read it.
         */
        private FileInputStream inputStream;

        FileTransfer(URL source) throws URISyntaxException
        {
            super(source);
            this.source = new File(source.toURI().getPath());
        }

        @Override
        protected InputStream open() throws IOException
        {
            if (source.canRead() == false)
            {
                throw new IOException("Can not read source file: " + source.toString());
            }

            inputStream = new FileInputStream(source);
            if (inputStream == null)
            {
                throw new IOException(MessageFormat.format("Could not open input stream: ", source.toString()));
            }
            return inputStream;
        }

        @Override
        protected void close()
        {
            // close can run after open failed or was never called, so null is skipped. Close
            // errors are swallowed so they can't replace an exception already leaving the copy.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ioe)
                {
                }
            }
        }

        @Override
        public String toString()
        {
            final StringBuilder builder = new StringBuilder();
            builder.append("FileTransfer(");
            builder.append(super.toString());
            builder.append(" source=");
            builder.append(source);
            builder.append(" inputStream=");
            builder.append(inputStream);
            builder.append(")");
            return builder.toString();
        }
    }

    static final Log log = LogFactory.getLog(UrlTransfer.class);
    protected final URL sourceUrl;
    /**
     * Holds the target of the latest copy. The private copyToFile reads it, so every public copy
     * method must set it first.
     */
    private File destination;

    public static UrlTransfer create(URL source, String acceptHeader)
    {
        try
        {
            if ("http".equals(source.getProtocol()) || "https".equals(source.getProtocol()))
            {
                return new HttpTransfer(source, acceptHeader);
            }

            if ("file".equals(source.getProtocol()))
            {
                return new FileTransfer(source);
            }

            // Doubled quotes are MessageFormat's escape for a literal quote, so an ftp URL gives
            // the message Unsupported protocol 'ftp'.
            throw new IllegalArgumentException(MessageFormat.format("Unsupported protocol ''{0}''", source.getProtocol()));
        }
        catch (URISyntaxException urise)
        {
            // The URISyntaxException is rethrown as IllegalArgumentException, so callers see the
            // same unchecked type for bad and for unsupported URLs.
            throw new IllegalArgumentException("Bad URL: " + source.toString(), urise);
        }
    }

    protected UrlTransfer(URL sourceUrl)
    {
        this.sourceUrl = sourceUrl;
    }

    public InputStream getInputStream() throws IOException
    {
        return open();
    }

    public void closeTransfer()
    {
        close();
    }

    protected abstract InputStream open() throws IOException;

    protected abstract void close();

    public File copyToTemporaryFile(final String baseName, final String suffix, final boolean markForDeletion) throws IOException
    {
        destination = File.createTempFile(baseName, suffix);
        if (markForDeletion)
        {
            destination.deleteOnExit();
        }
        // createTempFile has already made the empty file inside an existing temp directory, so no
        // directory is created and the copy overwrites that file.
        copyToFile(false);
        return destination;
    }

    public void copyToFile(final File destination, final boolean overwriteExrisingDestination, final boolean createDestinationDirectory) throws IOException
    {
        // When overwriting is allowed, FileOutputStream later truncates the existing file.
        if (destination.exists() && overwriteExrisingDestination == false)
        {
            final String message = MessageFormat.format("Destination file ''{0}'' already exists.", destination.toString());
            throw new IOException(message);
        }
        this.destination = destination;
        copyToFile(createDestinationDirectory);
    }

    private void copyToFile(final boolean createDestinationDirectory) throws IOException
    {
        // Validates the parent directory, creating it if asked, before the source is opened.
        IOUtil.checkWritableDirectory(destination.getParentFile(), createDestinationDirectory);
        if (destination.isDirectory())
        {
            final String message = MessageFormat.format("Unable to write to file ''{0}'' because a directory of the same name already exists.", destination.toString());
            throw new IOException(message);
        }

        OutputStream destinationStream = null;
        try
        {
            log.debug("transfer start: " + toString());
            final InputStream input = open();
            destinationStream = new FileOutputStream(destination);
            final byte[] buffer = new byte[128 * 1024];
            // Only the bytesRead bytes from each read are written, so a short final chunk writes
            // no stale buffer bytes. The loop ends when read returns -1.
            for (int bytesRead = 0; -1 != (bytesRead = input.read(buffer));)
            {
                destinationStream.write(buffer, 0, bytesRead);
            }
            log.debug("transfer complete: " + toString());
        }
        catch (IOException ioe)
        {
            // This also runs when open itself fails. A destination chosen for overwriting is then
            // removed even though no byte was written.
            destination.delete();
            throw ioe;
        }
        finally
        {
            if (destinationStream != null)
            {
                try
                {
                    destinationStream.close();
                }
                catch (IOException e)
                {
                }
            }
            // Releases the source stream on success and on failure alike.
            close();
        }
    }

    public File copyToDirectory(final File destinationDirectory, final boolean overwriteExisting, final boolean createDestinationDirectory) throws IOException
    {
        // The file is named after the last path segment of the source URL.
        copyToFile(new File(destinationDirectory, fileName(sourceUrl)), overwriteExisting, createDestinationDirectory);
        return destination;
    }

    public static String fileName(final URL url) throws MalformedURLException
    {
        // split drops trailing empty strings. So "/dir/a.txt" gives ["", "dir", "a.txt"] and
        // returns "a.txt", "/dir/" gives ["", "dir"] and returns "dir", and an empty path gives
        // [""] with length 1 and throws.
        final String[] pathParts = url.getPath().split("/");
        if (pathParts.length <= 1)
        {
            throw new MalformedURLException("Cannot deterinine file name from URL: " + url.toString());
        }

        final String fileName = pathParts[pathParts.length - 1];
        if (fileName == null || fileName.length() == 0)
        {
            throw new MalformedURLException("Cannot deterinine file name from URL: " + url.toString());
        }
        return pathParts[pathParts.length - 1];
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("UrlTransfer(");
        builder.append("sourceUrl=").append(sourceUrl.toString());
        builder.append(")");
        return builder.toString();
    }
}
