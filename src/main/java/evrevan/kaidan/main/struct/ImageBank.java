package evrevan.kaidan.main.struct;

import android.graphics.Bitmap;

import evrevan.kaidan.main.GameConfig;

public final class ImageBank {
	
	public Bitmap[] bitmaps;
	public char[][] overlayNames;
	public int[] overlayStates;
	public boolean[] bitmapLoaded;
	public int count;
	public int size;
	public int fontSizeIndex;
	
	/**
	 * bitmaps and bitmapLoaded are sized by lineCount, overlayNames and overlayStates by rowCount;
	 * each name holds 4 chars.
	 */
	public ImageBank() {
		bitmaps = new Bitmap[GameConfig.lineCount];
		bitmapLoaded = new boolean[GameConfig.lineCount];
		overlayNames = new char[GameConfig.rowCount][4];
		overlayStates = new int[GameConfig.rowCount];
	}
}
