package evrevan.kaidan.main.struct;

import android.graphics.Bitmap;

import evrevan.kaidan.main.GameConfig;

public final class ImageBank {
	
	public Bitmap[] bitmaps;
	public char[][] labels;
	public int[] lengths;
	public boolean[] loaded;
	public int count;
	public int size;
	
	/**
	 * bitmaps and loaded are sized by lineCount, labels and lengths by rowCount; each label holds
	 * 4 chars.
	 */
	public ImageBank() {
		bitmaps = new Bitmap[GameConfig.lineCount];
		loaded = new boolean[GameConfig.lineCount];
		labels = new char[GameConfig.rowCount][4];
		lengths = new int[GameConfig.rowCount];
	}
}
