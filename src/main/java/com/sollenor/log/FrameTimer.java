/*
 * Measures frames per second as 1000 divided by the milliseconds since start; for example, 20 ms
 * gives 50.
 */
package com.sollenor.log;

import android.view.animation.AnimationUtils;

public final class FrameTimer {

	private int frameCount = 0;
	private long lastTimeMillis = 0;
	
	public final void start(){
		lastTimeMillis = AnimationUtils.currentAnimationTimeMillis();
	}
	
	public final float getFps(){
		
		long diff = AnimationUtils.currentAnimationTimeMillis()-lastTimeMillis;
		// Float division, so zero elapsed time returns infinity instead of throwing.
		return 1000f/diff;
		
	}
	
	
	
}
