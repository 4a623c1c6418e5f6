/*
 * Posts a file with HttpUploadProcess, built from the first entry of a parsed
 * IntegrationUploadFiles document, to two local HTTP endpoints. The first test runs StandInService
 * on a free port and checks the bytes it stored under uploads/ plus the expanded key. The second
 * uses the JDK's HttpServer with a reply whose BytesUploaded is empty, and passes as long as post
 * does not throw.
 */
package com.talrolia.agents.common;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;
import com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument;
import com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile;

import stubs.StandInService;

/**
 * A file named by an IntegrationUploadFiles document is posted to its upload URL.
 */
public class HttpUploadProcessTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void postDeliversTheFileToTheUploadUrl() throws Exception {
        File data = temp.newFolder("standin");
        int port;
        // Binding port 0 lets the system choose a free port, which is released so StandInService
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The settings file has to exist in the data folder before main, which takes that folder
        // and the port.
        Files.write(new File(data, "standin.properties").toPath(), "FTP_PORT=0\n".getBytes(StandardCharsets.ISO_8859_1));
        // main returns while the service keeps running, since post talks to it afterwards.
        StandInService.main(new String[] { data.getPath(), String.valueOf(port) });
        // The key value ends in ${UPLOAD_FILE_NAME}, which the check below expects to become
        // r.xml.
        String xml = "<IntegrationUploadFiles xmlns=\"http://talrolia.com/schemas/mua/IntegrationUploadFiles\">"
                + "<IntegrationFile><FileId>i1</FileId><UploadUrl>http://127.0.0.1:" + port + "/upload</UploadUrl>"
                + "<UploadUrlParameters>"
                + "<UploadUrlParameter><Name>key</Name><Value>integration/${UPLOAD_FILE_NAME}</Value></UploadUrlParameter>"
                + "<UploadUrlParameter><Name>storageProviderId</Name><Value>2</Value></UploadUrlParameter>"
                + "</UploadUrlParameters><FileName>r.xml</FileName><IntegrationAuditId>9</IntegrationAuditId>"
                + "</IntegrationFile></IntegrationUploadFiles>";
        IntegrationFile entry = IntegrationUploadFilesDocument.Factory.parse(xml).getIntegrationUploadFiles()
                .getIntegrationFileArray(0);
        File file = temp.newFile("r.xml");
        Files.write(file.toPath(), "<report id=\"9\"/>\n".getBytes(StandardCharsets.UTF_8));

        new HttpUploadProcess(file, new UploadManifest(entry)).post();

        // The stored path is the data folder's uploads/ followed by the expanded key,
        // integration/r.xml.
        byte[] stored = Files.readAllBytes(new File(data, "uploads/integration/r.xml").toPath());
        assertArrayEquals(Files.readAllBytes(file.toPath()), stored);
    }

    @Test
    public void postSucceedsWhenTheReplyGivesNoByteCount() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", ex -> {
            // The whole request body is read before replying, so the client's upload can finish.
            while (ex.getRequestBody().read() != -1) {
            }
            // ResponseCode 0 with an empty BytesUploaded element is the case under test.
            byte[] reply = "<Response><ResponseCode>0</ResponseCode><BytesUploaded></BytesUploaded></Response>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        String xml = "<IntegrationUploadFiles xmlns=\"http://talrolia.com/schemas/mua/IntegrationUploadFiles\">"
                + "<IntegrationFile><FileId>i2</FileId><UploadUrl>http://127.0.0.1:" + server.getAddress().getPort() + "/upload</UploadUrl>"
                + "<UploadUrlParameters>"
                + "<UploadUrlParameter><Name>storageProviderId</Name><Value>2</Value></UploadUrlParameter>"
                + "</UploadUrlParameters><FileName>r.xml</FileName><IntegrationAuditId>9</IntegrationAuditId>"
                + "</IntegrationFile></IntegrationUploadFiles>";
        IntegrationFile entry = IntegrationUploadFilesDocument.Factory.parse(xml).getIntegrationUploadFiles()
                .getIntegrationFileArray(0);

        // newFile creates an empty file, so zero bytes are sent; success is post returning without
        // an exception.
        new HttpUploadProcess(temp.newFile("r.xml"), new UploadManifest(entry)).post();
    }
}
