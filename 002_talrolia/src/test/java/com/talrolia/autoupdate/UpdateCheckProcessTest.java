/*
 * Runs a complete update check against local files and watches the log. A catalog offers a local
 * file as the update, update.properties names that catalog, product, version and a registration
 * token, and the root logger is given an extra appender writing to a string. After the run the log
 * must report the finished download and must not contain the token value.
 */
package com.talrolia.autoupdate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talrolia.util.ApplicationProperties;

/**
 * An update check against a catalog that offers an update.
 */
public class UpdateCheckProcessTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void updateCheckLogsNoRegistrationToken() throws Exception {
		System.setProperty("talrolia.root.install.dir", temp.getRoot().getPath());
		File update = temp.newFile("update.bin");
		File catalog = temp.newFile("catalog.properties");
		// The update address is a file URL, so the download needs no server.
		Files.write(catalog.toPath(), ("MediaDownload-1.0-UPDATE_URL=" + update.toURI() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		String settings = "UPDATE_CATALOG_URL=" + catalog.toURI() + "\nPRODUCT=MediaDownload\nVERSION=1.0\nREGISTRATION_TOKEN=reg-7f3a9c\n";
		Files.write(temp.getRoot().toPath().resolve("update.properties"), settings.getBytes(StandardCharsets.ISO_8859_1));
		StringWriter logged = new StringWriter();
		Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), logged));

		// The name "update" matches update.properties written into the temporary root above.
		new UpdateCheckProcess(ApplicationProperties.instance(temp.getRoot(), "update", null)).run();

		assertTrue(logged.toString(), logged.toString().contains("Update resource download complete"));
		// The token value is distinctive, so any log line that prints it, whatever the wording,
		// fails this check.
		assertFalse(logged.toString(), logged.toString().contains("reg-7f3a9c"));
	}
}
