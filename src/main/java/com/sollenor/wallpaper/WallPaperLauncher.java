/*
 * Opens WebViewActivity on the given URL and passes it a WallPaperJSInterface and a
 * DataIOJSInterface as a parcelable list extra, each named for JavaScript.
 */
package com.sollenor.wallpaper;

import android.app.Activity;
import android.content.Intent;

import com.natsume.lib.network.DataIOJSInterface;
import com.natsume.lib.network.WebViewActivity;

import java.util.ArrayList;

public final class WallPaperLauncher {
	
	public static void launch(Activity activity, String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("URL", url);
		ArrayList list = new ArrayList();
		list.add(new WallPaperJSInterface("wpJSInterface"));
		list.add(new DataIOJSInterface("ioJSInterface"));
		intent.putParcelableArrayListExtra("JSINTERFACES", list);
		activity.startActivity(intent);
	}

}
