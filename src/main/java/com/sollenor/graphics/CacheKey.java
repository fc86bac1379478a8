/*
 * Keys cached glow bitmaps by bounds and the two gradient colors. The bounds are copied, so later
 * changes to the caller's RectF do not alter the key.
 */
package com.sollenor.graphics;

import android.graphics.RectF;

final class CacheKey {

    private final RectF bounds = new RectF();
    private int startColor = 0 ;
    private int endColor = 0 ;

    public CacheKey(RectF bounds,int startColor,int endColor) {
        this.bounds.set(bounds);
        this.startColor = startColor ;
        this.endColor = endColor ;
    }

    @Override
    public final boolean equals(Object rhs) {
        boolean result = false;
        if (rhs instanceof CacheKey) {
            CacheKey other = (CacheKey) rhs;
            result = bounds.left == other.bounds.left &&
                    bounds.top == other.bounds.top &&
                    bounds.right == other.bounds.right &&
                    bounds.bottom == other.bounds.bottom &&
                    startColor == other.startColor &&
                    endColor == other.endColor ;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // For colors 0x10 and 0x01 and bounds (0,0,100,50), the hash is 17 × 150 = 2550. Large
        // float products saturate at Integer.MAX_VALUE when cast.
        return (int)((startColor | endColor) * (bounds.bottom - bounds.left + bounds.right - bounds.top)) ;
    }

}
