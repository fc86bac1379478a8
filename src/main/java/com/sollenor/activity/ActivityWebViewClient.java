package com.sollenor.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollenor.log.Logger;

final class ActivityWebViewClient extends WebViewClient {
	private WebAccess webAccess = null ;
	private Activity activity = null;
	
	public ActivityWebViewClient(WebAccess webAccess,Activity activity) {
		super();
		this.webAccess = webAccess;
		this.activity = activity ;
	}	
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Hides the spinner that onPageStarted showed.
		activity.setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("shouldOverrideUrlLoading:"+url) ;
		// Only http and https stay in the WebView, and startsWith is case-sensitive. Other schemes
		// go to an ACTION_VIEW intent; when no app handles them the page stays as it is. Returning
		// false lets WebView load the URL.
		if (!(url.startsWith("http://") || url.startsWith("https://"))) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			return true;
		} else {
			return false;
		}
	}
	
}
