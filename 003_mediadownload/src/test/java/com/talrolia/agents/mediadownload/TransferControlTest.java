/*
 * Tests cancel, retry, stall detection and parallel channels against a local HttpServer. The
 * server announces a 1 MiB body but sends only 1 KiB. Under /slow/ it then sends a byte every 100
 * ms; on any other path it sends nothing more. This goes on until stop counts down the shared
 * latch. Sources that must complete are files served at Agent.port through standIn. Each test
 * queues its manifest first, then starts an Agent and watches the reported status codes per
 * fileId.
 */
package com.talrolia.agents.mediadownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The agent's transfer control (cancel, retry, stall detection, channels) through
 * MediaDownloadDaemon. A small source announces 1 MiB, sends 1 KiB, then under /slow/ a byte
 * every 100 ms and under /stall/ nothing, until the class ends.
 */
public class TransferControlTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The latch is counted down once, at class end. Every handler blocked in await then sees true,
	 * leaves its loop and closes a response that is short of its announced length.
	 */
	private static final CountDownLatch release = new CountDownLatch(1);
	/**
	 * A cached pool creates a thread per open request, so handlers that block for the whole class
	 * never hold up new connections.
	 */
	private static final ExecutorService threads = Executors.newCachedThreadPool();
	private static HttpServer source;

	@BeforeClass
	public static void start() throws Exception {
		Agent.standIn(tmp.newFolder("standin"), false);
		// Port 0 lets the system pick a free port, which source() reads back. A backlog of 0 uses
		// the system default.
		source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		source.setExecutor(threads);
		source.createContext("/", ex -> {
			// A pause of one hour makes /stall/ paths silent after the first KiB. Only release
			// ends that wait.
			long pause = ex.getRequestURI().getPath().startsWith("/slow/") ? 100 : TimeUnit.HOURS.toMillis(1);
			// 1 << 20 is 1048576 bytes; the handler never writes that many, so the client never
			// sees a complete body.
			ex.sendResponseHeaders(200, 1 << 20);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(new byte[1024]);
				out.flush();
				// await returns false on timeout, which writes one more zero byte. It returns true
				// once released, which ends the loop; on /slow/ that gives about 10 bytes a
				// second.
				while (!release.await(pause, TimeUnit.MILLISECONDS)) {
					out.write(0);
					out.flush();
				}
			} catch (InterruptedException | IOException e) {
				// released, or the agent hung up
			}
		});
		source.start();
	}

	@AfterClass
	public static void stop() {
		// The latch is released first so blocked handlers can finish. Then the server closes
		// without delay, and shutdownNow interrupts any thread still running.
		release.countDown();
		source.stop(0);
		threads.shutdownNow();
	}

	private static String source(String path) {
		return "http://127.0.0.1:" + source.getAddress().getPort() + path;
	}

	/**
	 * Writes the content under the service's files/media and returns the URL the service serves it
	 * from.
	 */
	private static String standIn(String name, String content) throws IOException {
		Files.write(new File(Agent.data, "files/media/" + name).toPath(), content.getBytes(StandardCharsets.UTF_8));
		return "http://127.0.0.1:" + Agent.port + "/files/media/" + name;
	}

	/** Package requests that equal each other by matching requests, not by file ID, are one in a hash set. */
	@Test
	public void matchingPackageRequestsHashAlike() throws Exception {
		// The two requests differ only in fileId. A set size of 1 shows that equals and hashCode
		// of DownloadPackageRequest ignore it.
		Set<DownloadPackageRequest> set = new HashSet<DownloadPackageRequest>();
		for (String fileId : new String[] { "f9a", "f9b" }) {
			DownloadRequest request = new DownloadRequest(new URL(source("/slow/a.bin")), fileId, tmp.getRoot().getPath(), "a.bin", 1,
					new ArrayList<CopyJob>(), false, null, false, null);
			set.add(new DownloadPackageRequest(1, 1, Arrays.asList(request)));
		}
		assertEquals(1, set.size());
	}

	/** A cancel request for the running delivery stops it; 8, 5, 9 reported, nothing left at the target. */
	@Test
	public void cancelStopsRunningDelivery() throws Exception {
		final File target = tmp.newFolder("target9");
		String targets = Agent.targets("91", target.getPath());
		Agent.queue("", Agent.pack(1, Agent.file(targets, "f9", source("/slow/a.bin"), "a.bin", "")));
		try (Agent agent = new Agent(tmp.newFolder("agent9"), "PollingInterval=1")) {
			Agent.await("the delivery running", 60, () -> Agent.statuses("f9").contains("2"));
			// The second manifest repeats fileId f9 with isCancelDeliveryRequest set, aimed at the
			// delivery already reporting 2.
			Agent.queue("", Agent.pack(1, Agent.file(targets, "f9", source("/slow/a.bin"), "a.bin",
					"<isCancelDeliveryRequest>true</isCancelDeliveryRequest>")));
			Agent.await("cancelled and completed", 30, () -> Agent.statuses("f9").containsAll(Arrays.asList("5", "9")));
			// An empty list means no partial a.bin was left behind after the cancel.
			Agent.await("an empty target", 30, () -> target.list().length == 0);
		}
		List<String> codes = Agent.statuses("f9");
		// Codes can arrive interleaved, so only the order 8 before 9 and the first three codes are
		// fixed.
		assertTrue(codes.toString(), codes.contains("8") && codes.indexOf("8") < codes.indexOf("9"));
		assertEquals(codes.toString(), Arrays.asList("0", "1", "2"), codes.subList(0, 3));
	}

	/** MaxRetry attempts, FAILED, and the package's next file CANCELLED without being fetched. */
	@Test
	public void failingSourceIsRetriedThenRestOfPackageCancelled() throws Exception {
		File target = tmp.newFolder("target10");
		String targets = Agent.targets("101", target.getPath());
		// missing.bin is never written, so every fetch of f10a fails; f10b is a good source placed
		// after it in the same package.
		Agent.queue("", Agent.pack(1, Agent.file(targets, "f10a", "http://127.0.0.1:" + Agent.port + "/files/media/missing.bin", "missing.bin", ""),
				Agent.file(targets, "f10b", standIn("next.bin", "next"), "next.bin", "")));
		try (Agent agent = new Agent(tmp.newFolder("agent10"), "PollingInterval=1", "MaxRetry=2")) {
			Agent.await("FAILED, next file CANCELLED", 60,
					() -> Agent.statuses("f10a").contains("3") && Agent.statuses("f10b").contains("5"));
		}
		// With MaxRetry=2, each of the two attempts reports 1 once, giving 0, 1, 1 and then 3.
		// f10b gets 0 and then 5 and is never fetched.
		assertEquals(Arrays.asList("0", "1", "1", "3"), Agent.statuses("f10a"));
		assertEquals(Arrays.asList("0", "5"), Agent.statuses("f10b"));
		assertFalse(new File(target, "next.bin").exists());
	}

	/** A source that stops sending fails on the progress check, audited with type -1. */
	@Test
	public void stalledSourceFailsOnProgressCheck() throws Exception {
		File target = tmp.newFolder("target11");
		Agent.queue("", Agent.pack(1, Agent.file(Agent.targets("111", target.getPath()), "f11", source("/stall/b.bin"), "b.bin", "")));
		// The progress check runs every 2 seconds, while HttpReadTimeout is set to 60. The status
		// text asserted below then shows that the progress check ended the stalled transfer.
		try (Agent agent = new Agent(tmp.newFolder("agent11"), "PollingInterval=1", "TransferJobProgressCheckInSeconds=2", "HttpReadTimeout=60")) {
			Agent.await("FAILED", 60, () -> Agent.statuses("f11").contains("3"));
			Agent.await("the audit", 30, () -> Agent.requests("Audit", "type=-1").toString()
					.contains("Progress check failure while downloading file: b.bin"));
		}
		assertEquals(Arrays.asList("0", "1", "2", "3"), Agent.statuses("f11"));
		assertTrue(Agent.requests("Status", "fileId=f11", "statusCode=3").get(0).contains("progress check timeout"));
	}

	/** Packages on channels 1 and 2 run at the same time; channel 2 completes while channel 1 stalls. */
	@Test
	public void channelsRunAtTheSameTime() throws Exception {
		File target1 = tmp.newFolder("target12a");
		File target2 = tmp.newFolder("target12b");
		// Channel 1 gets a source that stalls forever and channel 2 a complete local file, with
		// NumberOfDownloadChannels=2.
		Agent.queue("", Agent.pack(1, Agent.file(Agent.targets("121", target1.getPath()), "f12a", source("/stall/c.bin"), "c.bin", ""))
				+ Agent.pack(2, Agent.file(Agent.targets("122", target2.getPath()), "f12b", standIn("d.bin", "channel two"), "d.bin", "")));
		try (Agent agent = new Agent(tmp.newFolder("agent12"), "PollingInterval=1", "NumberOfDownloadChannels=2")) {
			Agent.await("channel 1 running", 60, () -> Agent.statuses("f12a").contains("2"));
			Agent.await("channel 2 done", 30, () -> Agent.statuses("f12b").contains("4"));
			// f12a is still at 2 after f12b finished, so channel 2 did not wait for channel 1.
			assertEquals(Arrays.asList("0", "1", "2"), Agent.statuses("f12a"));
		}
		assertArrayEquals("channel two".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(target2, "d.bin").toPath()));
	}
}
