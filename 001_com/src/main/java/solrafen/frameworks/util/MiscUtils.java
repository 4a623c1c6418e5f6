package solrafen.frameworks.util;

/**
 * Operating system checks.
 */
public final class MiscUtils
{
  /**
   * Platform families that path display distinguishes.
   */
  public enum Os
  {
    WINDOWS, LINUX
  }

  private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

  public static boolean isWindows()
  {
    return OS_NAME.startsWith("windows");
  }

  /**
   * Every system other than Windows is taken as POSIX.
   */
  public static boolean isPosix()
  {
    return !isWindows();
  }

  public static boolean isMac()
  {
    return OS_NAME.startsWith("mac");
  }

  public static boolean isLinux()
  {
    return OS_NAME.startsWith("linux");
  }
}
