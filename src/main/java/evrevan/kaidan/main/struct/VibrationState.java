package evrevan.kaidan.main.struct;

import android.os.Vibrator;

/**
 * All five channels are created in the constructor, so none start null.
 */
public final class VibrationState
{
	public SoundChannel   defaultChannel;
	public SoundChannel[] channels = new SoundChannel[4];
	public char[]         keyBuffer = new char[4];
	public char[]         nameBuffer = new char[4];
	public Vibrator       vibrator = null;
	public int            patternIndex;
	public int            startTick;
	public int            durationMs;
	public int            repeatCount;
	public int            amplitude;
	
	/**
	 * Package-private, so only classes in this package, such as RenderContext, can create one.
	 */
	VibrationState()
	{
		for (int i = 0; i < 4; i++)
			channels[i] = new SoundChannel();
		
		defaultChannel = new SoundChannel();
	}
}
