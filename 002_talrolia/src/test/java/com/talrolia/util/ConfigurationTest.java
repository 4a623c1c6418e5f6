package com.talrolia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 19: Configuration.main persists Key=value arguments and prints every key; a setting that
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
        System.setOut( new PrintStream( out, true ) );
        try
        {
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
        PersistantProperties props = new PersistantProperties( etc, "agent.properties", null, null, true );
        assertTrue( settings.delete() && settings.mkdir() );

        final List< String > errors = new ArrayList< String >();
        AppenderSkeleton appender = new AppenderSkeleton()
        {
            @Override
            protected void append( LoggingEvent event )
            {
                if ( event.getLevel().isGreaterOrEqual( Level.ERROR ) ) errors.add( event.getRenderedMessage() );
            }

            public void close()
            {
            }

            public boolean requiresLayout()
            {
                return false;
            }
        };
        Logger.getLogger( PersistantProperties.class ).addAppender( appender );
        try
        {
            props.set( "PollingInterval", "7" );
        }
        finally
        {
            Logger.getLogger( PersistantProperties.class ).removeAppender( appender );
        }
        assertEquals( 1, errors.size() );
    }
}
