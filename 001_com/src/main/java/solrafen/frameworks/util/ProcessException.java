package solrafen.frameworks.util;

/**
 * A process could not be run.
 */
public class ProcessException extends Exception
{
  public ProcessException(final String pMessage, final Throwable pCause)
  {
    super(pMessage, pCause);
  }
}
