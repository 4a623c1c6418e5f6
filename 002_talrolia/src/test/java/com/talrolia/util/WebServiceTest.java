/*
 * Each test starts a JDK HttpServer on the loopback address; start adds a /ws/Auth/ handler that
 * always returns a session key, appends AuthenticationUrl, token and passkey to the given settings
 * text, writes it as name.properties and loads it. The first test posts a parameter holding spaces
 * and a non-ASCII letter to /ws/Audit/ and compares the decoded body. The second answers
 * /ws/Status/ with a redirect to https on a socket that never replies and expects the request to
 * end in a SocketTimeoutException.
 */
package com.talrolia.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Requests to the web service, against a small server that answers as a test needs.
 */
public class WebServiceTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static void reply( HttpExchange ex, int status, String body ) throws IOException
    {
        byte[] bytes = body.getBytes( StandardCharsets.UTF_8 );
        // For HttpExchange a length of -1 means no body, while 0 would mean a chunked body of any
        // length.
        ex.sendResponseHeaders( status, bytes.length == 0 ? -1 : bytes.length );
        ex.getResponseBody().write( bytes );
        ex.close();
    }

    /** A server that hands out session keys on /ws/Auth/, and settings that point at it. */
    private ApplicationProperties start( HttpServer server, String name, String settings ) throws IOException
    {
        server.createContext( "/ws/Auth/", ex -> reply( ex, 200, "<SessionKey>k</SessionKey>" ) );
        server.start();
        // The extra settings come first, so a test can add lines such as HttpReadTimeout before
        // the server lines.
        settings += "AuthenticationUrl=http://127.0.0.1:" + server.getAddress().getPort() + "/ws/Auth/\n"
                + "REGISTRATION_TOKEN=t\nPASSKEY=p\n";
        Files.write( temp.getRoot().toPath().resolve( name + ".properties" ), settings.getBytes( StandardCharsets.ISO_8859_1 ) );
        return ApplicationProperties.instance( temp.getRoot(), name, null );
    }

    @Test
    public void postSendsParameterValuesAsGiven() throws Exception
    {
        final AtomicReference< String > body = new AtomicReference< String >();
        HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
        server.createContext( "/ws/Audit/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            // Reads the whole request body, byte by byte, to the end of the stream.
            for ( int b; ( b = ex.getRequestBody().read() ) != -1; ) in.write( b );
            // A form-encoded body is plain ASCII, and decoding it as UTF-8 recovers the original
            // only if the é was sent as its UTF-8 bytes.
            body.set( URLDecoder.decode( in.toString( "US-ASCII" ), "UTF-8" ) );
            reply( ex, 200, "<StatusResult>OK</StatusResult>" );
        } );
        ApplicationProperties properties = start( server, "post", "" );
        URL url = new URL( "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/Audit/" );
        Map< String, String > params = new HashMap< String, String >();
        params.put( "msg", "copied to Média 1" );

        // The handler records the body, so the request has been sent by the time the assertion
        // runs.
        WebService.createPostHttpConnection( WebService.Method.Audit, url, params, properties );

        assertEquals( "msg=copied to Média 1", body.get() );
    }

    @Test( timeout = 30000, expected = SocketTimeoutException.class )
    public void redirectToHttpsKeepsTheReadTimeout() throws Exception
    {
        // The socket is bound but never accepts, so the system queues the connection and the
        // client's TLS handshake waits for a reply that never comes.
        try ( ServerSocket silent = new ServerSocket( 0 ) )
        {
            HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
            server.createContext( "/ws/Status/", ex -> {
                ex.getResponseHeaders().set( "Location", "https://127.0.0.1:" + silent.getLocalPort() + "/ws/Status/" );
                reply( ex, 302, "" );
            } );
            // The read timeout is set low here; the test then depends on it surviving the
            // redirect.
            ApplicationProperties properties = start( server, "redirect", "HttpReadTimeout=1\n" );
            URL url = new URL( "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/Status/" );

            // Without a read timeout on the redirected connection the handshake would wait
            // forever, and the 30-second timeout fails the test.
            WebService.createAuthenticatedConnection( WebService.Method.Status, url, new HashMap< String, String >(), properties );
        }
    }
}
