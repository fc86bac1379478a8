/*
 * Each test starts from load(): every raw resource gets a fake 150 ms clip so Robolectric's
 * MediaPlayer shadow can open it, and sound "5" is loaded into channel 4, read as loop. The tests
 * then set channel fields and flags by hand, call SoundEffects' static methods and check state,
 * count, player and vibrator.
 */
package evrevan.kaidan.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import evrevan.kaidan.R;
import evrevan.kaidan.main.struct.*;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** SoundEffects' loop, volume, pause and vibration rules on Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectsTest {
	private final RenderContext ctx = new RenderContext();
	private SoundChannel loop;

	@Before
	public void load() throws Exception {
		for (Field f : R.raw.class.getFields()) {
			// MediaInfo(150, 0) is a 150 ms duration with no preparation delay, registered under
			// each R.raw id's android.resource URI.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(null, Uri.parse("android.resource://evrevan.kaidan/" + f.getInt(null))), new ShadowMediaPlayer.MediaInfo(150, 0));
		}
		ctx.view = new View(RuntimeEnvironment.getApplication());
		ctx.gameState = new GameState();
		ctx.gameState.flags[1] = 1;
		SoundEffects.initSounds(ctx);
		assertTrue(SoundEffects.loadSound(ctx, 4, "5".toCharArray(), 0));
		loop = ctx.vibration.loopChannel;
	}

	/**
	 * Always uses a 100 ms timeout; start is set before or after GameUtil's clock.
	 */
	private void run(final int state, final int count, final long start) {
		loop.state = state;
		loop.count = count;
		loop.startTime = start;
		loop.timeout = 100;
		SoundEffects.updateLoop(ctx);
	}

	@Test
	public void updateLoopCountsRepeatsAndWaits() {
		long past = GameUtil.currentTimeMillis() - 1000, future = past + 100000;
		// A start still ahead of now costs one repeat, 3 to 2, without playing.
		run(0, 3, future);
		assertEquals(0, loop.state);
		assertEquals(2, loop.count);
		run(0, 3, past);
		assertEquals(1, loop.state);
		assertTrue(loop.player.isPlaying() && loop.startTime > past);
		// With count 1 the channel does not restart, unlike count 3 above; with count 0 only the
		// BGM_LOOP flag makes it restart.
		run(0, 1, past);
		assertEquals(0, loop.state);
		ctx.gameState.flags[GameConstants.BGM_LOOP] = 1;
		run(0, 0, past);
		assertEquals(1, loop.state);
		ctx.gameState.flags[GameConstants.BGM_LOOP] = 0;
		run(0, -1, past);
		assertEquals(-1, loop.count);
		assertEquals(1, loop.state);
		// State 2 becomes 1 even with a future start.
		run(2, 2, future);
		assertEquals(1, loop.state);
		loop.state = 0;
		loop.count = 2;
		loop.startTime = past;
		// checkTimeouts reads gameState.currentTime: 100 ms elapsed with timeout 100, then 200 ms
		// with timeout 0, both leave count at 2; 200 ms with timeout 100 drops it to 1.
		ctx.gameState.currentTime = past + 100;
		SoundEffects.checkTimeouts(ctx);
		ctx.gameState.currentTime = past + 200;
		loop.timeout = 0;
		SoundEffects.checkTimeouts(ctx);
		assertEquals(2, loop.count);
		loop.timeout = 100;
		SoundEffects.checkTimeouts(ctx);
		assertEquals(1, loop.count);
	}

	@Test
	public void applyVolumeFollowsModeAndScale() {
		SoundEffects.loadSound(ctx, 0, "6".toCharArray(), 0);
		// Rows are channel, volumeMode, volumeScale and expected left volume in percent; for
		// example, mode 2 with scale 10 gives the loop channel 2.25, while channel 0 stays at 1.0
		// in both modes tried.
		int[][] cases = {{4, 0, -1, 0}, {4, 1, -1, 150}, {4, 1, 0, 0}, {4, 2, 10, 225}, {4, 3, 5, 150}, {0, 2, 5, 100}, {0, 1, -1, 100}};
		for (int[] k : cases) {
			ctx.vibration.volumeMode = k[1];
			ctx.vibration.volumeScale = k[2];
			SoundEffects.applyVolume(ctx, k[0]);
			SoundChannel ch = k[0] == 4 ? loop : ctx.vibration.channels[0];
			assertEquals(k[3] / 100f, shadowOf(ch.player).getLeftVolume(), 1e-6f);
		}
	}

	@Test
	public void pauseOrStopVoicePausesOnZeroElseStopsAndRewinds() {
		SoundEffects.updateVoice(ctx, 4);
		loop.count = -1;
		SoundEffects.pauseOrStopVoice(ctx, 0);
		assertEquals(2, loop.state);
		assertEquals(-1, loop.count);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(loop.player).getState());
		// The second call passes 1 with flag 1 cleared; it resets count to 0 and rewinds to
		// position 0.
		ctx.gameState.flags[1] = 0;
		loop.count = 3;
		SoundEffects.pauseOrStopVoice(ctx, 1);
		assertEquals(0, loop.state);
		assertEquals(0, loop.count);
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(loop.player).getState());
		assertEquals(0, loop.player.getCurrentPosition());
	}

	@Test
	public void vibratesOnlyWhenEnabled() {
		SoundEffects.vibrate(ctx, 70);
		assertFalse(shadowOf(ctx.vibration.vibrator).isVibrating());
		// Setting appstatus[12] to 1 lets the 70 ms vibration through.
		ctx.saveData.appstatus[12] = 1;
		SoundEffects.vibrate(ctx, 70);
		assertTrue(shadowOf(ctx.vibration.vibrator).isVibrating());
		assertEquals(70, shadowOf(ctx.vibration.vibrator).getMilliseconds());
	}
}
