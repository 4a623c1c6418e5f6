/*
 * Checks that LogFileStatusReporter.reportStatus answers false, rather than retrying forever, when
 * its completion call keeps failing; the timeout turns an endless retry into a failure.
 */
package com.talrolia.agents.common;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talrolia.util.ApplicationProperties;

import stubs.StandInService;

/**
 * The completion report of a log upload, against a service that keeps refusing it.
 */
public class LogFileStatusReporterTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void reportGivesUpWhenTheServiceKeepsFailing() throws Exception {
        File data = temp.newFolder("standin");
        int port;
        // Port 0 picks a free port, released at once for StandInService to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Files.write(new File(data, "standin.properties").toPath(), "FTP_PORT=0\n".getBytes(StandardCharsets.ISO_8859_1));
        StandInService.main(new String[] { data.getPath(), String.valueOf(port) });
        // Both service URLs share this base on the local port.
        String ws = "http://127.0.0.1:" + port + "/ws/";
        // the stand-in answers 404 to a call it does not know
        String settings = "AuthenticationUrl=" + ws + "Auth/\nREGISTRATION_TOKEN=standin-token\nPASSKEY=standin-passkey\n"
                + "SendLogFilesCompleteUrl=" + ws + "NoSuchCall/\n";
        // Written as agent.properties in the temp root, the folder and base name passed to
        // ApplicationProperties.instance below.
        Files.write(temp.newFile("agent.properties").toPath(), settings.getBytes(StandardCharsets.ISO_8859_1));
        ApplicationProperties configuration = ApplicationProperties.instance(temp.getRoot(), "agent", null);

        // An empty map is reported; false means the report did not succeed.
        assertFalse(new LogFileStatusReporter(configuration).reportStatus(new HashMap<String, String>()));
    }
}
