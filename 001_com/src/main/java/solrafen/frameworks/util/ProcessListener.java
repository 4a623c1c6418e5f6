package solrafen.frameworks.util;

/**
 * Told when a process started by ProcessUtils has ended.
 */
public interface ProcessListener
{
  /**
   * @param exitValue Exit value of the process.
   * @param output Everything the process wrote to its standard output.
   * @param error Everything the process wrote to its error output.
   */
  void processFinished(int exitValue, String output, String error);
}
