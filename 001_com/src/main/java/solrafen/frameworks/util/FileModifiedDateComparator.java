package solrafen.frameworks.util;

/**
 * Type of the FileModifiedDateComparator singleton held by FileUtils.
 */
public interface FileModifiedDateComparator
{
}
