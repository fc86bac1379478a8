/*
 * Sets the device wallpaper from a remote image list while a spinner dialog shows a message.
 * onPreExecute shows the dialog, doInBackground parses the XML at the given URL into the shared
 * WallPaperJSInterface and asks it for a fitted bitmap, and onPostExecute applies that bitmap and
 * dismisses the dialog.
 */
package com.sollenor.wallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.natsume.lib.xml.XmlParser;

import java.io.IOException;

final class SetWallpaperTask extends AsyncTask {
	private WallPaperJSInterface jsInterface;
	private ProgressDialog progressDialog = null;
	private String message;
	private Context context = null;

	public SetWallpaperTask(final WallPaperJSInterface jsInterface, final Context context, final String message) {
		super();
		this.jsInterface = jsInterface;
		this.context = context;
		this.message = message;
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		// The cast holds because setting() passes a String[] to execute, and varargs hands that
		// array through as is; its first element is the XML URL.
		String dataInfoUrl = ((String[]) args)[0];
		XmlParser.parse(dataInfoUrl, new WallPaperDataHandler(jsInterface));
		return jsInterface.GetFitImage();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		try {
			wallpaperManager.setBitmap(bitmap);
		} catch (IOException e) {
			// A failed setBitmap is only printed; the dialog is still dismissed below.
			e.printStackTrace();
		}		
		progressDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	


}
