/*
 * Builds and memoizes bitmaps filled with a radial gradient stretched to a rectangle's size, keyed
 * by width, height and the two colors. A hit returns the same Bitmap object held in the cache. The
 * static Paint and matrices are reused by every call.
 */
package com.sollenor.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.sollenor.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GlowCache {

    private static Paint paint = new Paint();
    private static Matrix scaleMatrix = new Matrix();
    private static Matrix translateMatrix = new Matrix();
    private static Matrix transform = new Matrix();
    private static Map cache = new LinkedHashMap();

	private GlowCache() {
	
	}
	
	public static Bitmap getGlowBitmap(RectF rect,int startColor,int endColor) {
        // The key uses a rectangle at the origin, so two rects of the same size at different
        // positions share one bitmap.
        RectF src = new RectF(0,0,rect.width(),rect.height()) ;
        CacheKey key = new CacheKey(src,startColor,endColor);
        Bitmap bmp = (Bitmap) cache.get(key);
        if(bmp == null) {
	        bmp = Bitmap.createBitmap((int)rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
	        Canvas c = new Canvas(bmp);
	        // The gradient is drawn as a circle in a square whose side is the longer edge. For a
	        // 100 by 50 rect, the value called radius is 100, giving a circle of radius 50.
	        int radius = (int)Math.max(src.width(), src.height());
	        Bitmap squareBmp = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
	        Canvas squareCanvas = new Canvas(squareBmp);
	        RadialGradient radialGradient = new RadialGradient(radius/2, radius/2, radius/2, startColor, endColor, Shader.TileMode.CLAMP);
	        paint.setShader(radialGradient);
	        paint.setStyle(Paint.Style.FILL);
	        squareCanvas.drawCircle(radius/2, radius/2, radius/2, paint);
	        paint.setShader(null);
	        transform.reset();
	        // Here scaling is 1.0 and 0.5, which maps the square onto the target and turns the
	        // circle into an ellipse. The translation is by src's origin, which is zero.
	        float scaleX = src.width()/radius ;
	        float scaleY = src.height()/radius ;
	        scaleMatrix.setScale(scaleX,scaleY);
	        translateMatrix.setTranslate(src.left,src.top);
	        transform.preConcat(translateMatrix);
	        transform.preConcat(scaleMatrix);
	        c.drawBitmap(squareBmp,transform, paint);
	        // The temporary square is released once its pixels are copied into bmp.
	        squareBmp.recycle() ;
	        cache.put(key, bmp) ;
	        Logger.debug("chaceNum:"+cache.size());
        }
        return bmp ;
	}
	
}
