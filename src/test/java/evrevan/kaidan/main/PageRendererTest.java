/*
 * Draws through PageRenderer onto a 480x532 bitmap behind a 240x266 view, then reads pixels to
 * check where and how things land. Expected positions double the view coordinates: drawText at (7,
 * 10) is looked for at x 14, y 20 plus the text height. Each ctx() call makes a new bitmap and
 * context.
 */
package evrevan.kaidan.main;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.sollenor.graphics.TextPainter;
import evrevan.kaidan.main.struct.*;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** PageRenderer's labels, alignment, runs, clips and slots, read from real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageRendererTest {
	private Bitmap bmp;

	private RenderContext ctx() {
		bmp = Bitmap.createBitmap(480, 532, Bitmap.Config.ARGB_8888);
		RenderContext c = new RenderContext();
		c.gameState = new GameState();
		c.adapter = new TextPainter(new Canvas(bmp));
		c.viewRect.width = 240;
		c.viewRect.height = 266;
		c.mapData = new TableData();
		return c;
	}

	private static IntRect rect(final int l, final int t, final int w, final int h) {
		IntRect r = new IntRect();
		r.left = l;
		r.top = t;
		r.width = w;
		r.height = h;
		return r;
	}

	private static byte[] png(final int w, final int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void unknownMessageIdDrawsDefaultLabel() {
		RenderContext c = ctx();
		PageRenderer.drawText(c, "未安装", 10, 10, Color.BLACK, 0);
		// expected keeps the bitmap drawn here, since every ctx() call below replaces bmp.
		Bitmap expected = bmp;
		assertFalse(expected.sameAs(Bitmap.createBitmap(480, 532, Bitmap.Config.ARGB_8888)));
		for (int id : new int[] {0, 117}) {
			// Ids 0 and 117 each draw the same pixels as the default label above and return true.
			assertTrue(PageRenderer.drawMessage(ctx(), id, 10, 10, Color.BLACK, 0));
			assertTrue(bmp.sameAs(expected));
		}
	}

	@Test
	public void drawTextCentresOnHalfWidthAndBarsUnderText() {
		// {alignment, view origin}
		for (int[] k : new int[][] {{2, 0}, {3, 0}, {2, 5}}) {
			int align = k[0];
			RenderContext c = ctx();
			// The odd width 241 tells halving before doubling (120 × 2 = 240) from doubling first
			// (482 / 2 = 241); the expected centre is 240.
			c.viewRect.width = 241;
			c.viewRect.left = c.viewRect.top = k[1];
			PageRenderer.drawText(c, "HHHH", 7, 10, Color.RED, align);
			int w = c.adapter.measureTextWidth("HHHH");
			// The view origin is added unscaled to both expected positions.
			int y = k[1] + 20 + c.adapter.getTextHeight();
			int from = k[1] + (align == 2 ? 14 : 240 - w / 2);
			int to = k[1] + (align == 2 ? 14 + w : 240 + w / 2);
			assertEquals(Color.RED, bmp.getPixel(from, y));
			assertEquals(Color.RED, bmp.getPixel(to, y));
			assertEquals(0, bmp.getPixel(from - 1, y));
			assertEquals(0, bmp.getPixel(to + 1, y));
			// Red at both ends of the row but clear one row below the start shows the bar under
			// the text is one pixel high.
			assertEquals(0, bmp.getPixel(from + 1, y + 1));
		}
	}

	@Test
	public void fillBoxDrawsOnePixelRunInBothOrientations() {
		RenderContext c = ctx();
		PageRenderer.setColor(Color.BLUE);
		// A last argument of 1 draws a horizontal run and 0 a vertical one; length 10 at scale 2
		// covers x 6 to 26 here and y 8 to 28 for the second run.
		PageRenderer.fillBox(c, 3, 4, 10, 1);
		PageRenderer.fillBox(c, 100, 4, 10, 0);
		// After the fills the painter is black and anti-aliased, so the blue does not carry into
		// later drawing.
		assertEquals(Color.BLACK, c.adapter.getColor());
		assertTrue(c.adapter.isAntiAlias());
		int[][] on = {{6, 8}, {26, 8}, {200, 8}, {200, 28}};
		int[][] off = {{5, 8}, {27, 8}, {6, 7}, {6, 9}, {199, 8}, {201, 8}, {200, 29}};
		for (int[] p : on) {
			assertEquals(Color.BLUE, bmp.getPixel(p[0], p[1]));
		}
		for (int[] p : off) {
			assertEquals(0, bmp.getPixel(p[0], p[1]));
		}
	}

	@Test
	public void clipLimitsFillAndNullClipRemovesIt() {
		RenderContext c = ctx();
		IntRect clip = rect(10, 10, 20, 20);
		PageRenderer.setClip(c, clip);
		assertEquals(20, clip.width);
		assertTrue(PageRenderer.fillClip(c, rect(0, 0, 100, 100), Color.RED));
		assertEquals(Color.RED, bmp.getPixel(30, 30));
		// The clip 10..30 in view units covers pixels 20..60, so (30, 30) is filled and (10, 10)
		// and (70, 30) are not.
		assertEquals(0, bmp.getPixel(10, 10));
		assertEquals(0, bmp.getPixel(70, 30));
		PageRenderer.setClip(c, null);
		// A negative width is refused with false and draws nothing.
		assertFalse(PageRenderer.fillClip(c, rect(0, 0, -1, 100), Color.BLUE));
		assertEquals(0, bmp.getPixel(10, 10));
		assertTrue(PageRenderer.fillClip(c, rect(0, 0, 100, 100), Color.GREEN));
		assertEquals(Color.GREEN, bmp.getPixel(10, 10));
	}

	@Test
	public void loadPageImageFillsSlotsAndRecycleAllEmptiesThem() {
		RenderContext c = ctx();
		c.mapData.pageFrames = new byte[][] {png(2, 3), png(4, 5)};
		ImageBank b = c.imageBank;
		PageRenderer.loadPageImage(c, 0, "1");
		Bitmap old = b.bitmaps[0];
		assertEquals(5, old.getHeight());
		PageRenderer.loadPageImage(c, 0, "0");
		assertTrue(old.isRecycled());
		PageRenderer.loadPageImage(c, 7, "1");
		// Slot 7 records its frame name and state at overlay index 1.
		assertEquals("1", GameUtil.toText(b.overlayNames[1]));
		assertEquals(1, b.overlayStates[1]);
		assertTrue(b.bitmapLoaded[0] && b.bitmapLoaded[7]);
		assertEquals(2, b.bitmaps[0].getWidth());
		Bitmap[] held = {b.bitmaps[0], b.bitmaps[7]};
		PageRenderer.recycleAllPages(c);
		for (int i = 0; i < 9; i++) {
			assertNull(b.bitmaps[i]);
			assertFalse(b.bitmapLoaded[i]);
		}
		assertTrue(held[0].isRecycled() && held[1].isRecycled());
	}
}
