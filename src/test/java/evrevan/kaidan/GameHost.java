package evrevan.kaidan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * The program's start under Robolectric, its host here: builds MainActivity, gives GameView its
 * surface (a bitmap), registers the raw sounds with Robolectric's MediaPlayer, advances the clock
 * frame by frame and plays the inputs of the property "inputs", writing the screen as a PNG under
 * target/ after each. Inputs, separated by commas: a key by name (up, down, left, right, centre,
 * menu, back, or a KeyEvent name such as 8), hold:KEY:N (held for N frames), tap:X:Y,
 * press:X:Y, release:X:Y, fling:X1:Y1:X2:Y2 and wait:N (N frames). The property "size" (WxH) sets the
 * surface. BonusServer answers for the game's server with the property "bonus" (a page URL, or NG
 * by default), and each activity the game starts is printed. Tests drive the game through the same
 * class.
 */
@RunWith(BonusRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class GameHost {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	GameView view;
	Bitmap screen;
	private final AtomicInteger frames = new AtomicInteger();
	private int shots = 0;

	@Test
	public void play() throws Exception {
		BonusServer server = new BonusServer();
		server.reply = System.getProperty("bonus", "NG");
		String[] size = System.getProperty("size", "480x720").split("x");
		GameHost host = launch(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		host.shot();
		for (String input : System.getProperty("inputs", "").split(",")) {
			if (!input.trim().isEmpty()) {
				host.input(input.trim());
				host.shot();
				Intent started = shadowOf(host.activity).getNextStartedActivity();
				if (started != null) {
					System.out.println("started " + started.getComponent().getClassName() + " " + started.getStringExtra("URL"));
				}
			}
		}
		host.close();
		server.close();
	}

	/**
	 * Creates, starts and resumes MainActivity and draws its first frame on a surface of the size.
	 */
	static GameHost launch(final int width, final int height) throws Exception {
		GameHost host = new GameHost();
		for (Field field : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(null, Uri.parse("android.resource://evrevan.kaidan/" + field.getInt(null))), new ShadowMediaPlayer.MediaInfo(10000, 0));
		}
		host.controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		host.activity = host.controller.get();
		host.view = (GameView) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
		host.screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		host.view.surfaceCreated(host.new Holder());
		host.await(1);
		return host;
	}

	/**
	 * Plays one input, then lets two frames pass.
	 */
	void input(final String input) throws Exception {
		String[] p = input.split(":");
		switch (p[0]) {
		case "hold":
			int code = keyCode(p[1]);
			for (int i = 0; i < Integer.parseInt(p[2]); i++) {
				key(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, i));
				frames(1);
			}
			key(new KeyEvent(KeyEvent.ACTION_UP, code));
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, f(p[1]), f(p[2]));
			touch(MotionEvent.ACTION_UP, f(p[1]), f(p[2]));
			break;
		case "press":
			touch(MotionEvent.ACTION_DOWN, f(p[1]), f(p[2]));
			break;
		case "release":
			touch(MotionEvent.ACTION_UP, f(p[1]), f(p[2]));
			break;
		case "fling":
			long t = SystemClock.uptimeMillis();
			for (int i = 0; i <= 3; i++) {
				float x = f(p[1]) + (f(p[3]) - f(p[1])) * i / 3;
				float y = f(p[2]) + (f(p[4]) - f(p[2])) * i / 3;
				int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x, y, 0));
			}
			break;
		case "wait":
			frames(Integer.parseInt(p[1]));
			break;
		default:
			key(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode(p[0])));
			key(new KeyEvent(KeyEvent.ACTION_UP, keyCode(p[0])));
			break;
		}
		frames(2);
	}

	private static float f(final String s) {
		return Float.parseFloat(s);
	}

	private static int keyCode(final String name) {
		switch (name) {
		case "up":
		case "down":
		case "left":
		case "right":
			return KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name.toUpperCase());
		case "centre":
			return KeyEvent.KEYCODE_DPAD_CENTER;
		default:
			return KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
		}
	}

	void key(final KeyEvent event) {
		activity.dispatchKeyEvent(event);
	}

	void touch(final int action, final float x, final float y) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/**
	 * Advances the clock one frame at a time and waits for each frame to be drawn.
	 */
	void frames(final int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			int target = frames.get() + 1;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			await(target);
		}
	}

	private void await(final int target) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (frames.get() < target && System.currentTimeMillis() < end) {
			Thread.sleep(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Writes the screen as target/screen-N.png and prints its path.
	 */
	File shot() throws IOException {
		File file = new File("target", "screen-" + (shots++) + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getPath());
		return file;
	}

	/**
	 * Ends the surface, then pauses, stops and destroys the activity.
	 */
	void close() throws InterruptedException {
		endSurface();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		controller.pause().stop().destroy();
	}

	/**
	 * Ends the surface. surfaceDestroyed waits for the frame in hand, which ends on Robolectric's
	 * clock, so a helper moves the clock meanwhile.
	 */
	void endSurface() throws InterruptedException {
		final Thread clock = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(20);
					ShadowSystemClock.advanceBy(Duration.ofMillis(50));
				}
			} catch (InterruptedException e) {
			}
		});
		clock.start();
		view.surfaceDestroyed(null);
		clock.interrupt();
		clock.join();
	}

	/** The host's surface: lockCanvas draws into the screen bitmap. */
	private final class Holder implements SurfaceHolder {
		@Override
		public Canvas lockCanvas() {
			return new Canvas(screen);
		}

		@Override
		public Canvas lockCanvas(final Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(final Canvas canvas) {
			frames.incrementAndGet();
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, screen.getWidth(), screen.getHeight());
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public void addCallback(final Callback callback) {
		}

		@Override
		public void removeCallback(final Callback callback) {
		}

		@Override
		public void setType(final int type) {
		}

		@Override
		public void setFixedSize(final int width, final int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(final int format) {
		}

		@Override
		public void setKeepScreenOn(final boolean screenOn) {
		}
	}
}
