package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent's start, polling and forwarding, each through MediaDownloadDaemon as its users start it.
 */
public class MediaDownloadDaemonTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void standIn() throws Exception {
		Agent.standIn(tmp.newFolder("standin"), false);
	}

	/** Start, apply and persist a Key=value argument, poll, stop on SIGTERM. */
	@Test
	public void startsPersistsArgumentsPollsAndStops() throws Exception {
		final Agent agent = new Agent(tmp.newFolder("start"), new String[] { "PollingInterval=2" }, new String[0]);
		try {
			Agent.await("SERVICE STARTED", 60, () -> agent.console().contains("SERVICE STARTED"));
			assertTrue(agent.settings().contains("PollingInterval=2"));
			Agent.await("a poll", 30, () -> !Agent.requests("Query").isEmpty());
		} finally {
			agent.close();
		}
		assertTrue(agent.console(), agent.console().contains("SERVICE STOPPED"));
	}

	/** Authenticate, poll with the session key, apply and persist the manifest's settings. */
	@Test
	public void pollsWithTheSessionKeyAndAppliesManifestProperties() throws Exception {
		String manifest = Agent.queue(Agent.property("REPORTING_INTERVAL", "7") + Agent.property("NotAKey", "x"), "");
		try (Agent agent = new Agent(tmp.newFolder("poll"))) {
			Agent.await("the manifest's setting", 60, () -> agent.settings().contains("REPORTING_INTERVAL=7"));
			assertFalse(agent.settings().contains("NotAKey"));
		}
		// the stand-in serves a manifest only for the session key it derives from token and passkey
		String served = Agent.requests("Query", "served=" + manifest).get(0);
		assertTrue(Agent.requests("Auth").get(0).compareTo(served) <= 0);
	}

	/** Audits and trace lines reach the web service, each once, within seconds. */
	@Test
	public void forwardsAuditsAndTraces() throws Exception {
		File source = new File(Agent.data, "files/traced.bin");
		Files.write(source.toPath(), new byte[1000]);
		File target = tmp.newFolder("traced");
		Agent.queue("", Agent.pack(1, Agent.file(Agent.targets("1", target.getPath()), "trace-1",
				"http://127.0.0.1:" + Agent.port + "/files/traced.bin", "traced.bin", "")));
		try (Agent agent = new Agent(tmp.newFolder("trace"), "TraceLevel=INFO")) {
			Agent.await("the download's audit", 20, () -> !Agent.requests("Audit", "type=11").isEmpty());
			Agent.await("trace lines", 10, () -> traced("SERVICE STARTED") == 1 && traced("Controller started") == 1);
			assertEquals(1, traced("SERVICE STARTING"));
			assertEquals(1, Agent.requests("Audit", "type=11").size());
		}
	}

	private static int traced(String text) throws Exception {
		int count = 0;
		for (String line : Agent.requests("Trace")) if (line.contains(text)) count++;
		return count;
	}
}
