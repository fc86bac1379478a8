/*
 * Plays the game's sounds and drives vibration through the shared RenderContext, which holds four
 * numbered channels and one loop channel, each with a MediaPlayer, a state code, a count, a start
 * time and a timeout. initSounds fills the name-to-resource map and fetches the vibrator;
 * loadSound then creates a player for a channel from that map. updateVoice and updateLoop start,
 * resume and replay the loop channel, applyVolume sets its level first, and pauseOrStopVoice and
 * releaseAll pause, stop or free the players. State -1 means no player, 0 ready at the start, 1
 * playing, 2 paused, and updateLoop treats 3 like 0.
 */
package evrevan.kaidan.main;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import java.io.IOException;
import java.util.HashMap;

import com.sollenor.log.Logger;
import evrevan.kaidan.R;
import evrevan.kaidan.main.struct.RenderContext;

public final class SoundEffects {

	/**
	 * Maps a sound name's text to a raw resource id; it is empty until initSounds runs, so
	 * loadSound fails every lookup before then.
	 */
	private static HashMap resourceIds = new HashMap();
	// 音量关系
	private static final float VOLUME_UNIT = 3.f;

	private SoundEffects() {
	}

	/**
	 * Only commands 4 (start or resume the loop channel) and 94 (stop and rewind it) act here;
	 * every other command falls to default.
	 */
	public static void updateVoice(RenderContext ctx, int command) {
		// With flags[1] at 0, only commands of 90 and above get through, so stopping still works
		// while starting is blocked.
		if ((ctx.gameState.flags[1] == 0) && (command < 90))
			return;

		switch (command) {
		case 4:
			if (ctx.vibration.loopChannel.player != null) {
				// A player in state 0 gets its volume set before its first start, while a paused
				// player (state 2) resumes at whatever volume it already had.
				if (ctx.vibration.loopChannel.state == 0) {
					SoundEffects.applyVolume(ctx, command);
					ctx.vibration.loopChannel.player.start();
					ctx.vibration.loopChannel.state = 1;
				} else if (ctx.vibration.loopChannel.state == 2) {
					ctx.vibration.loopChannel.player.start();
					ctx.vibration.loopChannel.state = 1;
				}
				// startTime is refreshed whenever a player exists, even one already playing, which
				// restarts the timeout window that updateLoop and checkTimeouts measure from.
				ctx.vibration.loopChannel.startTime = GameUtil.currentTimeMillis();
			}
			break;
		case 94:
			if (ctx.vibration.loopChannel.player != null) {
				// A MediaPlayer must be prepared again after stop before it can start; prepare
				// errors are only printed, and state 0 then lets command 4 start it from the
				// beginning.
				ctx.vibration.loopChannel.player.stop();
				try {
					ctx.vibration.loopChannel.player.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ctx.vibration.loopChannel.player.seekTo(0);
				ctx.vibration.loopChannel.state = 0;
			}
			break;
		default:
			break;
		}
	}

	public static void vibrate(RenderContext ctx, long millis) {
		// Vibration happens only when appstatus[12] is exactly 1.
		if (ctx.saveData.appstatus[12] == 1) {
			ctx.vibration.vibrator.vibrate(millis);
		}
	}

	public static boolean initSounds(RenderContext ctx) {
		// Keys are decimal text; loadSound looks up the name's characters up to the first NUL, so
		// a name holding "12" followed by NUL finds key "12".
		resourceIds.put("5", R.raw.c01);
		resourceIds.put("6", R.raw.warai);
		resourceIds.put("8", R.raw.sentakushi);
		resourceIds.put("12", R.raw.d01);
		resourceIds.put("13", R.raw.d02);
		resourceIds.put("14", R.raw.a01);
		resourceIds.put("15", R.raw.a02);
		resourceIds.put("16", R.raw.a03);
		resourceIds.put("17", R.raw.a04);
		resourceIds.put("18", R.raw.e01);
		resourceIds.put("19", R.raw.e02);
		resourceIds.put("20", R.raw.a06);
		resourceIds.put("21", R.raw.a07);
		resourceIds.put("22", R.raw.a08);
		resourceIds.put("23", R.raw.a09);
		resourceIds.put("24", R.raw.a10);
		resourceIds.put("25", R.raw.a11);
		resourceIds.put("26", R.raw.a12);
		resourceIds.put("27", R.raw.b01);
		resourceIds.put("28", R.raw.b02);
		resourceIds.put("29", R.raw.b03);
		resourceIds.put("30", R.raw.b05);
		resourceIds.put("31", R.raw.b06);
		resourceIds.put("32", R.raw.b07);
		resourceIds.put("33", R.raw.b08);
		resourceIds.put("34", R.raw.b09);
		resourceIds.put("35", R.raw.b10);
		resourceIds.put("36", R.raw.b11);
		resourceIds.put("37", R.raw.c02);
		resourceIds.put("39", R.raw.sensei);
		ctx.vibration.vibrator = (Vibrator) ctx.view.getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Players are only set to null here, not released; releaseAll is the method that frees
		// them.
		for (int i = 0; i < 4; i++) {
			ctx.vibration.channels[i].player = null;
		}
		ctx.vibration.loopChannel.player = null;
		return (true);
	}

	/**
	 * A channel of 0-3 selects that channel, and any value of 4 or more selects the loop channel.
	 * A nonzero reload forces a reload even when the name matches. Returns false for an unknown
	 * name, and by then the channel's old player is already released.
	 */
	public static boolean loadSound(RenderContext renderContext, int channel, char[] name,
			int reload) {
		Logger.debug("SDL:" + GameUtil.toText(name));
		if (channel < 4) {
			if (renderContext.vibration.channels[channel].player != null) {
				// loadedName holds only the most recent load, whichever channel it went to, so the
				// match is against that single name, not one kept per channel.
				if ((GameUtil.compareChars(name, renderContext.vibration.loadedName) == 0) && (reload == 0)) {
					return true;
				}

				// The listener is cleared before release so a freed player can no longer call back
				// into gameCore; state -1 marks the channel as empty.
				renderContext.vibration.channels[channel].player.setOnCompletionListener(null);
				renderContext.vibration.channels[channel].player.release();
				renderContext.vibration.channels[channel].player = null;
				renderContext.vibration.channels[channel].state = -1;
			}
		} else if (renderContext.vibration.loopChannel.player != null) {
			if ((GameUtil.compareChars(name, renderContext.vibration.loadedName) == 0) && (reload == 0)) {
				return true;
			}
			renderContext.vibration.loopChannel.player.setOnCompletionListener(null);
			renderContext.vibration.loopChannel.player.release();
			renderContext.vibration.loopChannel.player = null;
			renderContext.vibration.loopChannel.state = -1;
		}

		Integer resourceId = (Integer) resourceIds.get(GameUtil.toText(name));

		if (resourceId == null)
			return false;

		if (channel < 4) {
			// The URI is built from the package name and the numeric resource id; gameCore
			// receives the completion callbacks.
			renderContext.vibration.channels[channel].player = MediaPlayer.create(renderContext.view.getContext(),
					Uri.parse("android.resource://evrevan.kaidan/" + resourceId));
			renderContext.vibration.channels[channel].state = 0;

			renderContext.vibration.channels[channel].player.setOnCompletionListener(renderContext.gameCore);

		} else {
			renderContext.vibration.loopChannel.player = MediaPlayer.create(renderContext.view.getContext(),
					Uri.parse("android.resource://evrevan.kaidan/" + resourceId));
			renderContext.vibration.loopChannel.state = 0;
			renderContext.vibration.loopChannel.player.setOnCompletionListener(renderContext.gameCore);
		}
		// Copying through a cleared 128-char buffer caps the name at 128 chars, and clearing
		// loadedName first removes the tail of a longer earlier name, since copyUntilNull stops at
		// the first NUL.
		char[] nameBuffer = new char[128];
		GameUtil.clearChars(nameBuffer);
		GameUtil.copyUntilNull(nameBuffer, name);
		GameUtil.clearChars(renderContext.vibration.loadedName);
		GameUtil.copyUntilNull(renderContext.vibration.loadedName, nameBuffer);
		renderContext.vibration.loadedChannel = channel;

		return (true);
	}

	public static void pauseOrStopVoice(RenderContext ctx, int mode) {

		// mode 0 pauses the loop channel. Any other value stops it and rewinds it through
		// updateVoice(94).
		if (mode == 0) {
			for (int i = 0; i < 4; i++) {
				if (ctx.vibration.channels[i].player != null) {
					if (ctx.vibration.channels[i].state == 1) {
						updateVoice(ctx, i + 90);
					}
					// In mode 0 only positive counts are reset; zero and negative counts are kept.
					if (ctx.vibration.channels[i].count > 0) {
						ctx.vibration.channels[i].count = 0;
					}
				}
			}
			if (ctx.vibration.loopChannel.player == null)
				return;

			if (ctx.vibration.loopChannel.state == 1) {
				ctx.vibration.loopChannel.player.pause();
				ctx.vibration.loopChannel.state = 2;
			}
			// A zero or negative loop count returns here unchanged, while a positive one falls
			// through and is set to 0 below.
			if (ctx.vibration.loopChannel.count <= 0)
				return;
		} else {
			for (int j = 0; j < 4; j++) {
				if (ctx.vibration.channels[j].player != null) {
					if ((ctx.vibration.channels[j].state == 1)
							|| (ctx.vibration.channels[j].state == 2)) {
						updateVoice(ctx, j + 90);
					}
					// In any mode other than 0, every channel's count is zeroed unconditionally.
					ctx.vibration.channels[j].count = 0;
				}
			}

			if (ctx.vibration.loopChannel.player == null)
				return;

			if ((ctx.vibration.loopChannel.state == 1) || (ctx.vibration.loopChannel.state == 2)) {
				updateVoice(ctx, 94);
			}
		}

		ctx.vibration.loopChannel.count = 0;
	}

	public static boolean releaseAll(RenderContext ctx) {

		// Each listener is detached before release, and state -1 marks the slot as empty so
		// loadSound will create a new player there.
		for (int j = 3; j >= 0; j--) {
			if (ctx.vibration.channels[j].player != null) {
				ctx.vibration.channels[j].player.setOnCompletionListener(null);
				ctx.vibration.channels[j].player.release();
				ctx.vibration.channels[j].player = null;
				ctx.vibration.channels[j].state = -1;
			}
		}
		if (ctx.vibration.loopChannel.player != null) {
			ctx.vibration.loopChannel.player.setOnCompletionListener(null);
			ctx.vibration.loopChannel.player.release();
			ctx.vibration.loopChannel.player = null;
			ctx.vibration.loopChannel.state = -1;
		}

		return (true);
	}

	public static void checkTimeouts(RenderContext ctx) {

		// Timeouts are measured against gameState.currentTime, not the wall clock. Every matching
		// channel calls updateLoop, which acts only on the loop channel, so several matches run it
		// several times in one pass, and each run may decrement the loop count.
		for (int i = 0; i < 4; i++) {
			if (ctx.vibration.channels[i].count != 0 && ctx.vibration.channels[i].timeout != 0L
					&& ctx.vibration.channels[i].startTime + ctx.vibration.channels[i].timeout < ctx.gameState.currentTime) {
				updateLoop(ctx);
			}
		}

		if (ctx.vibration.loopChannel.count != 0 && ctx.vibration.loopChannel.timeout != 0L
				&& ctx.vibration.loopChannel.startTime + ctx.vibration.loopChannel.timeout < ctx.gameState.currentTime) {
			updateLoop(ctx);
		}
	}

	// Channels 0-3 and the loop channel (4) use different volume curves.
	public static void applyVolume(RenderContext ctx, int channel) {
		// volumeMode 0 mutes; for modes 1-3, a volumeScale of -1 means unscaled, 0 mutes, and any
		// other value scales in tenths. Any other volumeMode or channel number leaves the volume
		// unchanged.
		switch (channel) {
		case 0:
		case 1:
		case 2:
		case 3:

			if (ctx.vibration.channels[channel].player != null)
				switch (ctx.vibration.volumeMode) {
				case 0:
					ctx.vibration.channels[channel].player.setVolume(0.0F, 0.0F);
					break;
				case 1:
					if (ctx.vibration.volumeScale != -1) {
						if (ctx.vibration.volumeScale == 0) {
							ctx.vibration.channels[channel].player.setVolume(0.0F, 0.0F);
						} else {
							// Example: volumeScale 5 gives 3 * 1 / 3 = 1.0, then * 5 / 10 = 0.5.
							float fVol = VOLUME_UNIT * 1 / 3 * ctx.vibration.volumeScale / 10;
							ctx.vibration.channels[channel].player.setVolume(fVol, fVol);
						}
					} else {
						float fVol = VOLUME_UNIT * 1 / 3;
						ctx.vibration.channels[channel].player.setVolume(fVol, fVol);
					}

					break;
				case 2:
					if (ctx.vibration.volumeScale != -1) {
						if (ctx.vibration.volumeScale == 0) {
							ctx.vibration.channels[channel].player.setVolume(0.0F, 0.0F);
						} else {
							// Example: volumeScale 5 gives 3 * 2 / 3 = 2.0, then * 5 / 10 = 1.0.
							float fVol = VOLUME_UNIT * 2 / 3 * ctx.vibration.volumeScale / 10;
							ctx.vibration.channels[channel].player.setVolume(fVol, fVol);
						}

					} else {
						float fVol = VOLUME_UNIT * 2 / 3;
						ctx.vibration.channels[channel].player.setVolume(fVol, fVol);
					}

					break;
				case 3:
					if (ctx.vibration.volumeScale != -1) {
						if (ctx.vibration.volumeScale == 0) {
							ctx.vibration.channels[channel].player.setVolume(0.0F, 0.0F);
						} else {
							// Example: volumeScale 4 gives 3 * 4 / 10 = 1.2.
							float fVol = VOLUME_UNIT * ctx.vibration.volumeScale / 10;
							ctx.vibration.channels[channel].player.setVolume(fVol, fVol);
						}

					} else {
						float fVol = VOLUME_UNIT;
						ctx.vibration.channels[channel].player.setVolume(fVol, fVol);
					}

					break;
				}

			break;

		case 4:

			if (ctx.vibration.loopChannel.player != null) {
				switch (ctx.vibration.volumeMode) {
				case 0:
					ctx.vibration.loopChannel.player.setVolume(0.0F, 0.0F);
					break;
				case 1:
					if (ctx.vibration.volumeScale != -1) {
						if (ctx.vibration.volumeScale == 0) {
							ctx.vibration.loopChannel.player.setVolume(0.0F, 0.0F);
						} else {
							// The loop channel's curve differs: unscaled mode 1 is 1.5, and
							// volumeScale 4 gives 1.5 * 4 / 10 = 0.6.
							float fVol = VOLUME_UNIT / 2 * ctx.vibration.volumeScale / 10;
							ctx.vibration.loopChannel.player.setVolume(fVol, fVol);
						}

					} else {
						float fVol = VOLUME_UNIT / 2;
						ctx.vibration.loopChannel.player.setVolume(fVol, fVol);
					}

					break;
				case 2:
					if (ctx.vibration.volumeScale != -1) {
						if (ctx.vibration.volumeScale == 0) {
							ctx.vibration.loopChannel.player.setVolume(0.0F, 0.0F);
						} else {
							// Example: volumeScale 4 gives 3 * 3 / 4 = 2.25, then * 4 / 10 = 0.9.
							float fVol = VOLUME_UNIT * 3 / 4 * ctx.vibration.volumeScale / 10;
							ctx.vibration.loopChannel.player.setVolume(fVol, fVol);
						}

					} else {
						float fVol = VOLUME_UNIT * 3 / 4;
						ctx.vibration.loopChannel.player.setVolume(fVol, fVol);
					}

					break;
				case 3:
					if (ctx.vibration.volumeScale != -1) {
						if (ctx.vibration.volumeScale == 0) {
							ctx.vibration.loopChannel.player.setVolume(0.0F, 0.0F);
						} else {
							float fVol = VOLUME_UNIT * ctx.vibration.volumeScale / 10;
							ctx.vibration.loopChannel.player.setVolume(fVol, fVol);
						}
					} else {
						float fVol = VOLUME_UNIT;
						ctx.vibration.loopChannel.player.setVolume(fVol, fVol);
					}

					break;
				}
			}

			break;
		}

	}

	public static void updateLoop(RenderContext ctx) {
		// Wall-clock time, unlike the gameState.currentTime that checkTimeouts compares with.
		long now = GameUtil.currentTimeMillis();

		// Nothing happens when flags[1] is 0, when scrollX is 10 or more, or when the loop channel
		// has no player.
		if ((ctx.gameState.flags[1] == 0) || (ctx.scrollX >= 10)
				|| (ctx.vibration.loopChannel.player == null)) {
			return;
		}
		// A positive count goes down once per call: a count of 3 allows replays as it falls to 2
		// and then 1, and at 0 replaying stops unless BGM_LOOP is 1. A negative count is never
		// decremented, so it keeps replaying.
		if ((ctx.vibration.loopChannel.state == 3) || (ctx.vibration.loopChannel.state == 0)) {
			if (ctx.vibration.loopChannel.count > 0) {
				ctx.vibration.loopChannel.count -= 1;
			}
			if ((ctx.vibration.loopChannel.count != 0)
					|| (ctx.gameState.flags[GameConstants.BGM_LOOP] == 1)) {
				// A replay waits until timeout ms after the last start. Example: start 1000,
				// timeout 500 means it replays only once now is past 1500.
				if (ctx.vibration.loopChannel.startTime + ctx.vibration.loopChannel.timeout < now) {
					applyVolume(ctx, 4);
					ctx.vibration.loopChannel.player.start();
					ctx.vibration.loopChannel.state = 1;
					ctx.vibration.loopChannel.startTime = now;
				}

			}

		} else if (ctx.vibration.loopChannel.state == 2) {
			// A paused player resumes at once, with no timeout check and no new startTime.
			if (ctx.vibration.loopChannel.count > 0) {
				ctx.vibration.loopChannel.count -= 1;
			}
			if ((ctx.vibration.loopChannel.count != 0)
					|| (ctx.gameState.flags[GameConstants.BGM_LOOP] == 1)) {

				applyVolume(ctx, 4);
				ctx.vibration.loopChannel.player.start();
				ctx.vibration.loopChannel.state = 1;
			}

		} else if (ctx.vibration.loopChannel.state == 1) {
			// While playing, the volume is applied again so mode or scale changes take effect
			// mid-play.
			applyVolume(ctx, 4);
		}

	}

}
