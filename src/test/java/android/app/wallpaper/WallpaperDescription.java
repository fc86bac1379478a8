package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Stand-in for a class that Robolectric's WallpaperManager shadow names on sdk 35 but android-all
 * does not hold (Robolectric issue 11520): without it WallpaperManager cannot load.
 */
public final class WallpaperDescription {

	public SparseArray<Rect> getCropHints() {
		return null;
	}
}
