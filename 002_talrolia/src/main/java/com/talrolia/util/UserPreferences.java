package com.talrolia.util;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Preferences live in the .talrolia directory under user.dir, which is the working directory,
 * not the home directory.
 */
public class UserPreferences extends PersistantProperties
{

    private static final long serialVersionUID = 1169689914178005351L;

    /**
     * Resolved once, when the class loads, so changing user.dir later does not move it. All
     * instances share this directory.
     */
    private static final File DIRECTORY = new File(System.getProperty("user.dir") +  "/.talrolia");

    /**
     * Constructs an instance in the user preferences directory, without default properties.
     *
     * @param baseName The base name passed on to the persistent properties.
     * @param fileName The file name to load from, and possibly save to as well.
     *
     * @throws java.io.IOException If the persistent properties can't be created.
     */
    public UserPreferences(final String baseName, final String fileName) throws IOException
    {
        this(baseName, fileName, null);
    }

    /**
     * Constructs an instance in the user preferences directory, using specified default properties.
     *
     * @param baseName          The base name passed on to the persistent properties.
     * @param fileName          The file name to load from, and possibly save to as well.
     * @param defaultProperties The default properties, may be null.
     *
     * @throws java.io.IOException If the persistent properties can't be created.
     */
    public UserPreferences(final String baseName, final String fileName, final Properties defaultProperties) throws IOException
    {
        super(DIRECTORY, fileName, baseName, defaultProperties, false);
    }

    /**
     * Sets the specified value for the specified key.
     *
     * @param key   the key to set the value for
     * @param value the value to set
     *
     * @return the value returned by the persistent properties for the key.
     */
    @Override
    public synchronized String set(final String key, final String value)
    {
        return super.set(key, value);
    }
}
