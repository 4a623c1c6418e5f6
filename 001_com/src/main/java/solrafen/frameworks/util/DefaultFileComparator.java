package solrafen.frameworks.util;

/**
 * Default FileComparator, created once by FileUtils.
 */
public class DefaultFileComparator implements FileComparator
{
}
