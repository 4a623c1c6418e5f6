package com.talrolia.autoupdate;

import com.talrolia.util.UrlTransfer;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This utility represents a catalog of UpdateEntries.
 *
 */
public class UpdateCatalog {
	
	private static final Log log = LogFactory.getLog(UpdateCatalog.class);
	
	/**
	 * The supported Attributes that will drive how one might be
	 * included or exclude from an Update.
	 */
	enum Attribute {
		/**
		 * Specifies a list of registration tokens that are permitted to obtain this software.
		 */
		ALLOW,
		/**
		 * Specifies a list of registration tokens that are not permitted to obtain this software. 
		 */
		EXCLUDE,
		/**
		 * Specifies the minimum JRE required to install/upgrade this version of the software.
		 * A Registered Application that fails to meet this minimum JRE will not be a candidate for an update.
		 */
		MIN_JRE,
		/**
		 * Specifies a URL that satisfies an Update Request for this version of the application.
		 */
		UPDATE_URL;
		
		String key(String product, String version) {
			return product + "-" + version + "-" + name();
		}
	}
	
	private final Properties properties = new Properties();
	
	public UpdateCatalog(URL url) throws IOException {
		UrlTransfer transfer = UrlTransfer.create(url, "text/plain");
		InputStream in = null;
		try {
			in = transfer.getInputStream();
			properties.load(in);
		} finally {
			if( in != null ) {
				in.close();
			}
			
			// Close the Transfer to release any held resources
			if( transfer != null ) {
				transfer.closeTransfer();
			}
		}
	}
	
	/**
	 * Obtain the URL where the update for the given product version
	 * and registration token may be accessed. 
	 * @param product
	 * @param version
	 * @param token
	 * @return The update URL, or null if no update is available
	 * @throws MalformedURLException
	 */
	public URL getUpdateUrl(String product, String version, String token) 
			throws MalformedURLException {
		
		// First Check to see if we're permitted to Update
		if( isExcluded(product, version, token) || !isAllowed(product, version, token) ) {
			StringBuilder b = new StringBuilder();
			b.append("No update currently allowed for '").append(product)
			 .append("' version=").append(version);
			log.info(b.toString());
			return null;
		
		// Then get the attribute
		} else {
			String updateUrl = getCatalogProperty(product, version, Attribute.UPDATE_URL);
			if( updateUrl == null || updateUrl.trim().length() <= 0 ) {
				StringBuilder b = new StringBuilder();
				b.append("No update URL for '").append(product)
				 .append("' version=").append(version); 
				log.info(b.toString());
				return null;
			} else {
				StringBuilder b = new StringBuilder();
				b.append("Update available for '").append(product)
				 .append("' version=").append(version);
				log.info(b.toString());
				return new URL(updateUrl);
			}
		}
	}
	
	/**
	 * Determine if the given product/token pair is permitted to Update to this catalog's published version.
	 * If there are no explicitly Allowed tokens, this product/token pair will be
	 * considered an acceptable Update candidate.
	 * @param product
	 * @param version
	 * @param token
	 * @return true if the token may update
	 */
	private boolean isAllowed(String product, String version, String token) {
		String allowed = getCatalogProperty(product, version, Attribute.ALLOW);
		if( allowed == null ) {
			// No allow list means every token is allowed
			return true;
		}
		for(String allow_token : allowed.split(",")) {
			if( allow_token != null && token.equalsIgnoreCase(allow_token.trim()) ) {
				if( log.isDebugEnabled()) {
					StringBuilder b = new StringBuilder();
					b.append("I have been explicitly Included in the Update: ").append(product)
					 .append("-").append(version);
					log.debug(b.toString());	
				}
				return true;
			}
		}
		if( log.isDebugEnabled()) {
			StringBuilder b = new StringBuilder();
			b.append("I was NOT Included in the Update: ").append(product)
			 .append("-").append(version);
			log.debug(b.toString());	
		}
		return false;
	}
	
	/**
	 * Determine if the given product/token pair is currently excluded from Updating to this catalog's published version.
	 * If there are no explicitly Excluded tokens, this product/token pair will be
	 * considered an acceptable Update candidate.
	 * @param product
	 * @param version
	 * @param token
	 * @return true if the token is excluded
	 */
	private boolean isExcluded(String product, String version, String token) {
		String excluded = getCatalogProperty(product, version, Attribute.EXCLUDE);

		// No exclude list excludes nobody
		if( excluded == null || excluded.trim().length() == 0 ) {
			return false;
		}

		for(String ex_token : excluded.split(",")) {
			if( ex_token != null && token.equalsIgnoreCase(ex_token.trim()) ) {
				if( log.isDebugEnabled()) {
					StringBuilder b = new StringBuilder();
					b.append("I have been explicitly Excluded from the Update: ").append(product)
					 .append("-").append(version);
					log.debug(b.toString());	
				}
				return true;
			}
		}
		if( log.isDebugEnabled()) {
			StringBuilder b = new StringBuilder();
			b.append("I was not Excluded from the Update: ").append(product)
			 .append("-").append(version);
			log.debug(b.toString());	
		}
		return false;
	}
	
	/**
	 * Obtain the minimum JRE supported by the given 
	 * product and version.
	 * @param product
	 * @param version
	 * @return The minimum JRE or NaN if no minimum has been set.
	 */
	public float getMinimumJre(String product, String version) {
		String min_jre_str = getCatalogProperty(product, version, Attribute.MIN_JRE);
		if( min_jre_str == null || min_jre_str.trim().length() == 0 ) {
			return Float.NaN;
		}
		
		// An unparseable minimum blocks the update
		try {
			log.debug(String.format("Parsing %s-%s-MIN_JRE = [%s]", product, version, min_jre_str));
			return Float.parseFloat(min_jre_str);
		} catch (Exception e) {
			log.error(String.format("Exception retrieving the %s-%s-MIN_JRE: %s: %s", 
									product, version, e.getClass().getName(), e.getLocalizedMessage()));
			return Float.MAX_VALUE;
		}
	}
	
	private String getCatalogProperty(String product, String version, Attribute attribute) {
		return properties.getProperty(attribute.key(product, version));
	}
}
