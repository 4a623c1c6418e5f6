/*
 * Each test starts a JDK HttpServer on the loopback address with a handler on /ws/Auth/, writes a
 * properties file pointing AuthenticationUrl at it, and gets the Authenticator for those settings.
 * The handler plays the server's part: one test answers 401 once and then a session key, the other
 * records the hostUser query parameter. user.name is replaced for the whole class and restored
 * afterwards.
 */
package com.talrolia.util;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A session key from the authentication URL, against a small server that answers as a test needs.
 */
public class AuthenticatorTest
{
    /**
     * Holds the previous user.name, which System.setProperty returns, so resetUserName can put it
     * back.
     */
    private static String userName;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The OS user name is read once per JVM, by the first Authenticator. */
    @BeforeClass
    public static void setUserName()
    {
        // The space and the ampersand test encoding: sent unencoded, the ampersand would split
        // hostUser into two query pairs. It is set in @BeforeClass because the name is read once
        // per JVM.
        userName = System.setProperty( "user.name", "media ops&co" );
    }

    @AfterClass
    public static void resetUserName()
    {
        System.setProperty( "user.name", userName );
    }

    private static void reply( HttpExchange ex, int status, String body ) throws IOException
    {
        byte[] bytes = body.getBytes( StandardCharsets.UTF_8 );
        // For HttpExchange a length of -1 means no body, while 0 would mean a chunked body of any
        // length, so an empty reply must use -1.
        ex.sendResponseHeaders( status, bytes.length == 0 ? -1 : bytes.length );
        ex.getResponseBody().write( bytes );
        ex.close();
    }

    /** Starts a server with the handler on /ws/Auth/ and returns the Authenticator of settings that point at it. */
    private Authenticator start( String name, HttpHandler handler ) throws IOException
    {
        // Port 0 lets the system choose a free port, which is read back from getAddress for the
        // settings.
        HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
        server.createContext( "/ws/Auth/", handler );
        server.start();
        String settings = "AuthenticationUrl=http://127.0.0.1:" + server.getAddress().getPort() + "/ws/Auth/\n"
                + "REGISTRATION_TOKEN=t\nPASSKEY=p\n";
        // Each test passes a different name, so each writes and reads its own properties file in
        // the temporary folder.
        Files.write( temp.getRoot().toPath().resolve( name + ".properties" ), settings.getBytes( StandardCharsets.ISO_8859_1 ) );
        return Authenticator.getAuthenticator( ApplicationProperties.instance( temp.getRoot(), name, null ) );
    }

    @Test
    public void refreshRetriesAfterUnauthorized() throws Exception
    {
        final AtomicInteger calls = new AtomicInteger();
        Authenticator authenticator = start( "retry", ex -> {
            // The first request gets 401 and every later one gets k2, so a refresh that retries
            // once ends with k2 after exactly two calls.
            if ( calls.incrementAndGet() == 1 ) reply( ex, 401, "" );
            else reply( ex, 200, "<SessionKey>k2</SessionKey>" );
        } );

        authenticator.refresh();

        assertEquals( "k2", authenticator.getSessionKey() );
        assertEquals( 2, calls.get() );
    }

    @Test
    public void refreshSendsTheUserNameAsGiven() throws Exception
    {
        final AtomicReference< String > hostUser = new AtomicReference< String >();
        Authenticator authenticator = start( "user", ex -> {
            // getRawQuery keeps the percent-encoding, so splitting on & separates only whole
            // pairs, and substring(9) drops the nine characters of "hostUser=" before decoding.
            for ( String pair : ex.getRequestURI().getRawQuery().split( "&" ) )
            {
                if ( pair.startsWith( "hostUser=" ) ) hostUser.set( URLDecoder.decode( pair.substring( 9 ), "UTF-8" ) );
            }
            reply( ex, 200, "<SessionKey>k</SessionKey>" );
        } );

        authenticator.refresh();

        assertEquals( "media ops&co", hostUser.get() );
    }
}
