package com.talrolia.agents.mediadownload;

import com.talrolia.util.AuditReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.text.MessageFormat;

/**
 *
 * A FileDownloadProcess fetches a file available on a local file system,
 * instead of over HTTP or FTP, and places it in a specified destination.
 *
 * This encapsulates the logic and the state necessary for carrying out
 * a download request.
 *
 */
public class FileDownloadProcess extends DownloadProcess {

	private final File source;

	private FileInputStream inputStream;

	/**
	 * @param request
	 * @param auditReporter
	 * @throws MalformedURLException
	 */
	public FileDownloadProcess(DownloadRequest request, final AuditReporter auditReporter) throws URISyntaxException, MalformedURLException {
		super(request, auditReporter);
		// Converts the file: URL to a local path. A URL that is not a valid URI fails
		// construction.
		source = new File(job.getRequest().getSource().toURI());
	}

	/* (non-Javadoc)
	 * @see com.talrolia.agents.mediadownload.DownloadProcess#open()
	 */
	@Override
	protected InputStream open()	throws IOException {
		// Gives a clear message for an unreadable source before any stream is created.
		if(! source.canRead()) {
			throw new IOException("Can not read source file: " + source.toString());
		}
		// The file length is reported before the stream opens; call() reads the expected size
		// right after open() returns.
		job.inProcess(source.length());
		inputStream = new FileInputStream(source);
		if(inputStream == null) {
			throw new IOException(MessageFormat.format("Could not open input stream: ", source.toString()));
		}
		return inputStream;
	}

	/* (non-Javadoc)
	 * @see com.talrolia.agents.mediadownload.DownloadProcess#close()
	 */
	@Override
	protected void close() {
		if(inputStream != null) {
			try {
				// close() runs after each failed attempt and again at the end. Closing an already
				// closed FileInputStream has no effect.
				inputStream.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.talrolia.agents.mediadownload.DownloadProcess#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("FileDownloadProcess(")
				.append(super.toString())
				.append(" source=").append(source)
				.append(" inputStream=").append(inputStream)
				.append(")");
		return builder.toString();
	}
}
