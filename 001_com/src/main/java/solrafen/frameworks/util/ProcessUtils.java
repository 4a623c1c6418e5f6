package solrafen.frameworks.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs external processes.
 */
public final class ProcessUtils
{
  private static final Logger LOGGER = LoggerFactory.getLogger(ProcessUtils.class);

  /**
   * Starts the command with the given variables added to the current environment (null adds
   * none), drains its output and error streams, and tells the listener, when one is given, once
   * it has ended.
   *
   * @return the started process.
   */
  public static Process execProcessNonBlocking(String[] pCommand, Map<String, String> pEnv,
                                               final ProcessListener pListener)
  throws ProcessException
  {
    final Process process = start(pCommand, pEnv);
    final Drain out = new Drain(process.getInputStream());
    final Drain err = new Drain(process.getErrorStream());
    Thread waiter = new Thread("process " + pCommand[0])
    {
      @Override
      public void run()
      {
        try
        {
          int exitValue = process.waitFor();
          if (pListener != null)
            pListener.processFinished(exitValue, out.text(), err.text());
        }
        catch (InterruptedException ex)
        {
          LOGGER.warn("Interrupted while waiting for " + getName());
        }
      }
    };
    waiter.setDaemon(true);
    waiter.start();
    return process;
  }

  /**
   * Same as {@link #execProcessNonBlocking}: Java passes arguments and variables to the process
   * as Unicode on every platform.
   */
  public static Process execUnicodeProcessNonBlocking(String[] pCommand, Map<String, String> pEnv,
                                                      ProcessListener pListener)
  throws ProcessException
  {
    return execProcessNonBlocking(pCommand, pEnv, pListener);
  }

  /**
   * Runs the command to its end.
   *
   * @return {standard output, error output}
   */
  public static String[] execProcessAndWait(String[] pCommand, Map<String, String> pEnv)
  throws ProcessException
  {
    Process process = start(pCommand, pEnv);
    Drain out = new Drain(process.getInputStream());
    Drain err = new Drain(process.getErrorStream());
    try
    {
      process.waitFor();
      return new String[]{out.text(), err.text()};
    }
    catch (InterruptedException ex)
    {
      process.destroy();
      throw new ProcessException("Interrupted while running " + pCommand[0], ex);
    }
  }

  private static Process start(String[] pCommand, Map<String, String> pEnv)
  throws ProcessException
  {
    ProcessBuilder builder = new ProcessBuilder(pCommand);
    if (pEnv != null)
      builder.environment().putAll(pEnv);
    try
    {
      return builder.start();
    }
    catch (IOException ex)
    {
      throw new ProcessException("Cannot run " + pCommand[0] + ": " + ex.getMessage(), ex);
    }
  }

  /**
   * Reads a stream to its end on its own thread.
   */
  private static final class Drain extends Thread
  {
    private final InputStream mStream;
    private final ByteArrayOutputStream mBytes = new ByteArrayOutputStream();

    Drain(InputStream pStream)
    {
      mStream = pStream;
      setDaemon(true);
      start();
    }

    @Override
    public void run()
    {
      try
      {
        IOUtils.copy(mStream, mBytes);
      }
      catch (IOException ex)
      {
        LOGGER.debug("Process stream ended: " + ex);
      }
      finally
      {
        IOUtils.closeQuietly(mStream);
      }
    }

    /**
     * Waits for the end of the stream and returns what it held.
     */
    String text() throws InterruptedException
    {
      join();
      return mBytes.toString();
    }
  }
}
