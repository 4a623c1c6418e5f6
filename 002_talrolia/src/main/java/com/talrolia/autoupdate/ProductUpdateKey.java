package com.talrolia.autoupdate;

public enum ProductUpdateKey {
	PRODUCT,
	
	/**
	 * This token represents the Registered Partner that this instance belongs to.
	 */
	REGISTRATION_TOKEN,
	
	UPDATE_ID,
	
	/**
	 * How frequently the infrastructure checks for updates.
	 */
	UPDATE_CHECK_INTERVAL,
	
	/**
	 * This property represents the URI of the downloaded update.
	 * This is usually in the form of a File-System Portable URI.
	 */
	UPDATE_RESOURCE_URI,
	
	/**
	 * This is the URL the Update Check utility will query to
	 * find out if an Update is available.
	 */
	UPDATE_CATALOG_URL,
	
	/**
	 * The version of the product still used.
	 * This is used by the UpdateCatalog.
	 */
	VERSION,
	
}
