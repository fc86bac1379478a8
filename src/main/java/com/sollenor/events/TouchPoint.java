/*
 * Holds a touch event's kind, up to two coordinate pairs and a radius. Each value is mapped on
 * construction through scale and offset values shared by every instance. Changing the scale or
 * offset affects only points built afterwards; existing points keep their mapped values.
 */
package com.sollenor.events;

public final class TouchPoint {

	private static float scaleX = 1f;
	private static float scaleY = 1f;
	private static float offsetX = 0f;
	private static float offsetY = 0f;
	
	private int kind = 0 ;
	/**
	 * The one-point constructor leaves index 1 of both arrays at -999, and only index 0 has
	 * getters.
	 */
	private float[] xs = {-999,-999} ;
	private float[] ys = {-999,-999} ;
	private float radiusX = 0f ;
	private float radiusY = 0f ;
	
	private TouchPoint() {
		
	}
	
	public TouchPoint(int kind,float x,float y) {
		this.kind = kind ;
		// With scale 2 and offset 10, an input x of 5 is stored as 20.
		xs[0] = x*scaleX + offsetX ;
		ys[0] = y*scaleY + offsetY ;
	}
	
	public TouchPoint(int kind,float[] x,float[] y,float radiusX,float radiusY) {
		this.kind = kind ;
		xs[0] = x[0]*scaleX + offsetX;
		xs[1] = x[1]*scaleX + offsetX;
		ys[0] = y[0]*scaleY + offsetY;
		ys[1] = y[1]*scaleY + offsetY;
		// Radii are scaled but never offset.
		this.radiusX = radiusX*scaleX;
		this.radiusY = radiusY*scaleY ;
	}
	
	public static void setScale(float scaleX,float scaleY) {
		TouchPoint.scaleX = scaleX ;
		TouchPoint.scaleY = scaleY ;
	}
	
	public static void setOffset(float offsetX,float offsetY) {
		TouchPoint.offsetX = offsetX ;
		TouchPoint.offsetY = offsetY ;
	}
	
	public float getX() {
		return xs[0] ;
	}
	
	public float getY() {
		return ys[0] ;
	}
	
	public float getRadiusX() {
		return radiusX ;
	}
	
	public float getRadiusY() {
		return this.radiusY ;
	}
	
	public int getKind() {
		return this.kind ;
	}
	
	@Override
	public TouchPoint clone() {
		TouchPoint touchPoint = new TouchPoint() ;
		touchPoint.kind = kind ;
		touchPoint.xs = xs.clone();
		touchPoint.ys = ys.clone();
		touchPoint.radiusX = radiusX ;
		touchPoint.radiusY = radiusY ;
		return touchPoint ;
	}
}
