/*
 * Tests whether a point lies inside a rectangle, counting all four edges as inside.
 */
package com.sollenor;

import android.graphics.PointF;
import android.graphics.RectF;

public final class GeometryUtils {

	private GeometryUtils() {
		
	}
	public static boolean contains(RectF rect,PointF point) {
		return (rect.left <= point.x) &&
			(rect.right >= point.x) &&
			(rect.top <= point.y) &&
			(rect.bottom >= point.y) ;
	}
}
