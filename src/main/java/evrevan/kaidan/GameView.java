package evrevan.kaidan;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AnimationUtils;

import com.sollenor.Scene;
import com.sollenor.log.FrameTimer;
import com.sollenor.log.Logger;

import evrevan.kaidan.main.GameScreen;

/**
 * SurfaceView that contains Scene
 * 
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/** SurfaceHolder */
	private SurfaceHolder holder = null;

	/** execute Scene */
	private volatile Thread thread = null;

	/** start millis of one frame */
	private long frameStartMillis = 0;

	/** FPS Timer */
	private final FrameTimer frameTimer = new FrameTimer();

	/** last measured FPS */
	private float lastFps = 0;

	/** Scene */
	private Scene scene = null;

	/** whether this thread is running or not */
	private volatile boolean running = false;

	/**
	 * @param context
	 *            Context
	 */
	public GameView(final Context context) {
		super(context);

		// set callback
		getHolder().addCallback(this);

		// max buffer size equals activity's rect
		getHolder().setFixedSize(getWidth(), getHeight());

		// initialize GameScreen
		scene = new GameScreen(this);

		Logger.info("generated SurfaceView.");
	}

	/**
	 * Scene を開始する。
	 */
	public final void startScene() {
		scene.start();
	}

	/**
	 * Scene を停止する。
	 */
	public final void stopScene() {
		scene.stop();
	}

	/**
	 * Game を一時停止する。
	 */
	public final void pauseGame() {

		// pause
		running = false;

		scene.pause();

	}

	/**
	 * Game を再開する。
	 */
	public final void resumeGame() {

		// resume
		running = true;

		scene.resume();

	}

	/**
	 * Scene を破棄する。
	 */
	public final void destroyScene() {
		scene.destroy();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// スレッドが存在する限り、永久に処理する。
		while (thread != null) {

			// ゲームが一時停止中かを確認する。
			if (running == true) {
				// ループの開始を 記録する。
				this.frameTimer.start();

				// 各フレーム開始時間を 記録する。
				this.frameStartMillis = AnimationUtils
						.currentAnimationTimeMillis();

				// 描画用のバッファを取得する。
				Canvas c = this.holder.lockCanvas();

				// Sceneにて描画する。
				this.scene.drawFrame(c);

				// バッファを戻す
				this.holder.unlockCanvasAndPost(c);

				// ミリ秒の誤差を調整する。
				long nextTime = 50L + this.frameStartMillis;
				// Each frame has a 50 ms budget, which caps the rate at 20 fps. If drawing took 12
				// ms, diff is 38 and the thread sleeps 38 ms; the spin below covers a sleep that
				// wakes early.
				long diff = nextTime - AnimationUtils.currentAnimationTimeMillis();

				if (diff > 0) {
					try { 
						Thread.sleep(diff);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

				}

				// 描画時間を制御する。
				while (AnimationUtils.currentAnimationTimeMillis()
						- this.frameStartMillis < 50L);

				// FPSを更新する。
				this.lastFps = this.frameTimer.getFps();
			} else {
				// 次のフレームチェックまで待機する。
				try {
					// While paused, the thread polls every 50 ms instead of drawing. It leaves the
					// loop only when thread becomes null.
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
	 * , int, int, int)
	 */
	@Override
	public final void surfaceChanged(final SurfaceHolder surfaceholder, final int format,
			final int width, final int height) {

		Logger.info("surfaceChanged called.");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
	 * )
	 */
	@Override
	public final void surfaceCreated(final SurfaceHolder surfaceholder) {

		this.holder = surfaceholder;

		// A new render thread starts on every surface creation. run keeps looping while this field
		// is non-null.
		this.thread = new Thread(this);

		// Drawing starts as soon as the surface exists, whether or not resumeGame has been called.
		this.running = true;

		if (this.thread != null) {
			this.holder = surfaceholder;
			this.thread.start();
		}

		Logger.info("surfaceCreated called.");
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
	 * )
	 */
	@Override
	public final void surfaceDestroyed(final SurfaceHolder surfaceholder) {

		// Clearing the field is what ends the loop in run, at its next check. The frame in hand is
		// waited for, so nothing draws on the surface once it is gone.
		final Thread ending = this.thread;
		this.thread = null;
		try {
			ending.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Logger.info("surfaceDestroyed");
	}

}
