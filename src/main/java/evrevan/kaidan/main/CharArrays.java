/*
 * Static pass-throughs to GameUtil that treat char arrays as text buffers. Assigning and copying
 * both call GameUtil.clearChars on the destination first, so the destination is cleared before new
 * chars are written into it.
 */
package evrevan.kaidan.main;

public final class CharArrays {

  public static void assignChars(String sourceStr, char[] destChars) {
    GameUtil.clearChars(destChars);
    GameUtil.copyFromString(destChars, sourceStr);
  }
  public static void clearChars(char[] chars)
  {
    GameUtil.clearChars(chars);
  }
  public static void copyChars(char[] sourceChars, int length, char[] destChars) {
    GameUtil.clearChars(destChars);
    GameUtil.copyCharsBounded(destChars, sourceChars, length);
  }

  public static void clearCharArrays(char[][] array) {
    GameUtil.clearAll(array);
  }

  public static boolean equalsChars(char[] chars,String str) {
    return GameUtil.compareWith(chars, str) == 0;
  }
  /**
   * The number that the chars spell, or 0, as GameUtil.parseIntOrZero gives it.
   */
  public static int parseChars(char[] chars) {
    return GameUtil.parseIntOrZero(chars);
  }
}
