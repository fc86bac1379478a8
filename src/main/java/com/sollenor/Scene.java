package com.sollenor;

import android.graphics.Canvas;

/**
 * What GameView runs: the lifecycle calls of its activity and one drawFrame per frame.
 */
public interface Scene {

	void start() ;
	void stop() ;
	void pause() ;
	void resume() ;
	void destroy() ;
	void drawFrame(Canvas canvas) ;
}
