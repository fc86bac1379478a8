package evrevan.kaidan.main.struct;

import android.media.MediaPlayer;

public final class SoundChannel
{
	public MediaPlayer       player = null;
	/**
	 * -1 means no resource has been assigned yet; player also starts null.
	 */
	public int               resourceId = -1;
	public int               index;
	public long              startTime;
	public long              endTime;
}
