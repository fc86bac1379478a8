package evrevan.kaidan.main;

import android.graphics.Color;
import android.view.animation.AnimationUtils;

import java.util.Random;

import com.sollenor.log.Logger;

public final class GameUtil {

	private static Random random = null;

	private GameUtil() {
	}

	public static int rgb(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}

	public static int compareWith(char[] paramArrayOfChar, String paramString) {
		return (compareChars(paramArrayOfChar, paramString.toCharArray()));
	}

	/**
	 * Compares only the text up to the first NUL, in String.compareTo order, and returns 0 when
	 * equal.
	 */
	public static int compareChars(char[] paramArrayOfChar1, char[] paramArrayOfChar2) {
		return (toText(paramArrayOfChar1).compareTo(toText(paramArrayOfChar2)));
	}

	public static long currentTimeMillis() {
		return (System.currentTimeMillis());
	}

	/**
	 * nextLong may be negative and % keeps the sign, so the result lies in -paramLong..paramLong.
	 * Example: paramLong 5 gives -5..5. A paramLong of -1 makes the divisor zero and throws
	 * ArithmeticException.
	 */
	public static long randomLong(long paramLong) {
		if (random == null) {
			random = new Random(AnimationUtils.currentAnimationTimeMillis());
		}
		return (random.nextLong() % (1L + paramLong));
	}

	public static void clearChars(char[] paramArrayOfChar) {
		for (int localInt = 0; localInt < paramArrayOfChar.length; localInt++) {
			paramArrayOfChar[localInt] = 0;
		}

	}

	/**
	 * The buffer is cleared first, so the space after the text is NUL. Text that fills the whole
	 * array is left without a NUL.
	 */
	public static void formatInto(char[] paramArrayOfChar, String paramString, Object... paramArrayOfObject) {
		paramString = String.format(paramString, paramArrayOfObject);
		clearChars(paramArrayOfChar);
		copyFromString(paramArrayOfChar, paramString);
	}

	/**
	 * Copies at most paramInt chars, including the NUL if it is reached. The source needs a NUL or
	 * paramInt chars, or indexing throws.
	 */
	public static void copyCharsBounded(char[] paramArrayOfChar1, char[] paramArrayOfChar2, int paramInt) {
		for (int i = 0; i < paramInt && paramArrayOfChar1.length > i; i++) {
			paramArrayOfChar1[i] = paramArrayOfChar2[i];
			if (paramArrayOfChar2[i] == 0) {
				break;
			}
		}

	}

	public static void clearAll(char[][] paramArrayOfChar) {
		for (int i = 0; i < paramArrayOfChar.length; i++) {
			clearChars(paramArrayOfChar[i]);
		}

	}

	public static String toText(char[] paramArrayOfChar) {
		return new String(paramArrayOfChar, 0, charsLength(paramArrayOfChar));
	}

	/**
	 * Writes no NUL and leaves the tail untouched, so callers clear the array first.
	 */
	public static void copyFromString(char[] paramArrayOfChar, String paramString) {
		int i = 0;
		while (true) {
			if ((i >= paramString.length()) || (paramArrayOfChar.length <= i)) {
				return;
			}
			paramArrayOfChar[i] = paramString.charAt(i);

			i++;
		}

	}

	/**
	 * Copies the NUL too. It stops at the end of either array, so a shorter destination ends up
	 * with no NUL.
	 */
	public static void copyUntilNull(char[] paramArrayOfChar1, char[] paramArrayOfChar2) {
		for (int i = 0; i < paramArrayOfChar2.length && paramArrayOfChar1.length > i; i++) {
			paramArrayOfChar1[i] = paramArrayOfChar2[i];
			if (paramArrayOfChar2[i] == 0) {
				break;
			}
		}

	}

	/**
	 * Returns 0 for empty or non-numeric text, and logs the parse error.
	 */
	public static int parseIntOrZero(char[] paramArrayOfChar) {
		int i = 0;
		try {
			i = Integer.parseInt(new String(paramArrayOfChar, 0, charsLength(paramArrayOfChar)));
		} catch (Exception localException) {
			Logger.info(localException.getMessage());
		}
		return (i);
	}

	// Length of the text up to the first NUL character.
	private static int charsLength(char[] paramArrayOfChar) {
		int i;
		for (i = 0; i < paramArrayOfChar.length && paramArrayOfChar[i] != 0; i++) {
		}
		return (i);
	}

}
