/*
 * Checks for a product update and downloads it. run first looks at the stored update-resource URI:
 * if the file it names exists, nothing more is done, and if it is gone the property is cleared and
 * fetch runs. fetch loads the catalog, asks it for an update URL for this product, version and
 * token, checks the running JRE against the catalog's minimum, and copies the update into an
 * "updates" directory under the installed location. run then stores the file's URI so later runs
 * skip the download.
 */
package com.talrolia.autoupdate;

import com.talrolia.util.ApplicationProperties;
import com.talrolia.util.AuditReporter;
import com.talrolia.util.IOUtil;
import com.talrolia.util.UrlTransfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Checks that the update resource exists on the current filesystem
 * and otherwise downloads it when the update catalog offers one.
 *
 */
public class UpdateCheckProcess implements Runnable {

	public static final String SEMPAPHORE = ".active";
	private static final Log log = LogFactory.getLog(UpdateCheckProcess.class);
	
	private final File updatesDir;
	private String version;
	private final String product;
	private final URL catalogUrl;
	private final String token;
	private final ApplicationProperties productProperties;
	/**
	 * Captures the leading digits.digits of the version: "1.8.0_292" gives 1.8 and "17.0.2" gives
	 * 17.0, while a version with no dot, such as "21", does not match.
	 */
	private static final Pattern java_version_pattern = Pattern.compile("^(\\d+\\.\\d+).*");
	
	private static final long a_day_millis = TimeUnit.HOURS.toMillis(24) ;

	private AuditReporter auditReporter;

	// Throttles audit reports of an insufficient JRE to one per day
	private long auditReportTime;
	
	public UpdateCheckProcess(final ApplicationProperties productProperties) 
			throws FileNotFoundException, IOException {
		// Starting at construction time lets the first insufficient-JRE report go out on any later
		// check.
		this.auditReportTime = System.currentTimeMillis();

		this.productProperties = productProperties;
		// All settings are read once here; a malformed catalog URL makes the constructor throw
		// MalformedURLException, which is an IOException.
		this.catalogUrl = new URL(productProperties.get(ProductUpdateKey.UPDATE_CATALOG_URL));
		this.version = productProperties.get(ProductUpdateKey.VERSION);
		this.product = productProperties.get(ProductUpdateKey.PRODUCT);
		this.updatesDir = new File(ApplicationProperties.getInstalledLocation(), "updates");
		this.token = productProperties.get(ProductUpdateKey.REGISTRATION_TOKEN);
	}

	public void setAuditReporter(AuditReporter auditReporter) {
		this.auditReporter = auditReporter;
	}

	@Override
	public void run() {
		try {
			String updateResource = productProperties.get(ProductUpdateKey.UPDATE_RESOURCE_URI);
			if( updateResource != null && updateResource.length() != 0 ) {
				// new File(URI) needs an absolute file URI; any other form throws
				// IllegalArgumentException, which the catch below logs.
				File updateSource = new File(new URI(updateResource));
				if( updateSource.exists() ) {
					log.info("Update already downloaded: " + updateResource);
					return;
				} else {
					log.warn("Update source property was set but resource is missing: "+updateResource);
					productProperties.unset(ProductUpdateKey.UPDATE_RESOURCE_URI);
					updateResource = null;
				}
			}
			if( updateResource == null || updateResource.length() == 0 ) {
				// The URI is stored only when fetch returns a file, so a run with no update or a
				// too-old JRE leaves the property unset and a later run checks again.
				File source = fetch(true);
				if( source != null ) {
					productProperties.set(ProductUpdateKey.UPDATE_RESOURCE_URI, source.toURI().toString());
				}
			} else {
				log.info("Update already downloaded: " + updateResource);
			}
			
		} catch(Exception e) {
			// Every failure is logged here, so no exception leaves run.
			log.error("Update check failed: "+toString(), e);	
		}
	}
	
	/**
	 * Returns null when the catalog offers no update or the JRE is below its minimum; any other
	 * failure is rethrown as an IOException from IOUtil.createIOExecption, with the cause's
	 * message appended.
	 */
	public File fetch(boolean keepDownload) throws IOException {
		log.info("Update check started: " + toString());
		try {
			// First, find out if we have an update for this instance of the application
			UpdateCatalog catalog = new UpdateCatalog(catalogUrl);
			URL update_url = catalog.getUpdateUrl(product, version, token);
			if( update_url == null ){
				return null;
			}
			
			// Can I Update with this Version of the JRE?
			float min_jre = catalog.getMinimumJre(product, version);
			// NaN means the catalog sets no minimum, so the check is skipped. An unparseable
			// minimum comes back as Float.MAX_VALUE, which no JRE meets. Example: a minimum of 1.8
			// rejects 1.7, and an unparseable local version (NaN) is rejected too.
			if( !Float.isNaN(min_jre) ) {
				float my_jre = getJreVersion();
				if( Float.isNaN(my_jre) || my_jre < min_jre ) {
					String msg = String.format("Unable to Upgrade %s from version %s because my JRE %s does not meet the minimum required %s", 
											   product, version, my_jre, min_jre);
					log.warn(msg);
					// After a report the next one is allowed only 24 hours later, so repeated
					// checks send at most one report a day.
					if( auditReporter != null && (this.auditReportTime < System.currentTimeMillis()) ) {
					    this.auditReporter.audit(msg, "13");
					    this.auditReportTime = System.currentTimeMillis() + a_day_millis;
					}
					return null;
				}
			}
			
			
			// Otherwise, copy their update the local file system
			File update_file;
			update_file = UrlTransfer.create(update_url, null).copyToDirectory(
							updatesDir,
							keepDownload,
							true);
				
			// The result will be a local File to the update
			log.info("Update resource download complete: " + update_file.toString());
			return update_file;
		} catch (Exception e) {
			throw IOUtil.createIOExecption("Update check failed. " + e.getMessage(), e);
		}
	}
	
	/**
	 * Parse the JRE version String
	 * @return The major.minor JRE version, or NaN if it cannot be parsed
	 */
	private float getJreVersion() {
		String java_version = System.getProperty("java.version", "?");
		try {
			Matcher m = java_version_pattern.matcher(java_version);
			if(m.matches() && m.groupCount() > 0 ) {
				String group = m.group(1);
				return Float.parseFloat(group);
			}
		} catch(Exception e) {
			log.warn(String.format("Failed to parse JRE Version from '%s': %s: %s", 
								   java_version, e.getClass().getName(), e.getLocalizedMessage()));
		}
		// Reached when the version does not match the pattern, for example the "?" default when
		// java.version is unset.
		return Float.NaN;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("UpdateCheckProcess(")
		 .append("updatesDir=").append(this.updatesDir)
		 .append(" version=").append(this.version)
		 .append(" product=").append(this.product)
		 .append(" catalogUrl=").append(this.catalogUrl)
		 .append(")");
		return b.toString();
	}
}
