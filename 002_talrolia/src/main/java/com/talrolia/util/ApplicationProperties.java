/*
 * Keeps one file-backed property set per name in a static cache. Each set is loaded from a
 * directory resolved against the install location, with autocommit taken from a system property.
 * getInstalledLocation searches a fixed list of system properties once and memoizes the result.
 * update lets "key=value" arguments override entries, and loadFromClasspathResource reads a
 * properties resource separately from the cache.
 */
package com.talrolia.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationProperties extends PersistantProperties
{
    private static final long serialVersionUID = -4990197549223571227L;

    private static final Log log = LogFactory.getLog( ApplicationProperties.class );

    public static final String AUTOCOMMIT_KEY = "talrolia.properties.autocommit";
    public static final String ROOT_INSTALL_DIR_KEY = "talrolia.root.install.dir";

    /**
     * Cache keyed by the name passed to instance; entries are never removed.
     */
    private static final Map< String, ApplicationProperties > map = new HashMap< String, ApplicationProperties >();

    /**
     * Searched in this order, and the first key with a non-null value wins, so an explicit root
     * install dir beats installer-supplied keys and the working directory comes last.
     */
    private static final String[] SYSTEM_PROPERTIES = new String[] {
        ROOT_INSTALL_DIR_KEY,
        "lax.root.install.dir",
        "install4j.appDir",
        "user.dir",
    };

    /**
     * Filled once by getInstalledLocation and never reset, so later changes to those system
     * properties have no effect.
     */
    private static File installedLocation = null;

    private final String name;

    /**
     * Later calls with a name already cached return the first instance and ignore their path and
     * overrides. Returns null if loading fails with an IOException, which is logged, and nothing is
     * cached then, so the next call tries again.
     */
    public static final synchronized ApplicationProperties instance( final File path, final String name, final Properties overrides )
    {
        ApplicationProperties instance = map.get( name );
        if ( instance == null )
        {
            try
            {
                // Relative paths are resolved against the installed location
                File realPath = path;
                if(!path.isAbsolute()) {
                    // Example: path "etc" with install location "/opt/app" resolves to
                    // "/opt/app/etc".
                    realPath = new File(getInstalledLocation(), path.getPath());
                }


                // Autocommit defaults to true. Only an explicit
                // "talrolia.properties.autocommit" value other than "true" (any case) turns it
                // off.
                final String s = System.getProperty( AUTOCOMMIT_KEY );
                boolean autoCommit = true;
                if ( s != null ) autoCommit = Boolean.parseBoolean( s );
                instance = new ApplicationProperties( realPath, name, overrides, autoCommit );
                map.put( name, instance );
            }
            catch ( final IOException e )
            {
                log.error( "Could not load the properties '" + name + "' from '" + path + "'", e );
            }
        }

        return instance;
    }

    /**
     * Goes through instance, so the first call with a name loads and caches it. The new Properties
     * holds the cached set as its defaults rather than as its own entries: lookups see the cached
     * values, while puts on the copy leave the cache untouched.
     */
    public static final Properties copy( final File path, final String name, final Properties overrides )
    {
        final Properties props = instance( path, name, overrides ).properties;
        return new Properties( props );
    }

    private ApplicationProperties( final File path, final String name, final Properties overrides, final boolean autoCommit )
        throws IOException
    {
        super( path, name + ".properties", "Application properties for " + name, overrides, autoCommit );
        this.name = name;
    }

    // TODO: This method overlaps with Configuration::getRootInstallDir()
    public static synchronized File getInstalledLocation()
    {
        if ( installedLocation == null )
        {
            String path = loadInstalledLocation();
            installedLocation = new File( path );
        }
        return installedLocation;
    }

    public String getName()
    {
        return name;
    }


    /**
     * Update this ApplicationProperties object with any values specified as
     * command line arguments
     * @param args
     */
    public void update( String[] args )
    {
        for ( String arg : args )
        {
            String[] s = arg.split( "=", 2 );
            if ( s.length == 2 )
            {
                this.set( s[0].trim(), s[1].trim() );
            }
        }
    }

    public static Properties loadFromClasspathResource( final String name ) throws IOException
    {
        // A missing resource is reported as IOException rather than an empty set, and the stream
        // is closed even when load fails.
        final ClassLoader loader = PersistantProperties.class.getClassLoader();
        final InputStream stream = loader.getResourceAsStream( name );
        if ( stream == null ) throw new IOException( "Could not load system classpath resource: " + name );
        final Properties properties = new Properties();
        try
        {
            properties.load( stream );
        }
        finally
        {
            stream.close();
        }
        return properties;
    }


    private static String loadInstalledLocation()
    {
        for ( String key : SYSTEM_PROPERTIES )
        {
            String value = System.getProperty( key );
            if ( value != null )
            {
                // Copies a fallback value, for example from "user.dir", into the root install dir
                // key so later readers of that key see the same directory. When none of the keys
                // is set, the result is null.
                if ( !key.equals( ROOT_INSTALL_DIR_KEY ) ) System.setProperty( ROOT_INSTALL_DIR_KEY, value );
                return value;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return String.format( "ApplicationProperties(name='%s', [%s], installedLocation='%s')", name, super.toString(), installedLocation );
    }
}
