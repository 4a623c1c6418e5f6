/*
 * Exercises the command-line entry point and the error path of PersistantProperties on a real
 * install folder. The first test writes etc/agent.properties with PollingInterval=30, points the
 * install dir property at the temporary folder, captures System.out while main runs with two
 * Key=value arguments, then requires every Key name followed by = in the output and both new
 * values in the saved file. The second test builds PersistantProperties over an existing file,
 * replaces that file with a directory, and expects an ERROR line from that class's logger when a
 * value is set.
 */
package com.talrolia.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Configuration.main persists Key=value arguments and prints every key; a setting that
 * cannot be written is reported.
 */
public class ConfigurationTest
{
    @Rule
    public TemporaryFolder install = new TemporaryFolder();

    @Test
    public void mainPersistsArgumentsAndPrintsEveryKey() throws Exception
    {
        File etc = install.newFolder( "etc" );
        File settings = new File( etc, "agent.properties" );
        Files.write( settings.toPath(), "PollingInterval=30\n".getBytes( StandardCharsets.ISO_8859_1 ) );
        System.setProperty( "talrolia.root.install.dir", install.getRoot().getAbsolutePath() );

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush is on so everything printed reaches the buffer, and the finally block restores
        // the console even if main throws.
        System.setOut( new PrintStream( out, true ) );
        try
        {
            // The second argument has spaces around =, and the assertion on the saved file expects
            // the key and the value trimmed.
            Configuration.main( new String[] { "PollingInterval=7", "DownloadFolder = /tmp/dl" } );
        }
        finally
        {
            System.setOut( console );
        }

        String printed = out.toString();
        for ( Configuration.Key key : Configuration.Key.values() )
        {
            assertTrue( key.name(), printed.contains( key.name() + "=" ) );
        }
        // 7 must replace the 30 written above, in the printed output and in the file alike.
        assertTrue( printed, printed.contains( "PollingInterval=7" ) );
        String saved = new String( Files.readAllBytes( settings.toPath() ), StandardCharsets.ISO_8859_1 );
        assertTrue( saved, saved.contains( "PollingInterval=7" ) );
        assertTrue( saved, saved.contains( "DownloadFolder=/tmp/dl" ) );
    }

    @Test
    public void aSettingThatCannotBeWrittenIsLoggedAsAnError() throws Exception
    {
        File etc = install.newFolder( "etc" );
        File settings = new File( etc, "agent.properties" );
        assertTrue( settings.createNewFile() );
        // The file is created first so the constructor reads a real, empty file.
        PersistantProperties props = new PersistantProperties( etc, "agent.properties", null, null, true );
        // With a directory in place of the file, writing the properties must fail when set saves
        // them.
        assertTrue( settings.delete() && settings.mkdir() );

        StringWriter logged = new StringWriter();
        WriterAppender appender = new WriterAppender( new SimpleLayout(), logged );
        // The ERROR threshold keeps lower levels out of the writer, so its text starts with the
        // first error; SimpleLayout writes the level, " - ", then the message.
        appender.setThreshold( Level.ERROR );
        Logger.getLogger( PersistantProperties.class ).addAppender( appender );
        try
        {
            props.set( "PollingInterval", "7" );
        }
        finally
        {
            // Detaching in finally stops later tests from writing into this writer.
            Logger.getLogger( PersistantProperties.class ).removeAppender( appender );
        }
        assertTrue( logged.toString(), logged.toString().startsWith( "ERROR - Could not write the properties" ) );
    }
}
