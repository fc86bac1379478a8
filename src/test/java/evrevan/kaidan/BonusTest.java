package evrevan.kaidan;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.natsume.lib.network.WebViewActivity;
import com.sollenor.wallpaper.WallPaperJSInterface;
import com.sollenor.wallpaper.WallPaperLauncher;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The bonus: 前往官方网站 on the title asks the server for the page, the page's
 * wpJSInterface.setting(data, message) fits an image of the data to the wallpaper's desired size
 * and sets it. The tests make the page's call, which Robolectric's WebView does not run.
 */
@RunWith(BonusRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BonusTest.SizedWallpaperManager.class)
public final class BonusTest {

	private BonusServer server;

	@Before
	public void start() throws Exception {
		server = new BonusServer();
	}

	@After
	public void stop() {
		server.close();
	}

	@Test
	public void titleLineLeadsToTheWallpaper() throws Exception {
		server.reply = server.root + "page.html";
		String data = data(1, new int[] {1, 240, 300, Color.YELLOW}, new int[] {2, 480, 400, Color.RED});
		Intent intent = chooseBonus();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(server.reply, intent.getStringExtra("URL"));
		assertWallpaper(setWallpaper(intent, data, 240, 400), 240, 400, Color.RED, Color.RED, Color.RED);
	}

	@Test
	public void ngGoesBackToTheTitle() throws Exception {
		server.reply = "NG";
		assertNull(chooseBonus());
	}

	@Test
	public void exactSizeIsSetAsItIs() throws Exception {
		String data = data(1, new int[] {1, 480, 400, Color.RED}, new int[] {2, 240, 400, Color.GREEN});
		assertWallpaper(setWallpaper(page(), data, 240, 400), 240, 400, Color.GREEN, Color.BLUE, Color.GREEN);
	}

	@Test
	public void widerSizeFitsTheNearestWideImageToWidth() throws Exception {
		String data = data(1, new int[] {1, 300, 300, Color.YELLOW}, new int[] {2, 800, 200, Color.RED}, new int[] {3, 2000, 500, Color.GREEN});
		assertWallpaper(setWallpaper(page(), data, 400, 200), 400, 200, Color.BLACK, Color.BLUE, Color.RED);
	}

	@Test
	public void portraitTakesTheMiddleOfAnImageTwiceAsWide() throws Exception {
		String data = data(1, new int[] {1, 240, 300, Color.YELLOW}, new int[] {2, 480, 400, Color.RED});
		assertWallpaper(setWallpaper(page(), data, 240, 400), 240, 400, Color.RED, Color.RED, Color.RED);
	}

	@Test
	public void noMatchTakesTheDefaultImage() throws Exception {
		String data = data(2, new int[] {1, 300, 300, Color.YELLOW}, new int[] {2, 600, 400, Color.RED});
		assertWallpaper(setWallpaper(page(), data, 400, 200), 600, 400, Color.RED, Color.BLUE, Color.RED);
		assertWallpaper(setWallpaper(page(), data, 240, 400), 300, 400, Color.RED, Color.RED, Color.RED);
	}

	/**
	 * Launches the game, chooses 前往官方网站 and lets frames pass until the reply is handled;
	 * returns the activity started then, or null.
	 */
	private Intent chooseBonus() throws Exception {
		GameHost host = GameHost.launch(480, 720);
		try {
			for (int i = 0; i < 4; i++) {
				host.input("down");
			}
			host.input("centre");
			Object ctx = ReflectionHelpers.getField(ReflectionHelpers.getField(host.view, "scene"), "ctx");
			for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
					&& (server.posted == null || ReflectionHelpers.<Integer>getField(ctx, "state") != 0);) {
				host.frames(1);
				Thread.sleep(10);
			}
			assertEquals("type=bonus-kaidan", server.posted);
			assertEquals(0, (int) ReflectionHelpers.<Integer>getField(ctx, "state"));
			return shadowOf(host.activity).getNextStartedActivity();
		} finally {
			host.close();
		}
	}

	/** The intent that WallPaperLauncher sends for a page. */
	private Intent page() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WallPaperLauncher.launch(activity, server.root + "page.html");
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Puts each image {id, width, height, colour} on the server, its middle half in the colour and
	 * its side quarters blue, and the data XML that lists them; returns the data's URL.
	 */
	private String data(final int defaultId, final int[]... images) {
		StringBuilder xml = new StringBuilder("<data><rootURL url=\"" + server.root + "\"/><defaultImageId id=\"" + defaultId + "\"/>");
		for (int[] image : images) {
			Bitmap bitmap = Bitmap.createBitmap(image[1], image[2], Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.BLUE);
			Canvas canvas = new Canvas(bitmap);
			canvas.clipRect(image[1] / 4, 0, image[1] * 3 / 4, image[2]);
			canvas.drawColor(image[3]);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			server.files.put(image[0] + ".png", png.toByteArray());
			xml.append(String.format("<image id=\"%d\" width=\"%d\" height=\"%d\" filename=\"%d.png\"/>", image[0], image[1], image[2], image[0]));
		}
		server.files.put("data.xml", xml.append("</data>").toString().getBytes(UTF_8));
		return server.root + "data.xml";
	}

	/**
	 * Shows the page of the intent and makes its call setting(data, message) for a wallpaper of
	 * the desired size; returns the wallpaper set once the progress dialog is dismissed.
	 */
	private static Bitmap setWallpaper(final Intent intent, final String data, final int width, final int height) throws Exception {
		Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WallpaperManager manager = WallpaperManager.getInstance(page);
		manager.suggestDesiredDimensions(width, height);
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		((WallPaperJSInterface) shadowOf(webView).getJavascriptInterface("wpJSInterface")).setting(data, "设定中");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("设定中", shadowOf((ProgressDialog) dialog).getMessage().toString());
		for (long end = System.currentTimeMillis() + 10000; dialog.isShowing() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
		return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	/** Checks the size and the colours at the top's middle, the left's middle and the centre. */
	private static void assertWallpaper(final Bitmap bitmap, final int width, final int height, final int top, final int left, final int centre) {
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
		assertEquals(Integer.toHexString(top), Integer.toHexString(bitmap.getPixel(width / 2, 0)));
		assertEquals(Integer.toHexString(left), Integer.toHexString(bitmap.getPixel(0, height / 2)));
		assertEquals(Integer.toHexString(centre), Integer.toHexString(bitmap.getPixel(width / 2, height / 2)));
	}

	/** WallpaperManager that keeps the suggested desired size, as a home screen would. */
	@Implements(WallpaperManager.class)
	public static final class SizedWallpaperManager extends ShadowWallpaperManager {
		private static int desiredWidth;
		private static int desiredHeight;

		@Implementation
		protected void suggestDesiredDimensions(final int width, final int height) {
			desiredWidth = width;
			desiredHeight = height;
		}

		@Implementation
		protected int getDesiredMinimumWidth() {
			return desiredWidth;
		}

		@Implementation
		protected int getDesiredMinimumHeight() {
			return desiredHeight;
		}
	}
}
