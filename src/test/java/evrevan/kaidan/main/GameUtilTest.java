/*
 * Plain JUnit checks, run without Android, of helpers that treat a char array as text ended by its
 * first NUL or by its length.
 */
package evrevan.kaidan.main;

import static org.junit.Assert.*;

import org.junit.Test;

/** GameUtil's and CharArrays' NUL-ended text, bounded copies and number parsing. */
public class GameUtilTest {
	private static char[] c(final String s) {
		return s.toCharArray();
	}

	@Test
	public void textEndsAtFirstNul() {
		assertEquals("ab", GameUtil.toText(c("ab\0cd")));
		assertEquals("abc", GameUtil.toText(c("abc")));
		// Only the chars before each first NUL are compared, so tails that differ after it count
		// for nothing.
		assertEquals(0, GameUtil.compareChars(c("ab\0x"), c("ab\0yz")));
		assertTrue(GameUtil.compareChars(c("ab\0z"), c("ac")) < 0);
		assertTrue(GameUtil.compareChars(c("abc"), c("ab\0c")) > 0);
	}

	@Test
	public void copiesStopAtBoundNulOrDestinationEnd() {
		char[] d = c("xxxxx");
		GameUtil.copyCharsBounded(d, c("abcd"), 2);
		assertArrayEquals(c("abxxx"), d);
		// A bound past the destination's length still stops after copying the NUL.
		GameUtil.copyCharsBounded(d, c("q\0rs"), 9);
		assertArrayEquals(c("q\0xxx"), d);
		d = c("xxxxx");
		GameUtil.copyUntilNull(d, c("ab\0cd"));
		assertArrayEquals(c("ab\0xx"), d);
		d = c("xx");
		GameUtil.copyUntilNull(d, c("abc"));
		assertArrayEquals(c("ab"), d);
		d = c("xxxxx");
		CharArrays.copyChars(c("abcd"), 2, d);
		assertArrayEquals(c("ab\0\0\0"), d);
	}

	@Test
	public void parseIntOrZeroReadsUpToNul() {
		assertEquals(42, GameUtil.parseIntOrZero(c("42\0x")));
		assertEquals(-7, GameUtil.parseIntOrZero(c("-7")));
		assertEquals(0, GameUtil.parseIntOrZero(c("\0\0")));
		// A non-digit before the NUL gives 0, not the leading digits.
		assertEquals(0, GameUtil.parseIntOrZero(c("4x")));
	}
}
