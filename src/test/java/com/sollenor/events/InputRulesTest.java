/*
 * Checks the touch input pieces through the StateManager singleton, which carries each TouchPoint
 * to its listeners. The tests cover TouchPoint's static mapping, a button's press and release, a
 * scroll tap, swipe bits in RenderContext.inputFlags, and GlowCache's sharing of bitmaps.
 */
package com.sollenor.events;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import com.sollenor.events.nodes.buttons.ColoredButtonNode;
import com.sollenor.graphics.GlowCache;
import evrevan.kaidan.main.struct.RenderContext;
import evrevan.kaidan.main.struct.IntRect;
import evrevan.kaidan.ui.ScrollHitListener;
import evrevan.kaidan.ui.SwipeDirectionListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** TouchPoint's mapping, PressableNode's click and hold, scroll hits, swipe directions and GlowCache sharing. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
	/**
	 * Scale and offset are static, so they are reset both before and after each test to keep other
	 * tests unaffected.
	 */
	@Before
	@After
	public void resetMapping() {
		TouchPoint.setScale(1, 1);
		TouchPoint.setOffset(0, 0);
	}

	private static void touch(final int kind) {
		StateManager.getInstance().updateState(new TouchPoint(kind, 10, 10));
	}

	private static void fling(final int kind, final float vx, final float vy) {
		StateManager.getInstance().updateState(new TouchPoint(kind, new float[2], new float[2], vx, vy));
	}

	@Test
	public void scaleAndOffsetApplyAtConstruction() {
		// Mapping is raw * scale + offset, fixed when the point is built: x = 10 * 2 + 5 = 25, y =
		// 10 * 3 + 1 = 31. Radii get the scale but no offset: 4 * 2 = 8 and 4 * 3 = 12. Resetting
		// the scale before the asserts proves the values are already stored.
		TouchPoint.setScale(2, 3);
		TouchPoint.setOffset(5, 1);
		TouchPoint p = new TouchPoint(1, 10, 10);
		TouchPoint q = new TouchPoint(512, new float[] {10, 0}, new float[] {10, 0}, 4, 4);
		TouchPoint.setScale(1, 1);
		assertEquals(25, p.getX(), 0);
		assertEquals(31, p.getY(), 0);
		assertEquals(25, q.getX(), 0);
		assertEquals(8, q.getRadiusX(), 0);
		assertEquals(12, q.getRadiusY(), 0);
	}

	@Test
	public void pressThenReleaseInsideClicksOnce() {
		ColoredButtonNode node = new ColoredButtonNode(new RectF());
		// The bounds 0 to 50 contain the test touch at (10, 10).
		node.setBounds(new RectF(0, 0, 50, 50));
		// A kind 4 touch with no hold before it gives no click. Kind 1 starts the hold, and the
		// next kind 4 ends it with one click.
		touch(4);
		assertFalse(node.consumeClick());
		touch(1);
		assertTrue(node.isHeld());
		assertFalse(node.consumeClick());
		touch(4);
		assertFalse(node.isHeld());
		assertTrue(node.consumeClick());
		// consumeClick clears the click, so a second call sees none.
		assertFalse(node.consumeClick());
	}

	@Test
	public void scrollHitCountsATapInsideItsStage() {
		IntRect stage = new IntRect();
		stage.width = stage.height = 50;
		ScrollHitListener scroll = new ScrollHitListener(stage);
		// A kind 32 touch at (10, 10) lies inside the 50 x 50 stage and sets the private tapped
		// field.
		scroll.onStateChanged(new TouchPoint(32, 10, 10));
		assertTrue((Boolean) ReflectionHelpers.getField(scroll, "tapped"));
	}

	@Test
	public void swipeSetsDominantAxisBitMasked() {
		RenderContext ctx = new RenderContext();
		SwipeDirectionListener swipe = new SwipeDirectionListener(ctx);
		// A kind 64 fling leaves the bits alone; only kind 512 sets them.
		fling(64, -300, 0);
		assertEquals(0, ctx.inputFlags);
		// Each fling ORs in the bit of its stronger axis without clearing the others, so the
		// totals grow 1, 3, 7, 15. Left adds 1, right 2, up 4, and the 100/100 tie adds 8, so a
		// tie counts as vertical.
		int[][] cases = {{-300, 100, 1}, {300, -100, 3}, {0, -300, 7}, {100, 100, 15}};
		for (int[] k : cases) {
			fling(512, k[0], k[1]);
			assertEquals(k[2], ctx.inputFlags);
		}
		ctx.inputFlags = 0;
		// Mask 6 lets only bits 2 and 4 through: the left and down flings set nothing, and the
		// right fling sets 2.
		swipe.setFlags(6);
		fling(512, -300, 0);
		fling(512, 0, 300);
		assertEquals(0, ctx.inputFlags);
		fling(512, 300, 0);
		assertEquals(2, ctx.inputFlags);
	}

	@Test
	public void glowBitmapsSharedBySizeAndColours() {
		// Bitmaps are shared by size and both colours, not by position. A width of 31, another
		// colour or another glow colour each gives a new bitmap.
		Bitmap a = GlowCache.getGlowBitmap(new RectF(0, 0, 30, 20), Color.RED, 0xFF0000);
		assertSame(a, GlowCache.getGlowBitmap(new RectF(100, 50, 130, 70), Color.RED, 0xFF0000));
		assertEquals(30, a.getWidth());
		assertNotSame(a, GlowCache.getGlowBitmap(new RectF(0, 0, 31, 20), Color.RED, 0xFF0000));
		assertNotSame(a, GlowCache.getGlowBitmap(new RectF(0, 0, 30, 20), Color.BLUE, 0xFF0000));
		assertNotSame(a, GlowCache.getGlowBitmap(new RectF(0, 0, 30, 20), Color.RED, 0));
	}
}
