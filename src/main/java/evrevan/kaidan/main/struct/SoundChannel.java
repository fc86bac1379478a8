package evrevan.kaidan.main.struct;

import android.media.MediaPlayer;

public final class SoundChannel
{
	public MediaPlayer       player = null;
	/**
	 * -1 means released, as no player is loaded yet; player also starts null.
	 */
	public int               state = -1;
	public int               count;
	public long              timeout;
	public int               index;
	public long              startTime;
	public long              endTime;
}
