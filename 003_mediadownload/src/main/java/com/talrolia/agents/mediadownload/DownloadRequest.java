/*
 * Holds one download request built from a manifest download-file entry: source URL, file identity,
 * destination and the list of copy jobs. The destination comes from the first copy job when there
 * is one; otherwise it is resolved inside the target directory. The first copy job is the primary
 * one and the rest are extra copies. Equality uses only the file id, while matches also compares
 * file name, destination and a key string built from every copy job.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.schemas.mds.manifest.MdsManifestDocument;
import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.Configuration;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Immutable representation of a download request.
 *
 */
public class DownloadRequest {
	private static final Log log = LogFactory.getLog(DownloadRequest.class);

	private final URL source;
	private final String fileId;
	private final String fileName;
	private final File destination;
	private final long id;
	private final List<CopyJob> copies;
	private final boolean expand;
	private final String expandFolderName;
	private final boolean isCancelDeliveryRequest;
	private final ApplicationProperties configuration;
	private String copiesKeys;

	/**
	 * @param downFile Jaxb bean
	 * @throws MalformedURLException
	 */
	public DownloadRequest(
			final MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile downFile,
			final long requestId,
			final ApplicationProperties configuration) throws MalformedURLException {
		// When the manifest entry names no target directory, the configured download folder is
		// used instead.
		this(new URL(downFile.getFileUri()),
				downFile.getFileId(),
				null == downFile.getTargetDirectory()
					? configuration.get(Configuration.Key.DownloadFolder)
							: downFile.getTargetDirectory(),
				downFile.getFileName(),
				requestId,
				CopyJob.createCopyRequests(downFile),
				downFile.getExtractZipArchive(),
				downFile.getExtractZipFolderName(),
				downFile.getIsCancelDeliveryRequest(),
				configuration);
	}

	/**
	 * @param newSource
	 * @param newDir
	 * @param newFile
	 * @param newId
	 */
	DownloadRequest(
			final URL newSource,
			final String newFileId,
			final String newDir,
			final String newFile,
			final long newId,
			final List<CopyJob> newCopies,
			final boolean expand,
			final String folderName,
			final boolean isCancelDeliveryRequest,
			final ApplicationProperties configuration
				) throws MalformedURLException {
		source = newSource;
		fileId = newFileId;
		fileName = newFile;
		this.configuration = configuration;
		copies = null == newCopies
				? CopyJob.createCopyRequests(null)
						: newCopies;
		id = newId;
		this.expand = expand;
		expandFolderName = folderName;
		this.isCancelDeliveryRequest = isCancelDeliveryRequest;
		// The first copy job's destination takes precedence, so newDir, newFile and folderName
		// only shape the destination when the copy list is empty.
		if (copies.size() > 0) {
			destination = copies.get(0).getDestination();
		} else {
			// When expanding, the destination is the expand folder name under newDir rather than
			// the file name.
			destination = resolveWithin(newDir, expand
					? folderName
							: newFile);
		}
		// copiesKeys is the only non-final field; it is filled here, and getCopiesKeys rebuilds it
		// if it is still null.
		setCopiesKeys();
	}

	/**
	 * Joins name onto dir and rejects any result whose normalized absolute path does not start
	 * with dir's. For example, dir "/data" with name "x.zip" gives "/data/x.zip", but name
	 * "../etc/x" normalizes to "/etc/x" and throws MalformedURLException, which the constructors
	 * already declare.
	 */
	private static File resolveWithin(final String dir, final String name) throws MalformedURLException {
		final File file = new File(dir, name);
		final Path base = new File(dir, "").toPath().toAbsolutePath().normalize();
		if (!file.toPath().toAbsolutePath().normalize().startsWith(base)) {
			throw new MalformedURLException("File name resolves outside of target directory: " + name);
		}
		return file;
	}

	public ApplicationProperties getConfiguration() {
		return configuration;
	}

	/**
	 * @return the destination
	 */
	public File getDestination() {
		return destination;
	}

	/**
	 * @return the fileId
	 */
	public String getFileId() {
		return fileId;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the url
	 */
	public URL getSource() {
		return source;
	}

	/**
	 * @return the id
	 */
	public long getRequestId() {
		return id;
	}

	/**
	 * @return the expand
	 */
	public boolean isExpand() {
		return expand;
	}

	/**
	 * @return the folderName
	 */
	public String getExpandFolderName() {
		return expandFolderName;
	}

	public boolean isCancelDeliveryRequest() {
		return isCancelDeliveryRequest;
	}

	/**
	 * @return all the copy destinations
	 */
	public List<CopyJob> getDestinations() {
		return copies;
	}

	/**
	 * @return the copyRequests
	 */
	public List<CopyJob> getCopyJobs() {
		// Returns every copy job after the primary one as a subList view of copies. With exactly
		// one job this is an empty list, and with none the empty copies list itself is returned.
		return copies.isEmpty()
				? copies
						: copies.subList(1, copies.size());
	}

	public CopyJob getPrimaryCopyJob() {
		return copies.isEmpty() ? null : copies.get(0);
	}

	public String getDownloadDestinationId() {
		// "-1" marks a request with no copy jobs, the same marker setCopiesKeys uses.
		return copies.isEmpty() ? "-1" : copies.get(0).getDestinationId();
	}

	public String getCopiesKeys() {
		if (copiesKeys == null) setCopiesKeys();
		return copiesKeys;
	}

	/**
	 * Each copy job adds "|destination#destinationId" in list order, so two jobs give
	 * "|/a#1|/b#2", while no jobs give "-1". Two requests match only when their copy lists produce
	 * the same string, order included.
	 */
	private void setCopiesKeys() {
		final StringBuilder builder = new StringBuilder();
		if (copies.isEmpty()) {
			builder.append("-1");
		} else {
			for (CopyJob job : copies) {
				builder.append("|")
					.append(job.getDestination())
					.append("#")
					.append(job.getDestinationId());
			}
		}
		copiesKeys = builder.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only fileId feeds the hash, keeping it consistent with equals.
		result = prime * result + ((fileId == null) ? 0 : fileId.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadRequest other = (DownloadRequest) obj;
		if (fileId == null) {
			if (other.fileId != null)
				return false;
		} else if (!fileId.equals(other.fileId))
			return false;
		return true;
	}
	
	/**
	 * Compare everything, instead of just the fileId.
	 * @param obj
	 * @return true if the requests match
	 */
	public boolean matches(Object obj) {
		// Equal file ids return true at once, so the field comparisons below run only for requests
		// with different file ids.
		if (this.equals(obj))
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadRequest other = (DownloadRequest) obj;
		// A null fileName or destination on this side skips that comparison rather than failing
		// it.
		if (fileName != null && ! fileName.equals(other.fileName))
			return false;
		if (destination != null && ! destination.equals(other.destination))
			return false;
		if (! getCopiesKeys().equals(other.getCopiesKeys()))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("DownloadRequest(")
				.append("id=").append(id)
				.append(" destination='").append(destination).append("'")
				.append(" copies=").append(copies)
				.append(" source='").append(source).append("'")
				.append(" fileId=").append(fileId)
				.append(" expand=").append(expand)
				.append(" expandFolderName=").append(expandFolderName)
				.append(")");
		return builder.toString();
	}

}
