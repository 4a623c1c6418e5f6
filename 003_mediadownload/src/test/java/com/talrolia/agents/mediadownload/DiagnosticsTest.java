/*
 * Starts each diagnostic main as its own process in an install directory and checks its console
 * output against what the service started by Agent.standIn answers. The checks run in order:
 * session key, manifest, log upload location, then a poll from DownloadController.
 * DownloadController does not exit on its own, so it is only watched until the Query count rises
 * and is then killed.
 */
package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talrolia.agents.common.LogFileManifestReader;
import com.talrolia.util.Authenticator;

/**
 * The diagnostic mains, each in its own JVM in an install dir, against the stand-in.
 */
public class DiagnosticsTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void standIn() throws Exception {
		Agent.standIn(tmp.newFolder("standin"), false);
	}

	/** Authenticator, ManifestReader and LogFileManifestReader print what the service answers; DownloadController polls. */
	@Test
	public void printSessionKeyManifestAndUploadLocation() throws Exception {
		File home = tmp.newFolder("home");
		Agent.install(home);
		// With (?s) the dots also match newlines, so only the ending is pinned: the last line must
		// be Authenticator(...) with a sessionKey of exactly 32 lowercase hex digits.
		assertTrue(run(home, Authenticator.class.getName()).matches("(?s).*\nAuthenticator\\(.* sessionKey=[0-9a-f]{32}\\)\n"));
		// The queued manifest holds one property and no packages, so the printed Manifest shows
		// empty packageRequests and PollingInterval=42.
		Agent.queue(Agent.property("PollingInterval", "42"), "");
		assertTrue(run(home, ManifestReader.class.getName()).endsWith("\nManifest(packageRequests=[ ] properties={PollingInterval=42})\n"));
		String upload = run(home, LogFileManifestReader.class.getName());
		// The fileId is cut from the first recorded LogUpload request, as the non-space text after
		// " fileId=".
		String fileId = Agent.requests("LogUpload").get(0).replaceAll(".* fileId=(\\S+).*", "$1");
		assertTrue(upload, upload.contains("\nManifest(fileId=" + fileId + ", uploadUrl=http://127.0.0.1:" + Agent.port + "/upload,"));
		// Earlier mains already polled, so this count is the baseline the controller's own poll
		// must exceed.
		int polls = Agent.requests("Query").size();
		Process controller = Agent.start(home, DownloadController.class.getName());
		try {
			Agent.await("a poll of the controller", 30, () -> Agent.requests("Query").size() > polls);
		} finally {
			controller.destroyForcibly().waitFor();
		}
	}

	/** Runs a main in the install dir and gives its console output once it ended. */
	private static String run(File home, String main) throws Exception {
		Process process = Agent.start(home, main);
		// A main still running after 30 seconds is killed, and whatever it wrote to console.out is
		// returned anyway.
		if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
		return new String(Files.readAllBytes(new File(home, "console.out").toPath()), StandardCharsets.UTF_8);
	}
}
