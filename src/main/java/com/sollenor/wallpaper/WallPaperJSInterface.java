/*
 * Exposes setting() to WebView JavaScript to start a wallpaper install, and holds the image list,
 * root URL and default id that WallPaperDataHandler fills. GetFitImage chooses an image for the
 * wallpaper's desired minimum size. It returns an exact size match unscaled. A wide target gets
 * the nearest-width image of equal or wider ratio, letterboxed. A square or tall target gets a
 * double-width image or the default image cut to its middle half. Otherwise the default image is
 * returned unscaled. As a Parcelable, this class writes none of its own fields, only the
 * superclass's.
 */
package com.sollenor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.JavascriptInterface;

import com.natsume.lib.image.BitmapLoader;
import com.natsume.lib.network.JSInterfaceBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallPaperJSInterface extends JSInterfaceBase {
	/**
	 * Entry order decides which image wins ties in GetFitImage.
	 */
	List imageDataList = new ArrayList();
	int defaultImageID;
	String rootURL;

	
	public WallPaperJSInterface(final String name) {
		super(name);
	}		
	
	private WallPaperJSInterface(Parcel in) {
		super(in);
	}		
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Parcelable needs this public static CREATOR so Android can rebuild the object when the
	 * Intent is unpacked.
	 */
	public static final  Parcelable.Creator CREATOR
		= new WallPaperJSInterfaceCreator();

	/**
	 * Rebuilds the interface through its private Parcel constructor.
	 */
	private static final class WallPaperJSInterfaceCreator implements Parcelable.Creator {
		@Override
		public Object createFromParcel(Parcel in) {
			return new WallPaperJSInterface(in);
		}

		@Override
		public Object[] newArray(int size) {
			return new WallPaperJSInterface[size];
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}		
	
	/**
	 * Scales the image to the target width, keeps its aspect ratio and centres it vertically on
	 * black. E.g. target 960x800 and image 1200x900: scaledHeight = 960/1200*900 = 720 and top =
	 * 40, giving 40 px bands. The source rectangle uses the listed size, so the XML sizes must
	 * match the downloaded file.
	 */
	private Bitmap CreateFitImage(final ImageData imageData, int width, int height) {
		Bitmap newBitmapImage = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		
		String url = rootURL + imageData.fileName;
		Bitmap bitmap = BitmapLoader.load(url);
		
		int scaledHeight = (int) ((float)width  / imageData.width * imageData.height);
		int top = (height - scaledHeight) / 2;
		
		Canvas canvas = new Canvas(newBitmapImage);
		    
		Rect sr = new Rect(0, 0, imageData.width , imageData.height);
		Rect dr = new Rect(0, top , width , top + scaledHeight);
		
		Paint paint = new Paint();
			// 背景を黒色に
		canvas.drawColor(Color.BLACK);
		    	    
		    // レンダリング
		canvas.drawBitmap(bitmap, sr, dr, paint);
		
		return newBitmapImage;
	}
	
	/**
	 * Keeps the middle half of the width. A listed 1920x1080 image gives source x 480..1440 drawn
	 * into a 960x1080 bitmap.
	 */
	private Bitmap CreateHalfImage(final ImageData imageData) {
		String url = rootURL + imageData.fileName;
		Bitmap bitmap = BitmapLoader.load(url);
		
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth() / 2 , bitmap.getHeight(), Config.ARGB_8888);
		Rect sr = new Rect(imageData.width / 4, 0, imageData.width * 3/ 4 , imageData.height);
		Rect dr = new Rect(0 , 0, bitmap.getWidth() / 2 , bitmap.getHeight());
		
		Canvas canvas = new Canvas(newBitmap);
		
		Paint paint = new Paint();
		// 背景を黒色に
		canvas.drawColor(Color.BLACK);
    
		canvas.drawBitmap(bitmap, sr, dr, paint);
		
		return newBitmap;
	}
	
	final Bitmap GetFitImage() {
		int width = activity.getWallpaperDesiredMinimumWidth();
		int height = activity.getWallpaperDesiredMinimumHeight();

		// First pass: a listed size equal to the target is returned unscaled.
		for(Iterator i = imageDataList.iterator(); i.hasNext();) {
			ImageData imageData = (ImageData) i.next();
			if(imageData.width == width && imageData.height == height) {
				String url = rootURL + imageData.fileName;
				return BitmapLoader.load(url);
			}
		}
		// A ratio above 1 means a target wider than tall; 960x800 gives 1.2.
		float ratio = (float)width / height;
		List imageDataCandidate = new ArrayList();
		
		// なかったので近いサイズを見つける

		if(ratio > 1.0) {
			for(Iterator i = imageDataList.iterator(); i.hasNext();) {
				ImageData imageData = (ImageData) i.next();
				// Only images at least as wide in proportion as the target qualify, so a
				// full-width fit never exceeds the target height.
				if(ratio > imageData.ratio) continue;
				imageDataCandidate.add(imageData);
			}
			// With no candidate, control falls through to the default-image loop at the end.
			if(!imageDataCandidate.isEmpty()) {
				ImageData selectedImageData = null;
				int currentDiff = Integer.MAX_VALUE;
				for(Iterator i = imageDataCandidate.iterator(); i.hasNext();) {
					ImageData imageData =  (ImageData) i.next();
					// Strict comparison keeps the earliest image when width differences tie.
					if(currentDiff > Math.abs(width - imageData.width)) {
						currentDiff = Math.abs(width - imageData.width);
						selectedImageData = imageData;
					}

				}
				if(selectedImageData == null) return null;
				return CreateFitImage(selectedImageData, width, height);
			}
		}
		else {
			for(Iterator i = imageDataList.iterator(); i.hasNext();) {
				ImageData imageData = (ImageData) i.next();
				// Integer division: a 540x960 target matches a 1080x960 or a 1081x960 image.
				if(imageData.width / 2 == width && imageData.height == height) {
					return CreateHalfImage(imageData);
				}
			}
			
			// ないのでdefaultを表示
			for(Iterator i = imageDataList.iterator(); i.hasNext();) {
				ImageData imageData = (ImageData) i.next();
				if(imageData.id == defaultImageID) {
					return CreateHalfImage(imageData);
				}
			}
		}
		// Last fallback: the default image unscaled, or null when no entry has defaultImageID.
		for(Iterator i = imageDataList.iterator(); i.hasNext();) {
			ImageData imageData =(ImageData)  i.next();
			if(imageData.id == defaultImageID) {
				String url = rootURL + imageData.fileName;
				return BitmapLoader.load(url);
			}
		}			
		
		return null;
	}
	
	@JavascriptInterface
	public void setting(final String loading, final String settingFinish) {
		// The loading argument is used as the XML URL and settingFinish as the dialog message.
		new SetWallpaperTask(this, activity, settingFinish).execute(new String[] { loading });
	}

}
