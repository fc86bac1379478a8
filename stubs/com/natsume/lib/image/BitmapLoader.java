package com.natsume.lib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in: loads the image at a URL, or null when it can't be read.
 */
public final class BitmapLoader {

	private BitmapLoader() {
	}

	public static Bitmap load(final String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
