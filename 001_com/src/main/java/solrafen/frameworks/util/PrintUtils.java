package solrafen.frameworks.util;

/**
 * Printing helpers.
 */
public final class PrintUtils
{
  /**
   * Joins the items with the separator, e.g. {"a", "b"} and " " give "a b".
   */
  public static String stringFromArray(String[] pArray, String pSeparator)
  {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < pArray.length; i++)
    {
      if (i > 0)
        result.append(pSeparator);
      result.append(pArray[i]);
    }
    return result.toString();
  }
}
