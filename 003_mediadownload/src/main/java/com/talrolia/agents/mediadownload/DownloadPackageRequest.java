/*
 * Groups the download requests of one package and channel, and bases equality on the first request
 * of each group alone. Two groups are equal when their first requests have the same file ID, both
 * have none, or this side's matches() accepts the other's; packageId and channelId play no part,
 * and a group with a null or empty list equals only itself.
 */
package com.talrolia.agents.mediadownload;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DownloadPackageRequest {
	private static final Log log = LogFactory.getLog(DownloadPackageRequest.class);

	private final long packageId;
	private final int channelId;
	private final List<DownloadRequest> downloadRequests;


	public DownloadPackageRequest(long packageId, int channel,
			List<DownloadRequest> downloadRequests) {

		this.packageId = packageId;
		this.channelId = channel;
		this.downloadRequests = downloadRequests;
	}

	public long getPackageId() {
		return packageId;
	}

	public int getChannelId() {
		return channelId;
	}

	public List<DownloadRequest> getDownloadRequests() {
		return downloadRequests;
	}

	
	@Override
	public int hashCode() {
		// equals() also holds for requests whose first file IDs differ but which match each
		// other, so no field of the request can go into the hash: all requests share one.
		return 1;
	}

	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// An empty or missing list leaves nothing to compare, so it is unequal to any other
		// instance.
		if (obj == null || getDownloadRequests() == null || getDownloadRequests().isEmpty())
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadPackageRequest other = (DownloadPackageRequest) obj;
		if (other.getDownloadRequests() == null || other.getDownloadRequests().isEmpty())
			return false;
		DownloadRequest remoteRequest = other.getDownloadRequests().get(0);
		DownloadRequest localRequest = this.getDownloadRequests().get(0);
		if (localRequest.getFileId() == null) {
			if (remoteRequest.getFileId() != null)
				return false;
			else
				return true;
		} else if (!localRequest.getFileId().equals(remoteRequest.getFileId())) {
			// Different file IDs can still be equal when matches accepts the other request, and
			// only this side's matches is consulted.
			if (localRequest.matches(remoteRequest)) {
				log.debug("[equals] returning 'true' based on 'matches()'");
				return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DownloadPackageRequest(");
		sb.append("packageId=").append(packageId).append(", ");
		sb.append("channelId=").append(channelId).append(", ");
		for(DownloadRequest request : downloadRequests){
			sb.append(request.toString());
		}
		sb.append(" )");
		return sb.toString();
	}

}
