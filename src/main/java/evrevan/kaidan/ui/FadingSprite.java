/*
 * Shows a bitmap at a fixed point for a set number of updates. It grows slightly and fades out
 * over that time, and once its life runs out it kills itself.
 */
package evrevan.kaidan.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.sollenor.entities.Entity;
import com.sollenor.graphics.TextPainter;

/**
 * Particle
 * 
 */
public final class FadingSprite extends Entity {

	/** max life */
	private static int maxLife = 20;

	/** image */
	private Bitmap bitmap = null;

	/** life */
	private int life = maxLife;

	/** draw matrix */
	private final Matrix matrix = new Matrix();

	/** position */
	private final float x;

	/** position */
	private final float y;

	/**
	 * @param b
	 *            bitmap
	 * @param px
	 *            position
	 * @param py
	 *            position
	 */
	public FadingSprite(final Bitmap b, final float px, final float py) {
		this.bitmap = b;
		this.x = px;
		this.y = py;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.sollenor.entities.Entity#update()
	 */
	@Override
	public final void update() {
		// Each update uses up one step of life, so with maxLife 20 the sprite lasts 20 updates.
		this.life--;

		if (this.life <= 0) {
			this.kill();
		}
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see com.sollenor.entities.Entity#draw(com.sollenor.graphics.TextPainter)
	 */
	@Override
	public final void draw(final TextPainter painter) {

		// The scale grows from 1.0 to 1.2 over the life: at life 20 it is 1.0, at life 10 it is
		// (20-10)/20*0.2+1 = 1.1, and at life 0 it is 1.2.
		float s = (float) (maxLife - this.life) / maxLife * 0.2f + 1.0f;

		this.matrix.reset();
		// Moving the bitmap by minus half its size first makes the scale act around its middle, so
		// it grows in place at (x, y).
		this.matrix.postTranslate(-this.bitmap.getWidth() / 2, -this.bitmap.getHeight() / 2);
		this.matrix.postScale(s, s);
		this.matrix.postTranslate(this.x, this.y);

		// Alpha falls in step with life: at life 10 of 20 it is (int)(255*0.5) = 127.
		painter.drawBitmapWithColor(this.bitmap, this.matrix,
				Color.argb((int) (255 * ((float) this.life / maxLife)), 0, 0, 0));
	}
}
