/*
 * Checks FileUtils path conversion in both directions, and that chmod and getPermissions agree on
 * octal strings.
 */
package solrafen.frameworks.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileUtils path conversions, and chmod and getPermissions through ProcessUtils.
 */
public class FileUtilsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void convertsPaths()
  {
    // Backslashes become slashes, doubled separators inside collapse, the trailing one goes and
    // the leading pair stays.
    assertEquals("//srv/share/dir", FileUtils.toUnixPath("\\\\srv\\share\\\\dir\\"));
    assertEquals("\\\\srv\\share\\dir", FileUtils.toWindowsPath("//srv//share/dir/"));
  }

  @Test
  public void chmodSetsWhatGetPermissionsReads() throws Exception
  {
    File file = tmp.newFile();
    FileUtils.chmod(file, "640");
    assertEquals("640", FileUtils.getPermissions(file));
  }

  /**
   * A missing file must make chmod throw FileException.
   */
  @Test(expected = FileUtils.FileException.class)
  public void chmodOfMissingFileFails() throws Exception
  {
    FileUtils.chmod(new File(tmp.getRoot(), "missing"), "640");
  }
}
