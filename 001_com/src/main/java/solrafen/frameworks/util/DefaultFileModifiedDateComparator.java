package solrafen.frameworks.util;

/**
 * Default FileModifiedDateComparator, created once by FileUtils.
 */
public class DefaultFileModifiedDateComparator implements FileModifiedDateComparator
{
}
