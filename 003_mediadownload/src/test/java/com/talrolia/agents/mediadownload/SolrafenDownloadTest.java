/*
 * Runs deliveries with UseSolrafen=true, so the agent hands the transfer to the program under
 * bin/linux-64/ascp in its install directory. faspHome makes that program a symbolic link to the
 * stubs/ascp script. Each test writes a source under Agent.data's files/media, queues one package,
 * then starts an Agent with the Solrafen settings and waits for a status. It compares the target
 * file only after the Agent is closed.
 */
package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * With UseSolrafen=true the agent downloads through the FASP library, which runs the
 * transfer program (the stand-in stubs/ascp at the path PlatformFinder names).
 */
public class SolrafenDownloadTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void standIn() throws Exception {
		Agent.standIn(tmp.newFolder("standin"), false);
	}

	/**
	 * The token is a fixed text Base64-encoded between the ATS2_ and _2STA markers. Both tests
	 * pass it as SolrafenToken.
	 */
	private static final String TOKEN = "ATS2_" + Base64.getEncoder().encodeToString("secret:2026".getBytes(StandardCharsets.UTF_8)) + "_2STA";

	/** An install dir whose transfer program is the stand-in. */
	private static File faspHome(String name) throws Exception {
		File home = tmp.newFolder(name);
		File program = new File(home, "bin/linux-64/ascp");
		program.getParentFile().mkdirs();
		// The relative path resolves against the test JVM's working directory, so stubs/ascp must
		// sit beside that directory. Files.createSymbolicLink throws where the file system cannot
		// make links.
		Files.createSymbolicLink(program.toPath(), new File("../stubs/ascp").getAbsoluteFile().toPath());
		return home;
	}

	@Test
	public void downloadsThroughTheTransferProgram() throws Exception {
		// The seed 8 gives the same 300000 bytes on every run. That length is also what the
		// success status must report as bytesReceived.
		byte[] content = new byte[300000];
		new Random(8).nextBytes(content);
		Files.write(new File(Agent.data, "files/media/clip.mov").toPath(), content);

		File home = faspHome("fasp");
		File target = tmp.newFolder("in");
		Agent.queue("", Agent.pack(1, Agent.file(Agent.targets("80", target.getPath()), "fasp-1",
				"http://127.0.0.1:" + Agent.port + "/files/media/clip.mov", "clip.mov", "")));
		try (Agent agent = new Agent(home, "UseSolrafen=true", "SolrafenHost=127.0.0.1", "SolrafenAlternativeHost=127.0.0.1",
				"SolrafenUserName=media", "SolrafenToken=" + TOKEN)) {
			Agent.await("the download", 60, () -> Agent.statuses("fasp-1").contains("4"));
		}
		assertArrayEquals(content, Files.readAllBytes(new File(target, "clip.mov").toPath()));
		// Exactly one status 4 for fasp-1 is expected, and its record must carry bytesReceived
		// equal to the content length.
		List<String> success = Agent.requests("Status", "fileId=fasp-1", "statusCode=4");
		assertEquals(1, success.size());
		assertTrue(success.get(0), success.get(0).contains(" bytesReceived=300000"));
	}

	/** A storage host named for the west while no SolrafenAlternativeHost is set still downloads from SolrafenHost. */
	@Test
	public void downloadsFromWestStorageWithoutAlternativeHost() throws Exception {
		Files.write(new File(Agent.data, "files/media/west.mov").toPath(), "from the west".getBytes(StandardCharsets.UTF_8));
		File hosts = tmp.newFile("hosts");
		// jdk.net.hosts.file makes the JDK resolve names from this file instead of the system
		// resolver. So west.localhost must be listed, and the machine's own host name is listed so
		// that its lookups still succeed.
		Files.write(hosts.toPath(), ("127.0.0.1 localhost west.localhost " + InetAddress.getLocalHost().getHostName() + "\n").getBytes(StandardCharsets.UTF_8));
		Agent.options.add("-Djdk.net.hosts.file=" + hosts.getPath());

		File home = faspHome("west");
		File target = tmp.newFolder("westin");
		Agent.queue("", Agent.pack(1, Agent.file(Agent.targets("81", target.getPath()), "fasp-west",
				"http://west.localhost:" + Agent.port + "/files/media/west.mov", "west.mov", "")));
		try (Agent agent = new Agent(home, "UseSolrafen=true", "SolrafenHost=127.0.0.1", "SolrafenUserName=media", "SolrafenToken=" + TOKEN)) {
			// A FAILED status also ends the wait early, so a failure shows up in the content
			// assertion below instead of as a timeout.
			Agent.await("the download", 60, () -> Agent.statuses("fasp-west").contains("4") || Agent.statuses("fasp-west").contains("3"));
		}
		assertEquals("from the west", new String(Files.readAllBytes(new File(target, "west.mov").toPath()), StandardCharsets.UTF_8));
	}
}
