/*
 * Orders package requests by ascending package ID, returning 0 for any pair that equals() treats
 * as the same.
 */
package com.talrolia.agents.mediadownload;

import java.util.Comparator;

public class DownloadPackageRequestPriorityComparator implements
		Comparator<DownloadPackageRequest> {

	public DownloadPackageRequestPriorityComparator() {
	}

	@Override
	public int compare(DownloadPackageRequest o1, DownloadPackageRequest o2) {
		if (o1.equals(o2))
			return 0;
		return Long.valueOf(o1.getPackageId()).compareTo(o2.getPackageId());
	}
}
