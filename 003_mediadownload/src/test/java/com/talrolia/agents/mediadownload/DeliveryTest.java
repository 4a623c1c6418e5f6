package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent's delivery jobs (3 to 7), each through one running MediaDownloadDaemon that takes its
 * manifests from the stand-in web service.
 */
public class DeliveryTest {
	private static final String FTP = "ftp://ftpuser:ftppass@127.0.0.1/dir/";
	private static final String EXTRACT = "<extractZipArchive>true</extractZipArchive><extractZipFolderName>pkg</extractZipFolderName>";

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static Agent agent;

	@BeforeClass
	public static void start() throws Exception {
		Agent.standIn(tmp.newFolder("standin"), true);
		agent = new Agent(tmp.newFolder("agent"), "PollingInterval=1");
	}

	@AfterClass
	public static void stop() throws Exception {
		if (agent != null) agent.close();
	}

	/** Job 3: an http source arrives byte-identical; reports 0, 1, 2, 4 with the destinationId. */
	@Test
	public void deliversHttpSource() throws Exception {
		byte[] content = source("http.bin");
		File target = tmp.newFolder("http");
		deliver(1, Agent.file(Agent.targets("31", target.getPath()), "f3", url("http.bin"), "http.bin", ""));
		assertArrayEquals(content, read(new File(target, "http.bin")));
		assertEquals(Arrays.asList("0", "1", "2", "4"), Agent.statuses("f3"));
		assertEquals(1, Agent.requests("Status", "fileId=f3", "statusCode=4", "destinationId=31").size());
	}

	/** Job 4: a file: source arrives the same way. */
	@Test
	public void deliversFileSource() throws Exception {
		byte[] content = source("local.bin");
		File target = tmp.newFolder("local");
		String uri = new File(Agent.data, "files/local.bin").toURI().toString();
		deliver(1, Agent.file(Agent.targets("41", target.getPath()), "f4", uri, "local.bin", ""));
		assertArrayEquals(content, read(new File(target, "local.bin")));
		assertEquals(Arrays.asList("0", "1", "2", "4"), Agent.statuses("f4"));
	}

	/** Job 5: a zip is extracted with its subfolder under target/folder. */
	@Test
	public void extractsZip() throws Exception {
		zip("tree5.zip");
		File target = tmp.newFolder("zip");
		deliver(2, Agent.file(Agent.targets("51", target.getPath()), "f5", url("tree5.zip"), "tree5.zip", EXTRACT));
		assertTree(new File(target, "pkg"));
	}

	/** Job 6: two target directories each get the file and a status 4 with their own destinationId. */
	@Test
	public void deliversToSeveralTargets() throws Exception {
		byte[] content = source("two.bin");
		File one = tmp.newFolder("one");
		File two = tmp.newFolder("two");
		deliver(2, Agent.file(Agent.targets("61", one.getPath(), "62", two.getPath()), "f6", url("two.bin"), "two.bin", ""));
		assertArrayEquals(content, read(new File(one, "two.bin")));
		assertArrayEquals(content, read(new File(two, "two.bin")));
		assertEquals(1, Agent.requests("Status", "fileId=f6", "statusCode=4", "destinationId=61").size());
		assertEquals(1, Agent.requests("Status", "fileId=f6", "statusCode=4", "destinationId=62").size());
	}

	/** Job 7: a file and, in a second package, a zip's tree reach the FTP destination. */
	@Test
	public void deliversToFtp() throws Exception {
		byte[] content = source("ftp.bin");
		zip("tree7.zip");
		deliver(2, Agent.file(Agent.targets("71", FTP), "f7", url("ftp.bin"), "ftp.bin", ""));
		deliver(2, Agent.file(Agent.targets("72", FTP), "f7z", url("tree7.zip"), "tree7.zip", EXTRACT));
		File home = new File(Agent.data, "ftp/dir");
		assertArrayEquals(content, read(new File(home, "ftp.bin")));
		assertTree(new File(home, "pkg"));
	}

	/** Queues a package of one downloadFile; waits for that many status 4 reports (job and copies). */
	private static void deliver(final int successes, String file) throws Exception {
		final String fileId = file.replaceAll(".*<fileId>(.*)</fileId>.*", "$1");
		Agent.queue("", Agent.pack(1, file));
		Agent.await(fileId + " delivered", 60,
				() -> Collections.frequency(Agent.statuses(fileId), "4") >= successes || Agent.statuses(fileId).contains("3"));
		assertFalse(Agent.statuses(fileId).toString(), Agent.statuses(fileId).contains("3"));
	}

	private static String url(String name) {
		return "http://127.0.0.1:" + Agent.port + "/files/" + name;
	}

	/** Writes random bytes as a source file under the stand-in's files/. */
	private static byte[] source(String name) throws Exception {
		byte[] content = new byte[300000];
		new Random(name.hashCode()).nextBytes(content);
		Files.write(new File(Agent.data, "files/" + name).toPath(), content);
		return content;
	}

	/** Writes a zip source holding a.txt and sub/deep/inner.txt. */
	private static void zip(String name) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(Agent.data, "files/" + name)))) {
			for (String entry : new String[] { "a.txt", "sub/deep/inner.txt" }) {
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(entry.getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	private static void assertTree(File dir) throws Exception {
		assertEquals("a.txt", new String(read(new File(dir, "a.txt")), StandardCharsets.UTF_8));
		assertEquals("sub/deep/inner.txt", new String(read(new File(dir, "sub/deep/inner.txt")), StandardCharsets.UTF_8));
	}

	private static byte[] read(File file) throws Exception {
		return Files.readAllBytes(file.toPath());
	}
}
