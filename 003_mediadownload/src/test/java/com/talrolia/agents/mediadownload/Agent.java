package com.talrolia.agents.mediadownload;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.StandInService;

/**
 * Test helper: the agent as its users run it, MediaDownloadDaemon in its own JVM with an install
 * dir made from the shipped settings as working directory, against the stand-in web service that
 * runs in the test's JVM.
 */
class Agent implements AutoCloseable {
	static final String NS = "http://talrolia.com/schemas/mds/Manifest";
	static File data;
	static int port;
	private static final AtomicInteger queued = new AtomicInteger();

	final File home;
	final Process process;

	/** Extra options for the JVMs that start() runs. */
	static final List<String> options = new ArrayList<String>();

	/** Starts the stand-in web service once per test class, its FTP server on port 21 or any free one; settings go to standin.properties. */
	static synchronized void standIn(File dir, boolean ftpOn21, String... settings) throws Exception {
		if (data != null) return;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		data = dir;
		String text = "FTP_PORT=" + (ftpOn21 ? 21 : 0) + "\n" + String.join("\n", settings) + "\n";
		Files.write(new File(dir, "standin.properties").toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		StandInService.main(new String[] { dir.getPath(), String.valueOf(port) });
	}

	/** Makes the install dir from the shipped settings plus the given lines and starts the agent. */
	Agent(File home, String... settings) throws IOException {
		this(home, new String[0], settings);
	}

	/** The same, with Key=value arguments on the agent's command line. */
	Agent(File home, String[] arguments, String[] settings) throws IOException {
		this.home = home;
		install(home, settings);
		process = start(home, MediaDownloadDaemon.class.getName(), arguments);
	}

	/** Makes the install dir from the shipped settings plus the given lines, without starting the agent. */
	static void install(File home, String... settings) throws IOException {
		String shipped = new String(Files.readAllBytes(new File("etc/agent.properties").toPath()), StandardCharsets.ISO_8859_1);
		StringBuilder text = new StringBuilder(shipped.replace("127.0.0.1:8080", "127.0.0.1:" + port));
		for (String line : settings) text.append(line).append('\n');
		new File(home, "etc").mkdirs();
		new File(home, "log").mkdirs();
		Files.write(new File(home, "etc/agent.properties").toPath(), text.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Runs a main class of the project in its own JVM, in the install dir. */
	static Process start(File home, String main, String... args) throws IOException {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.addAll(options);
		Collections.addAll(command, "--add-exports", "java.base/sun.net.util=ALL-UNNAMED",
				"-Dtalrolia.root.install.dir=" + home.getAbsolutePath(),
				"-cp", System.getProperty("java.class.path"), main);
		Collections.addAll(command, args);
		ProcessBuilder builder = new ProcessBuilder(command).directory(home).redirectErrorStream(true)
				.redirectOutput(new File(home, "console.out"));
		builder.environment().put("FASP_STANDIN_ROOT", new File(data, "files").getAbsolutePath());
		return builder.start();
	}

	String console() throws IOException {
		return new String(Files.readAllBytes(new File(home, "console.out").toPath()), StandardCharsets.UTF_8);
	}

	String settings() throws IOException {
		return new String(Files.readAllBytes(new File(home, "etc/agent.properties").toPath()), StandardCharsets.ISO_8859_1);
	}

	/** Stops the agent as SIGTERM does and waits for it. */
	@Override
	public void close() throws Exception {
		process.destroy();
		if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
	}

	/** Queues a manifest with these properties and packages for the next poll; returns its name. */
	static String queue(String properties, String packages) throws IOException {
		String xml = "<mdsManifest xmlns=\"" + NS + "\"><properties>" + properties + "</properties><downloadPackages>"
				+ packages + "</downloadPackages></mdsManifest>";
		File file = new File(data, String.format("manifests/%03d.xml", queued.incrementAndGet()));
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file.getName();
	}

	static String property(String name, String value) {
		return "<property><name>" + name + "</name><value>" + value + "</value></property>";
	}

	/** A package on a channel holding the given downloadFile elements. */
	static String pack(int channel, String... files) {
		return "<downloadPackage>" + String.join("", files) + "<channelId>" + channel + "</channelId></downloadPackage>";
	}

	/** A downloadFile element; extra holds its optional elements after fileName, in schema order. */
	static String file(String targets, String fileId, String uri, String fileName, String extra) {
		return "<downloadFile>" + targets + "<fileId>" + fileId + "</fileId><fileUri>" + uri + "</fileUri><fileName>" + fileName
				+ "</fileName>" + extra + "</downloadFile>";
	}

	static String targets(String... destinationIdAndDirectory) {
		StringBuilder xml = new StringBuilder("<targetDirectories>");
		for (int i = 0; i < destinationIdAndDirectory.length; i += 2) {
			xml.append("<targetDirectory><destinationId>").append(destinationIdAndDirectory[i]).append("</destinationId><directoryName>")
					.append(destinationIdAndDirectory[i + 1]).append("</directoryName></targetDirectory>");
		}
		return xml.append("</targetDirectories>").toString();
	}

	/** The stand-in's requests.log lines of one call that hold every given name=value pair. */
	static List<String> requests(String call, String... texts) throws IOException {
		List<String> found = new ArrayList<String>();
		File log = new File(data, "requests.log");
		if (!log.isFile()) return found;
		lines: for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
			if (!line.split(" ")[1].equals(call)) continue;
			for (String text : texts) if (!(line + " ").contains(" " + text + " ")) continue lines;
			found.add(line);
		}
		return found;
	}

	/** The statusCode values reported for a file, in order. */
	static List<String> statuses(String fileId) throws IOException {
		List<String> codes = new ArrayList<String>();
		for (String line : requests("Status", "fileId=" + fileId)) {
			codes.add(line.replaceAll(".* statusCode=(\\S+).*", "$1"));
		}
		return codes;
	}

	/** Waits up to the given seconds for the condition. */
	static void await(String what, int seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(200);
		}
	}
}
