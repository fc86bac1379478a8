/*
 * Wraps a Canvas and one Paint to draw text, rectangles, lines and bitmaps in a monospace font.
 * Color, size, alignment and antialiasing are mirrored in fields, so setters touch the Paint only
 * on a change. Methods that borrow the Paint's color put the stored color back afterwards.
 * setCanvas retargets drawing without resetting paint state.
 */
package com.sollenor.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Region.Op;
import android.graphics.Typeface;

public final class TextPainter {
	
	private Paint paint = null ;
	private Canvas canvas = null ;
	/**
	 * These fields must stay in step with paint; a direct change to paint would make later setters
	 * skip needed updates.
	 */
	private Align align = DEFAULT_ALIGN ;
	private int color = Color.BLACK ;
	private float textSize = 20f ;
	private boolean antiAlias = true;
	private static final Align DEFAULT_ALIGN = Paint.Align.LEFT ;
	
	public TextPainter(Canvas c) {
		paint = new Paint() ;
		this.canvas = c ;
		paint.setTextAlign(DEFAULT_ALIGN);
		paint.setColor(Color.BLACK);
		paint.setTextSize(20f);
		paint.setAntiAlias(true) ;
		paint.setTypeface(Typeface.MONOSPACE) ;
	}
	
	public void resetClip() {
		// Op.REPLACE discards any earlier clip, so drawing is allowed over the whole canvas again.
		canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Op.REPLACE) ;
	}
	
	public void setTextSize(float textSize) {
		if(textSize != this.textSize) {
			paint.setTextSize(textSize) ;
			this.textSize = textSize ;
		}
	}
	
	public void fillCanvas(int color) {
		paint.setColor(color) ;
		Rect rect = new Rect(0,0,canvas.getWidth(),canvas.getHeight());
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint);
		paint.setColor(this.color) ;
	}
	
	public void drawLine(int x1,int y1,int x2,int y2) {
		canvas.drawLine(x1,y1,x2,y2,paint);
	}
	
	public void drawBitmap(Bitmap bmp,float x,float y) {
		// Bitmaps are drawn with opaque black, so the current color's alpha does not fade them.
		// The stored color returns afterwards.
		if(color != Color.BLACK)
			paint.setColor(Color.BLACK);
		canvas.drawBitmap(bmp, x, y, paint) ;
		if(color != Color.BLACK)
			paint.setColor(this.color);
	}
	public void drawBitmap(Bitmap bmp, Matrix matrix) {
		if(color != Color.BLACK)
			paint.setColor(Color.BLACK);
		canvas.drawBitmap(bmp, matrix, paint);
		if(color != Color.BLACK)
			paint.setColor(this.color);
	}
	public void drawBitmapWithColor(Bitmap bmp,Matrix matrix,int color) {
		// The given color's alpha, or its tint for alpha-only bitmaps, applies to this draw before
		// the stored color is restored.
		paint.setColor(color) ;
		canvas.drawBitmap(bmp, matrix, paint);
		paint.setColor(this.color) ;
	}
	
	public void setCanvas(Canvas c) {
		this.canvas = c ;
	}
	
	public void strokeRect(RectF rect) {
		paint.setStyle(Style.STROKE);
		canvas.drawRect(rect, paint) ;
	}
	
	public int measureTextWidth(String text) {
		return (int)paint.measureText(text) ;
	}
	
	public void drawText(String text,float x,float y,Align align) {
		if(align != this.align) {
			paint.setTextAlign(align) ;
			this.align = align;
		}
		paint.setStyle(Style.FILL) ;
		// y is treated as the top of the line. Adding textSize moves it to a baseline, so y 0 with
		// size 20 draws on baseline 20.
		canvas.drawText(text, x, y + textSize , paint);
	}
	
	public int getTextHeight() {
		// ascent is negative, so an ascent of -18 and a descent of 5 give a height of 23.
		return (int)(-paint.ascent() + paint.descent()) ;
	}
	
	public float getTextSize() {
		return paint.getTextSize() ;
	}
	
	public void clipRect(RectF rect) {
		// REPLACE sets the clip to rect alone instead of intersecting it with the current clip.
		canvas.clipRect(rect,Region.Op.REPLACE) ;
	}
	
	public void setAntiAlias(boolean antiAlias) {
		if(antiAlias != this.antiAlias) {
			paint.setAntiAlias(antiAlias) ;
			this.antiAlias = antiAlias ;
		}
	}
	
	public boolean isAntiAlias() {
		return this.antiAlias ;
	}
	
	public void setColor(int color) {
		if(color != this.color) {
			paint.setColor(color) ;
			this.color = color ;
		}
	}
	

	
	public int getColor() {
		return this.color ;
	}
	
	public void fillRect(RectF rect) {
		paint.setStyle(Style.FILL);
		canvas.drawRect(rect, paint) ;
	}
	/**
	 * Both edges are included, so a rectangle with no height or width fills a 1-pixel run.
	 */
	public void fillRect(int left,int top,int right,int bottom) {
		paint.setStyle(Style.FILL);
		canvas.drawRect(left, top, right + 1, bottom + 1, paint) ;
	}
	public void setFilterBitmap(boolean filter) {
		paint.setFilterBitmap(filter) ;
	}
}
