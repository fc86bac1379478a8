/*
 * Plays MainActivity through GameHost with the same input strings that keys, taps, presses, flings
 * and waits become. It then checks each job by reading the scene's fields through reflection
 * (state, cursor, page, notice, helpTop), the screen bitmap's pixels, the save data and the
 * looping sound's MediaPlayer. Each test launches its own host, and the @After method closes it
 * unless the test already did so. GameHost.input lets two frames pass after every input, so each
 * assertion sees the input handled and drawn.
 */
package evrevan.kaidan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import evrevan.kaidan.main.GameUtil;
import evrevan.kaidan.main.struct.RenderContext;
import evrevan.kaidan.main.struct.SAVEDATA;
import evrevan.kaidan.main.struct.SAVEGAMEDATA;

/**
 * The game's jobs, played through GameHost as a user would: keys, taps, flings and frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class GameJobsTest {

	private static final int TITLE = 0, READ = 1, MENU = 2, SAVE = 3, LOAD = 4, OPTIONS = 5, HELP = 6, EXIT = 7;

	private GameHost host;

	@After
	public void close() throws Exception {
		// A test that closes the host itself sets it to null, so the surface and activity are not
		// ended twice.
		if (host != null) {
			host.close();
		}
	}

	/**
	 * The scene is looked up through GameView's private field on each call, so it follows the host
	 * after a relaunch.
	 */
	private RenderContext ctx() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(host.view, "scene"), "ctx");
	}

	private int field(final String name) {
		return (Integer) ReflectionHelpers.getField(ReflectionHelpers.getField(host.view, "scene"), name);
	}

	private void play(final String... inputs) throws Exception {
		for (String input : inputs) {
			host.input(input);
		}
	}

	private MediaPlayer loop() {
		return ctx().vibration.loopChannel.player;
	}

	@Test
	public void startShowsTheTitleScaledToTheSurfaceAndMapsTouchesBack() throws Exception {
		host = GameHost.launch(240, 400);
		// 0.5 scale, centred 20 pixels down: black above, the title page and its keypad below
		assertEquals(0xFF000000, host.screen.getPixel(2, 10));
		assertEquals(0xFF1A1A50, host.screen.getPixel(2, 22));
		// Row 290 is canvas row 540 at 0.5 scale ((290 − 20) × 2), and it is black again.
		assertEquals(0xFF000000, host.screen.getPixel(2, 20 + 270));
		assertEquals(TITLE, ctx().state);
		assertTrue(ctx().imageBank.bitmapLoaded[0]);
		// 选项设定, the third line, at canvas (240, 300)
		play("tap:120:170");
		// Screen point (120, 170) maps back to (120 × 2, (170 − 20) × 2) = (240, 300), so reaching
		// OPTIONS shows that the touch was unscaled and its offset removed.
		assertEquals(OPTIONS, ctx().state);
	}

	@Test
	public void keypadKeysTapsAndLinesGiveCommands() throws Exception {
		host = GameHost.launch(480, 720);
		play("tap:240:690");
		assertEquals(1, field("cursor"));
		play("up");
		assertEquals(0, field("cursor"));
		play("press:240:260");
		assertEquals(1, field("cursor"));
		// While a press is held on a line, the scene's particle area holds one sprite; the release
		// removes it and then acts on the line, here opening LOAD.
		Object sprites = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(host.view, "scene"), "particleArea"), "sprites");
		assertEquals(1, (int) ReflectionHelpers.callInstanceMethod(sprites, "size"));
		play("release:240:260");
		assertEquals(0, (int) ReflectionHelpers.callInstanceMethod(sprites, "size"));
		assertEquals(LOAD, ctx().state);
		// DEBUG ON: a held region acts every frame
		play("back", "tap:90:692", "press:240:690");
		assertEquals(2, field("cursor"));
		// "8" falls through keyCode's default to KEYCODE_8.
		play("release:240:690", "8");
		assertEquals(3, field("cursor"));
		play("press:240:629");
		assertEquals(HELP, ctx().state);
		play("release:240:629", "press:37:577");
		assertEquals(TITLE, ctx().state);
		// a press that slides off and is released outside acts no more
		play("release:37:577", "press:240:690", "release:470:700");
		// The cursor is read after the release outside; two more frames must leave it unchanged.
		final int cursor = field("cursor");
		play("wait:2");
		assertEquals(cursor, field("cursor"));
	}

	@Test
	public void readingTurnsPagesByCentreTapSwipeAndHeldDown() throws Exception {
		host = GameHost.launch(480, 720);
		play("centre");
		assertEquals(READ, ctx().state);
		assertEquals(0xFF1E461E, host.screen.getPixel(2, 2));
		assertEquals(0xFFFFFFFF, host.screen.getPixel(444, 502));
		play("tap:240:300");
		assertEquals(2, field("page"));
		// GameHost sends a fling as a down, two moves and an up, 10 ms apart on the event clock;
		// the reading background at (2, 2) changes colour after it.
		play("fling:240:400:240:100");
		assertEquals(0xFF3C1E50, host.screen.getPixel(2, 2));
		play("centre");
		assertEquals(TITLE, ctx().state);
		// hold:down:2 sends key-downs with repeat counts 0 and 1, one frame apart, then the up.
		play("centre", "hold:down:2");
		assertEquals(3, field("page"));
		play("menu");
		assertEquals(MENU, ctx().state);
		play("back", "back");
		assertEquals(TITLE, ctx().state);
	}

	@Test
	public void savingKeepsPageTimeAndSoundInSaveDat() throws Exception {
		host = GameHost.launch(480, 720);
		long before = GameUtil.currentTimeMillis();
		play("centre", "centre", "menu", "centre");
		assertEquals(SAVE, ctx().state);
		play("down", "centre");
		assertEquals(49, field("notice"));
		SAVEGAMEDATA slot = SAVEDATA.load(host.activity).sgdata[1];
		assertEquals(2, slot.Loadpagecnt);
		assertTrue(slot.savetime >= before);
		assertEquals("5", GameUtil.toText(slot.sfname));
		assertEquals(4, slot.sfindex);
		assertEquals(100L, slot.slooptime);
		assertEquals(0, SAVEDATA.load(host.activity).sgdata[0].savetime);
	}

	@Test
	public void loadingBringsBackPageAndSoundAndIgnoresAnEmptySlot() throws Exception {
		host = GameHost.launch(480, 720);
		play("centre", "centre", "centre", "menu", "centre", "centre", "back", "back", "back");
		assertEquals(TITLE, ctx().state);
		// Down then centre opens LOAD from the title; down and centre on the empty slot 1 then
		// leave the state at LOAD.
		play("down", "centre", "down", "centre");
		assertEquals(LOAD, ctx().state);
		play("up", "centre");
		assertEquals(READ, ctx().state);
		assertEquals(3, field("page"));
		assertTrue(loop().isPlaying());
		play("menu", "down", "centre");
		assertEquals(LOAD, ctx().state);
		// Back from a LOAD opened in the menu returns to MENU, not to the title.
		play("back");
		assertEquals(MENU, ctx().state);
	}

	@Test
	public void optionsSwitchSoundVolumeAndVibrationAndKeepThem() throws Exception {
		host = GameHost.launch(480, 720);
		assertEquals(2, ctx().vibration.volumeMode);
		play("down", "down", "centre", "centre");
		assertEquals(0, ctx().gameState.flags[1]);
		assertFalse(loop().isPlaying());
		play("down", "down", "down", "centre", "down", "centre");
		assertEquals(3, ctx().vibration.volumeMode);
		// Volume mode 3 sets the loop player's left volume to 3.
		assertEquals(3f, shadowOf(loop()).getLeftVolume(), 0f);
		assertEquals(1, ctx().saveData.appstatus[12]);
		play("up", "up", "up", "up", "centre");
		assertEquals(1, ctx().gameState.flags[1]);
		assertTrue(loop().isPlaying());
		assertEquals(30, shadowOf(ctx().vibration.vibrator).getMilliseconds());
		play("down", "centre");
		host.close();
		// A fresh launch reads the kept options back, so each value checked below must survive
		// close and relaunch.
		host = GameHost.launch(480, 720);
		assertEquals(1, ctx().vibration.volumeMode);
		assertEquals(1, ctx().saveData.appstatus[12]);
		assertEquals(1, ctx().gameState.flags[1]);
	}

	@Test
	public void helpPagesTheInstructionsAScreenfulAtATime() throws Exception {
		host = GameHost.launch(480, 720);
		play("down", "down", "down", "centre");
		assertEquals(HELP, ctx().state);
		Bitmap first = host.screen.copy(Bitmap.Config.ARGB_8888, false);
		play("down");
		assertEquals(12, field("helpTop"));
		assertFalse(first.sameAs(host.screen));
		play("up", "up");
		// Two ups after one down give back the first screenful pixel for pixel.
		assertTrue(first.sameAs(host.screen));
		play("back");
		assertEquals(TITLE, ctx().state);
	}

	@Test
	public void exitAsksAndFinishesOnYesOnly() throws Exception {
		host = GameHost.launch(480, 720);
		play("up", "centre");
		assertEquals(EXIT, ctx().state);
		// The answer reached by down leads back to the title with the activity still running;
		// below, the answer selected when the question opens finishes it.
		play("down", "centre");
		assertEquals(TITLE, ctx().state);
		assertFalse(host.activity.isFinishing());
		play("up", "centre", "centre");
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void endingTheSurfaceWaitsForTheFrameInHand() throws Exception {
		host = GameHost.launch(480, 720);
		Thread render = ReflectionHelpers.getField(host.view, "thread");
		host.endSurface();
		assertFalse(render.isAlive());
		// The activity is closed directly and host is cleared, so @After does not end the surface
		// a second time.
		host.controller.pause().stop().destroy();
		host = null;
	}

	@Test
	public void titleSoundLoopsPausesResumesAndIsReleased() throws Exception {
		host = GameHost.launch(480, 720);
		RenderContext ctx = ctx();
		MediaPlayer player = loop();
		assertTrue(player.isPlaying());
		// Ten seconds of main-looper time match the 10000 ms duration that GameHost.launch gives
		// every raw sound, so playback reaches its end and the channel's state becomes 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(3, ctx.vibration.loopChannel.state);
		Thread.sleep(150);
		play("wait:1");
		assertTrue(player.isPlaying());
		host.controller.pause();
		assertFalse(player.isPlaying());
		host.controller.resume();
		assertTrue(player.isPlaying());
		host.close();
		host = null;
		// Closing the host released the channel's player.
		assertNull(ctx.vibration.loopChannel.player);
	}
}
