package com.sollenor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows the page at the intent's extra "URL" in a WebView. Each window the page opens gets a
 * WebView of its own, shown on top.
 */
public final class WebAccess extends Activity {

	private FrameLayout layout = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar's spinner shows while a page loads.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		layout = new FrameLayout(this);
		setContentView(layout);
		WebView webView = new WebView(this);
		addWebView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	/**
	 * Sets both clients on the view and shows it above the others.
	 */
	final void addWebView(final WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.setWebViewClient(new ActivityWebViewClient(this, this));
		webView.setWebChromeClient(new NewWindowChromeClient(this, this));
		layout.addView(webView);
	}
}
