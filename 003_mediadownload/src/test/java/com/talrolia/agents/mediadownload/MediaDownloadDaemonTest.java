package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent's service jobs, each through MediaDownloadDaemon as its users start it.
 */
public class MediaDownloadDaemonTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void standIn() throws Exception {
		Agent.standIn(tmp.newFolder("standin"), false);
	}

	/** Job 1: start, apply and persist a Key=value argument, poll, stop on SIGTERM. */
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
}
