package com.natsume.lib.network;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Stand-in: shows the page at extra "URL" with each interface of extra "JSINTERFACES" added under
 * its name and given this activity.
 */
public final class WebViewActivity extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		ArrayList list = getIntent().getParcelableArrayListExtra("JSINTERFACES");
		for (Object item : list) {
			JSInterfaceBase jsInterface = (JSInterfaceBase) item;
			jsInterface.activity = this;
			webView.addJavascriptInterface(jsInterface, jsInterface.name);
		}
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
