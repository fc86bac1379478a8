/*
 * Integer rectangle stored as left, top, width and height, which converts to an Android RectF and
 * scales itself in place.
 */
package evrevan.kaidan.main.struct;

import android.graphics.RectF;

public final class IntRect {
	
	public int width;
	public int height;
	public int left;
	public int top;
	
	public IntRect() {
		left = 0;
		top = 0;
		width = 0;
		height = 0;
	}
    
	public IntRect(IntRect other) {
		left = other.left;
		top = other.top;
		width = other.width;
		height = other.height;
	}
	
	public final RectF toRectF(){
		// RectF takes edges, so right is left + width; left 10 with width 5 gives 15.
		return new RectF(left, top, left+width, top+height);
	}
    public final void doubleSize(){
    	left = (int) (left * 2.00F);
    	top = (int) (top * 2.00F);
    	width = (int) (width * 2.00F);
    	height = (int) (height * 2.00F);

    }
    	
}
