package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * The agent's deliveries, each through one running MediaDownloadDaemon that takes its
 * manifests from the stand-in web service.
 */
public class DeliveryTest {
	/** The stand-in's FTP user, e-mail style. */
	private static final String FTP_HOST = "ftp://ftpuser@example.com:ftppass@127.0.0.1/";
	private static final String FTP = FTP_HOST + "dir/";
	private static final String EXTRACT = "<extractZipArchive>true</extractZipArchive><extractZipFolderName>pkg</extractZipFolderName>";

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static Agent agent;

	@BeforeClass
	public static void start() throws Exception {
		Agent.standIn(tmp.newFolder("standin"), true, "FTP_USER=ftpuser@example.com");
		agent = new Agent(tmp.newFolder("agent"), "PollingInterval=1");
	}

	@AfterClass
	public static void stop() throws Exception {
		if (agent != null) agent.close();
	}

	/** An http source arrives byte-identical; reports 0, 1, 2, 4 with the destinationId. */
	@Test
	public void deliversHttpSource() throws Exception {
		byte[] content = source("http.bin");
		File target = tmp.newFolder("http");
		deliver(1, Agent.file(Agent.targets("31", target.getPath()), "f3", url("http.bin"), "http.bin", ""));
		assertArrayEquals(content, read(new File(target, "http.bin")));
		assertEquals(Arrays.asList("0", "1", "2", "4"), Agent.statuses("f3"));
		assertEquals(1, Agent.requests("Status", "fileId=f3", "statusCode=4", "destinationId=31").size());
	}

	/** A file: source arrives the same way. */
	@Test
	public void deliversFileSource() throws Exception {
		byte[] content = source("local.bin");
		File target = tmp.newFolder("local");
		String uri = new File(Agent.data, "files/local.bin").toURI().toString();
		deliver(1, Agent.file(Agent.targets("41", target.getPath()), "f4", uri, "local.bin", ""));
		assertArrayEquals(content, read(new File(target, "local.bin")));
		assertEquals(Arrays.asList("0", "1", "2", "4"), Agent.statuses("f4"));
	}

	/** A zip is extracted with its subfolder under target/folder. */
	@Test
	public void extractsZip() throws Exception {
		zip("tree5.zip");
		File target = tmp.newFolder("zip");
		deliver(2, Agent.file(Agent.targets("51", target.getPath()), "f5", url("tree5.zip"), "tree5.zip", EXTRACT));
		assertTree(new File(target, "pkg"));
	}

	/** A package to extract without a folder name is skipped; the manifest's next package still arrives. */
	@Test
	public void skipsExtractionWithoutFolderName() throws Exception {
		zip("nofolder.zip");
		byte[] content = source("after.bin");
		File target = tmp.newFolder("nofolder");
		Agent.queue("", Agent.pack(1, Agent.file(Agent.targets("52", target.getPath()), "f5n", url("nofolder.zip"), "nofolder.zip",
				"<extractZipArchive>true</extractZipArchive>")) + Agent.pack(1, Agent.file(Agent.targets("53", target.getPath()), "f5a",
				url("after.bin"), "after.bin", "")));
		Agent.await("f5a delivered", 60, () -> Agent.statuses("f5a").contains("4"));
		assertArrayEquals(content, read(new File(target, "after.bin")));
	}

	/** Two target directories each get the file and a status 4 with their own destinationId. */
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

	/** A file and, in a second package, a zip's tree reach the FTP destination of an e-mail style user. */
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

	/** Zip entries named like their folder, or like the extract folder, keep their own folders on the FTP server. */
	@Test
	public void deliversZipTreeWithRepeatedNamesToFtp() throws Exception {
		zip("repeat.zip", "take/take", "pkg/inner.txt");
		deliver(2, Agent.file(Agent.targets("74", FTP_HOST + "repeat/"), "f7r", url("repeat.zip"), "repeat.zip", EXTRACT));
		File home = new File(Agent.data, "ftp/repeat/pkg");
		assertEquals("take/take", new String(read(new File(home, "take/take")), StandardCharsets.UTF_8));
		assertEquals("pkg/inner.txt", new String(read(new File(home, "pkg/inner.txt")), StandardCharsets.UTF_8));
	}

	/** An upload the FTP server refuses (a file stands where the folder should be) is FAILED, not delivered. */
	@Test
	public void failsUploadRefusedByFtpServer() throws Exception {
		Files.write(new File(Agent.data, "files/small.bin").toPath(), "small".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(Agent.data, "ftp/blocked").toPath(), new byte[0]);
		fails(Agent.file(Agent.targets("75", FTP_HOST + "blocked/"), "f7b", url("small.bin"), "small.bin", ""));
	}

	/** A wrong FTP password is FAILED, not delivered. */
	@Test
	public void failsOnRefusedFtpLogin() throws Exception {
		source("login.bin");
		fails(Agent.file(Agent.targets("76", "ftp://ftpuser@example.com:wrong@127.0.0.1/dir/"), "f7l", url("login.bin"), "login.bin", ""));
	}

	/** A zip for an FTP destination without user and password is FAILED, not left running. */
	@Test
	public void failsExtractionToFtpDestinationWithoutUser() throws Exception {
		zip("nouser.zip");
		fails(Agent.file(Agent.targets("77", "ftp://127.0.0.1/dir/"), "f7u", url("nouser.zip"), "nouser.zip", EXTRACT));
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

	/** Queues a package of one downloadFile; waits for its FAILED (3) report and checks that no success was reported. */
	private static void fails(String file) throws Exception {
		final String fileId = file.replaceAll(".*<fileId>(.*)</fileId>.*", "$1");
		Agent.queue("", Agent.pack(1, file));
		Agent.await(fileId + " done", 60, () -> Agent.statuses(fileId).contains("3") || Agent.statuses(fileId).contains("4"));
		assertTrue(Agent.statuses(fileId).toString(), Agent.statuses(fileId).contains("3") && !Agent.statuses(fileId).contains("4"));
	}

	/** Writes random bytes as a source file under the stand-in's files/. */
	private static byte[] source(String name) throws Exception {
		byte[] content = new byte[300000];
		new Random(name.hashCode()).nextBytes(content);
		Files.write(new File(Agent.data, "files/" + name).toPath(), content);
		return content;
	}

	/** Writes a zip source holding the given entries (a.txt and sub/deep/inner.txt when none), each holding its name. */
	private static void zip(String name, String... entries) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(Agent.data, "files/" + name)))) {
			for (String entry : entries.length > 0 ? entries : new String[] { "a.txt", "sub/deep/inner.txt" }) {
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
