package solrafen.frameworks.util;

/**
 * Type of the FileComparator singleton held by FileUtils.
 */
public interface FileComparator
{
}
