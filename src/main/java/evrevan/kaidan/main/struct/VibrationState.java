/*
 * Groups vibration and sound state: four SoundChannel entries plus a separate loop channel, all
 * created by the package-private constructor. It also holds two four-char name buffers, a Vibrator
 * that stays null until assigned, and pattern, timing and volume settings.
 */
package evrevan.kaidan.main.struct;

import android.os.Vibrator;

public final class VibrationState
{
	public SoundChannel   loopChannel;
	public SoundChannel[] channels = new SoundChannel[4];
	public char[]         keyBuffer = new char[4];
	public char[]         loadedName = new char[4];
	public Vibrator       vibrator = null;
	public int            patternIndex;
	public int            startTick;
	public int            durationMs;
	public int            repeatCount;
	public int            amplitude;
	public int            loadedChannel;
	public int            volumeMode;
	/**
	 * -1 plays at the full level of volumeMode, 0 mutes, 1 to 10 scale it in tenths.
	 */
	public int            volumeScale = -1;
	
	VibrationState()
	{
		for (int i = 0; i < 4; i++)
			channels[i] = new SoundChannel();
		
		loopChannel = new SoundChannel();
	}
}
