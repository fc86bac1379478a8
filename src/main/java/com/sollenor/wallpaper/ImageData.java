/*
 * A record of one listed image: its id, pixel size, file name and width-to-height ratio.
 */
package com.sollenor.wallpaper;

final class ImageData {
	public int id;
	public int width;
	public int height;
	public String fileName;
	public float ratio;
	private WallPaperJSInterface jsInterface;
	ImageData(final WallPaperJSInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
}
