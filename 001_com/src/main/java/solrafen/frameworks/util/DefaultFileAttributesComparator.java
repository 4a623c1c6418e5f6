package solrafen.frameworks.util;

/**
 * Default FileAttributesComparator, created once by FileUtils.
 */
public class DefaultFileAttributesComparator implements FileAttributesComparator
{
}
