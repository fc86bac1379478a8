/*
 * While pressed, this node draws a fading sprite of its pressed bitmap at its centre, then draws
 * the node itself. On release it drops every sprite.
 */
package evrevan.kaidan.ui;

import android.graphics.RectF;

import com.sollenor.entities.UpdateList;
import com.sollenor.events.nodes.ColoredImageNode;
import com.sollenor.graphics.TextPainter;

/**
 * Particle Area
 * 
 */
public final class ParticleArea extends ColoredImageNode {

	/** actors */
	private UpdateList sprites = new UpdateList();

	/**
	 * @param bound
	 *            area
	 * @param color
	 *            color
	 */
	public ParticleArea(final RectF bound, final int color) {
		super(bound, 0xaa7777ff, color, 0xaaffbbbb);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.sollenor.events.nodes.ColoredImageNode#draw(com.sollenor.graphics.TextPainter)
	 */
	@Override
	public final void draw(final TextPainter painter) {

		if (this.isPressed()) {

			// add sprite
			if (this.sprites.size() == 0) {
				// A sprite is added only when the list is empty, so just one shows at a time, and
				// a fresh one starts after the last is removed as dead.
				FadingSprite s = new FadingSprite(this.pressedBitmap,
						this.bounds.centerX(), this.bounds.centerY());
				this.sprites.add(s);
			}

			this.sprites.removeDead();

			this.sprites.draw(painter);

		} else {
			// clear sprites
			this.sprites.clear();
		}

		// The node is drawn after the sprites, so it is painted over them.
		super.draw(painter);
	}
}
