package solrafen.frameworks.util;

/**
 * Type of the FileAttributesComparator singleton held by FileUtils.
 */
public interface FileAttributesComparator
{
}
