/*
 * Saves a value with UserPreferences into a file under .talrolia below the temporary folder, then
 * reads it back through a second instance.
 */
package com.talrolia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Preferences are saved to the named file under .talrolia and loaded back.
 */
public class UserPreferencesTest
{
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void valuesAreSavedToTheNamedFileAndLoadedBack() throws Exception
    {
        // user.dir is pointed at the temporary folder, under which the test expects
        // UserPreferences to look for .talrolia.
        System.setProperty( "user.dir", home.getRoot().getAbsolutePath() );
        File file = new File( home.newFolder( ".talrolia" ), "agent-prefs.properties" );
        assertTrue( file.createNewFile() );

        UserPreferences prefs = new UserPreferences( "Agent preferences", "agent-prefs.properties" );
        prefs.set( "lastFolder", "/srv/media" );
        prefs.commit();

        // A second instance has to read the value back from the file, since it does not share the
        // first one's state; the length check confirms the file was written.
        assertEquals( "/srv/media", new UserPreferences( "Agent preferences", "agent-prefs.properties" ).get( "lastFolder" ) );
        assertTrue( file.length() > 0 );
    }
}
