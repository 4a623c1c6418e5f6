/*
 * Runs the agent's periodic services end to end, each agent started by the Agent helper as a
 * separate JVM in a new install folder with PollingInterval=1. The local web service is started
 * once for the class; tests queue manifests or write catalog files into its data folder, then wait
 * on its requests.log or on the agent's saved settings. Each test closes its agent in a finally
 * block, and since the service and its data folder are shared, requests logged by earlier tests
 * remain visible to later ones.
 */
package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent's periodic services, each through MediaDownloadDaemon as its users start it.
 */
public class AgentServicesTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void standIn() throws Exception {
		// false keeps the FTP server off port 21, which needs extra rights on Unix.
		Agent.standIn(tmp.newFolder("standin"), false);
	}

	/** SendLogFiles=True asks for an upload location, posts the zipped log folder and reports its size. */
	@Test
	public void sendsLogFiles() throws Exception {
		// The manifest carries no packages, only the property that asks for the logs.
		Agent.queue(Agent.property("SendLogFiles", "True"), "");
		Agent agent = new Agent(tmp.newFolder("logs"), "PollingInterval=1");
		try {
			// LogComplete is the last call of the exchange, so once it is logged the earlier calls
			// can be checked.
			Agent.await("the completion call", 60, () -> !Agent.requests("LogComplete").isEmpty());
		} finally {
			agent.close();
		}
		String complete = Agent.requests("LogComplete").get(0);
		// Logged requests are space-separated name=value pairs, so \S+ takes the fileName value up
		// to the next space.
		String fileName = complete.replaceAll(".* fileName=(\\S+).*", "$1");
		assertFalse(Agent.requests("LogUpload").isEmpty());
		assertEquals(1, Agent.requests("Upload", "key=logs/" + fileName).size());
		File stored = new File(Agent.data, "uploads/logs/" + fileName);
		// The spaces around the value keep a size such as 1234 from matching 12345.
		assertTrue(complete, complete.contains(" totalBytes=" + stored.length() + " "));
		List<String> entries = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(stored)) {
			for (ZipEntry entry : Collections.list(zip.entries())) entries.add(entry.getName());
		}
		assertTrue(entries.toString(), entries.contains("agent.log"));
		// Each zip entry must name a file in the agent's own log folder, so the zip holds only
		// that folder's files.
		for (String entry : entries) assertTrue(entry, new File(agent.home, "log/" + entry).isFile());
	}

	/** RestartAutoUpdate=True runs `service ERAutoUpdate stop`, then `start`, and reports DoneAutoUpdateReset. */
	@Test
	public void restartsAutoUpdateService() throws Exception {
		// The test writes the real init script path and reads the real log, so it needs write
		// access to /etc/init.d and /var/log; whatever was there is saved first and put back in
		// finally.
		File script = new File("/etc/init.d/ERAutoUpdate");
		File log = new File("/var/log/ERAutoUpdate.log");
		byte[] before = script.isFile() ? Files.readAllBytes(script.toPath()) : null;
		boolean hadLog = log.isFile();
		// length() is 0 when the log does not exist, and calls reads only what was appended after
		// this mark.
		long mark = log.length();
		// The script is copied from a stubs folder that sits beside the module's working
		// directory.
		Files.copy(new File("../stubs/ERAutoUpdate").toPath(), script.toPath(), StandardCopyOption.REPLACE_EXISTING);
		script.setExecutable(true, false);
		Agent.queue(Agent.property("RestartAutoUpdate", "True"), "");
		Agent agent = new Agent(tmp.newFolder("autoupdate"), "PollingInterval=1");
		try {
			Agent.await("DoneAutoUpdateReset", 30, () -> !Agent.requests("DoneAutoUpdateReset").isEmpty());
			// The order is checked only after start is logged, because the report can arrive
			// before the service calls finish.
			Agent.await("service ERAutoUpdate start", 40, () -> calls(log, mark).contains(" start"));
			String calls = calls(log, mark);
			// stop must be present and come before start in the new part of the log.
			assertTrue(calls, calls.indexOf(" stop") >= 0 && calls.indexOf(" stop") < calls.indexOf(" start"));
		} finally {
			agent.close();
			if (before == null) script.delete();
			else Files.write(script.toPath(), before);
			if (!hadLog) log.delete();
		}
	}

	private static String calls(File log, long mark) throws Exception {
		if (!log.isFile()) return "";
		byte[] all = Files.readAllBytes(log.toPath());
		// Skips the bytes present before the test: with mark 100 and a 160-byte log the last 60
		// bytes are decoded.
		return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
	}

	/** The catalog's update is fetched to updates/ and UPDATE_RESOURCE_URI set, but not while MIN_JRE is above this Java. */
	@Test
	public void fetchesTheCatalogUpdate() throws Exception {
		File update = new File(Agent.data, "files/update-1.1.zip");
		Files.write(update.toPath(), "the update".getBytes(StandardCharsets.UTF_8));
		File catalog = new File(Agent.data, "files/catalog.xml");
		String entry = "MediaDownload-1.0-UPDATE_URL=http://127.0.0.1:" + Agent.port + "/files/update-1.1.zip\n";
		// MIN_JRE=99.0 is above any Java in use, so the agent must not fetch the update.
		Files.write(catalog.toPath(), (entry + "MediaDownload-1.0-MIN_JRE=99.0\n").getBytes(StandardCharsets.ISO_8859_1));
		final Agent agent = new Agent(tmp.newFolder("update"), "PollingInterval=1", "UPDATE_CHECK_INTERVAL=1");
		File saved = new File(agent.home, "updates/update-1.1.zip");
		try {
			// The test waits for the Audit request with type=13, the one it treats as the JRE
			// audit, before checking that nothing was saved.
			Agent.await("the JRE audit", 30, () -> !Agent.requests("Audit", "type=13").isEmpty());
			assertFalse(saved.exists());
			// Lowering MIN_JRE to 1.8 lets a later check, run often under UPDATE_CHECK_INTERVAL=1,
			// fetch the update.
			Files.write(catalog.toPath(), (entry + "MediaDownload-1.0-MIN_JRE=1.8\n").getBytes(StandardCharsets.ISO_8859_1));
			Agent.await("UPDATE_RESOURCE_URI", 30, () -> agent.settings().contains("UPDATE_RESOURCE_URI="));
		} finally {
			agent.close();
		}
		assertArrayEquals(Files.readAllBytes(update.toPath()), Files.readAllBytes(saved.toPath()));
		// The properties file writes : as \:, so a saved URI such as file:/x appears as file\:/x.
		assertTrue(agent.settings(), agent.settings().contains("UPDATE_RESOURCE_URI=" + saved.toURI().toString().replace(":", "\\:")));
	}

	/** After a good poll the service stops answering; Restart=true is set within 3 polling intervals. */
	@Test
	public void setsRestartWhenPollingFails() throws Exception {
		// The port is found free and closed at once, so nothing listens on it and connections to
		// it are refused.
		int dead;
		try (ServerSocket socket = new ServerSocket(0)) {
			dead = socket.getLocalPort();
		}
		// The first poll succeeds and delivers a PollingUrl aimed at the dead port, so every later
		// poll fails.
		Agent.queue(Agent.property("PollingUrl", "http://127.0.0.1:" + dead + "/ws/Query/"), "");
		final Agent agent = new Agent(tmp.newFolder("restart"), "PollingInterval=1");
		try {
			// Once the agent has saved the new PollingUrl, Restart must still be unset and must
			// appear within the next 10 seconds.
			Agent.await("the PollingUrl change", 30, () -> agent.settings().contains(":" + dead + "/ws/Query/"));
			assertFalse(agent.settings().contains("Restart=true"));
			Agent.await("Restart=true", 10, () -> agent.settings().contains("Restart=true"));
		} finally {
			agent.close();
		}
	}
}
