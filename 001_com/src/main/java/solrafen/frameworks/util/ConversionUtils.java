package solrafen.frameworks.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Conversions from text.
 */
public final class ConversionUtils
{
  private static final Logger LOGGER = LoggerFactory.getLogger(ConversionUtils.class);

  /**
   * Returns the trimmed decimal value of the string, or the default when it is null, empty or
   * not a valid int.
   *
   * @param pLogInvalid Logs a warning for a non-empty value that is not a valid int.
   */
  public static int intFromString(String pValue, int pDefault, boolean pLogInvalid)
  {
    return (int) parse(pValue, pDefault, pLogInvalid, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Returns the trimmed decimal value of the string, or the default when it is null, empty or
   * not a valid long.
   *
   * @param pLogInvalid Logs a warning for a non-empty value that is not a valid long.
   */
  public static long longFromString(String pValue, long pDefault, boolean pLogInvalid)
  {
    return parse(pValue, pDefault, pLogInvalid, Long.MIN_VALUE, Long.MAX_VALUE);
  }

  private static long parse(String pValue, long pDefault, boolean pLogInvalid, long pMin, long pMax)
  {
    if (pValue == null || pValue.trim().length() == 0)
      return pDefault;
    try
    {
      long value = Long.parseLong(pValue.trim());
      if (value >= pMin && value <= pMax)
        return value;
    }
    catch (NumberFormatException ex)
    {
      // Falls through to the default below.
    }
    if (pLogInvalid)
      LOGGER.warn("Invalid number: " + pValue + ", using " + pDefault);
    return pDefault;
  }
}
