/*
 * Runs whole downloads through the shared FaspManager against the program at stubs/ascp, and
 * checks the events the listener sees and how invalid orders and message summaries are treated.
 * standIn must run first, so that the wrapper path is set in Environment before any order starts;
 * download then blocks on the latch until the session's last event.
 */
package com.valrinex.faspmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FaspManager.startTransfer runs the transfer program (stubs/ascp, storage in a temp
 * folder) and follows it over the management port.
 */
public class FaspManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File storage;
	private File target;
	/** The events in order, each repeat of the previous one left out. */
	private final List<TransferEvent> events = new ArrayList<TransferEvent>();
	private final CountDownLatch ended = new CountDownLatch(1);
	/**
	 * Called from the manager's connection threads, so the list is locked; dropping repeats makes
	 * any number of PROGRESS reports count as one.
	 */
	private final TransferListener listener = (event, stats, file) -> {
		synchronized (events) {
			if (events.isEmpty() || events.get(events.size() - 1) != event) events.add(event);
		}
		// Either final event releases download; the latch is new for each test, since JUnit builds
		// a new instance per test.
		if (event == TransferEvent.SESSION_STOP || event == TransferEvent.SESSION_ERROR) ended.countDown();
	};

	@Before
	public void standIn() throws Exception {
		storage = tmp.newFolder("storage");
		target = tmp.newFolder("target");
		File wrapper = tmp.newFile("ascp");
		// The wrapper passes every argument on with "$@" and sets FASP_STANDIN_ROOT to the storage
		// folder; ../stubs/ascp is resolved against the working directory, and /bin/sh must exist.
		String script = "#!/bin/sh\nFASP_STANDIN_ROOT='" + storage + "' exec '"
				+ new File("../stubs/ascp").getCanonicalPath() + "' \"$@\"\n";
		Files.write(wrapper.toPath(), script.getBytes(StandardCharsets.UTF_8));
		assertTrue(wrapper.setExecutable(true));
		Environment.setFasp2ScpPath(wrapper.getPath());
	}

	/** An order like SolrafenDownloadProcess builds. */
	private void download(String source) throws Exception {
		RemoteLocation remote = new RemoteLocation("127.0.0.1", "user", "secret");
		// The file lands at target/x.bin.tmp, the name the first test reads back.
		remote.addPath(source, "x.bin.tmp");
		XferParams params = new XferParams();
		params.targetRateKbps = 900;
		params.minimumRateKbps = 90;
		params.encryption = Encryption.AES_128;
		params.resumeCheck = Resume.OFF;
		params.overwrite = Overwrite.ALWAYS;
		params.destinationRoot = target.getPath();
		FaspManager.getSingleton().startTransfer(new TransferOrder(remote, new LocalLocation(), params), listener);
		// Fails after 60 seconds without SESSION_STOP or SESSION_ERROR.
		assertTrue("session did not end", ended.await(60, TimeUnit.SECONDS));
	}

	@Test
	public void downloadsFileAndReportsEachStep() throws Exception {
		byte[] data = new byte[200000];
		// Seed 1 gives the same 200000 bytes on each run.
		new Random(1).nextBytes(data);
		assertTrue(new File(storage, "media").mkdir());
		Files.write(new File(storage, "media/x.bin").toPath(), data);

		download("/media/x.bin");

		assertEquals(Arrays.asList(TransferEvent.CONNECTING, TransferEvent.SESSION_START, TransferEvent.FILE_START,
				TransferEvent.PROGRESS, TransferEvent.FILE_STOP, TransferEvent.SESSION_STOP), events);
		assertArrayEquals(data, Files.readAllBytes(new File(target, "x.bin.tmp").toPath()));
	}

	@Test
	public void missingSourceEndsInSessionError() throws Exception {
		download("/media/none.bin");

		// There is no FILE_START: the absent source is expected as a file error straight after the
		// session starts.
		assertEquals(Arrays.asList(TransferEvent.CONNECTING, TransferEvent.SESSION_START, TransferEvent.FILE_ERROR,
				TransferEvent.SESSION_ERROR), events);
	}

	@Test
	public void invalidOrdersAreRefused() throws Exception {
		// startTransfer validates before creating a session, so refused orders reach no listener
		// and events stays empty.
		TransferOrder noSource = new TransferOrder(new RemoteLocation("127.0.0.1", "user", "secret"), new LocalLocation(), new XferParams());
		assertEquals("There must be at least one source path or source/destination pair.", refusal(noSource));

		RemoteLocation remote = new RemoteLocation("127.0.0.1", "user", "secret");
		remote.addPath("/media/x.bin", "x.bin.tmp");
		XferParams params = new XferParams();
		// Port 0 is below the allowed range of 1 to 65535.
		params.tcpPort = 0;
		assertEquals("Invalid tcpPort value 0.  tcpPort must be between 1 and 65535.",
				refusal(new TransferOrder(remote, new LocalLocation(), params)));
		assertTrue(events.isEmpty());
	}

	@Test
	public void messageSummaryHidesPasswordAndToken() {
		FaspMessage msg = new FaspMessage();
		msg.setRate("100");
		msg.setPassword("secret");
		msg.setToken("ATS2_token");
		String summary = msg.toString();
		// The summary must show the rate but neither the password nor the token.
		assertTrue(summary, summary.contains("Rate: 100") && !summary.contains("secret") && !summary.contains("ATS2_token"));
	}

	private String refusal(TransferOrder order) throws Exception {
		try {
			FaspManager.getSingleton().startTransfer(order, listener);
		} catch (ValidationException e) {
			return e.getMessage();
		}
		// Reached only when startTransfer returned normally, which would also have launched a
		// transfer.
		throw new AssertionError("order was not refused");
	}
}
