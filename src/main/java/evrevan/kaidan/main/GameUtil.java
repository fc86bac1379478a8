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

	public static int compareWith(char[] chars, String text) {
		return (compareChars(chars, text.toCharArray()));
	}

	/**
	 * Compares only the text up to the first NUL, in String.compareTo order, and returns 0 when
	 * equal.
	 */
	public static int compareChars(char[] chars, char[] other) {
		return (toText(chars).compareTo(toText(other)));
	}

	public static long currentTimeMillis() {
		return (System.currentTimeMillis());
	}

	/**
	 * nextLong may be negative and % keeps the sign, so the result lies in -max..max. Example:
	 * max 5 gives -5..5. A max of -1 makes the divisor zero and throws
	 * ArithmeticException.
	 */
	public static long randomLong(long max) {
		if (random == null) {
			random = new Random(AnimationUtils.currentAnimationTimeMillis());
		}
		return (random.nextLong() % (1L + max));
	}

	public static void clearChars(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			chars[i] = 0;
		}

	}

	/**
	 * The buffer is cleared first, so the space after the text is NUL. Text that fills the whole
	 * array is left without a NUL.
	 */
	public static void formatInto(char[] dest, String text, Object... args) {
		text = String.format(text, args);
		clearChars(dest);
		copyFromString(dest, text);
	}

	/**
	 * Copies at most max chars, including the NUL if it is reached. The source needs a NUL or max
	 * chars, or indexing throws.
	 */
	public static void copyCharsBounded(char[] dest, char[] src, int max) {
		for (int i = 0; i < max && dest.length > i; i++) {
			dest[i] = src[i];
			if (src[i] == 0) {
				break;
			}
		}

	}

	public static void clearAll(char[][] arrays) {
		for (int i = 0; i < arrays.length; i++) {
			clearChars(arrays[i]);
		}

	}

	public static String toText(char[] chars) {
		return new String(chars, 0, charsLength(chars));
	}

	/**
	 * Writes no NUL and leaves the tail untouched, so callers clear the array first.
	 */
	public static void copyFromString(char[] dest, String text) {
		int i = 0;
		while (true) {
			if ((i >= text.length()) || (dest.length <= i)) {
				return;
			}
			dest[i] = text.charAt(i);

			i++;
		}

	}

	/**
	 * Copies the NUL too. It stops at the end of either array, so a shorter destination ends up
	 * with no NUL.
	 */
	public static void copyUntilNull(char[] dest, char[] src) {
		for (int i = 0; i < src.length && dest.length > i; i++) {
			dest[i] = src[i];
			if (src[i] == 0) {
				break;
			}
		}

	}

	/**
	 * Returns 0 for empty or non-numeric text, and logs the parse error.
	 */
	public static int parseIntOrZero(char[] chars) {
		int value = 0;
		try {
			value = Integer.parseInt(new String(chars, 0, charsLength(chars)));
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		return (value);
	}

	// Length of the text up to the first NUL character.
	private static int charsLength(char[] chars) {
		int i;
		for (i = 0; i < chars.length && chars[i] != 0; i++) {
		}
		return (i);
	}

}
