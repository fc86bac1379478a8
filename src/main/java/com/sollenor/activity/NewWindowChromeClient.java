/*
 * Answers page requests to open a new window. It builds a fresh WebView on the activity, hands it
 * to the WebView engine and registers it with the shared WebAccess.
 */
package com.sollenor.activity;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebView.WebViewTransport;

final class NewWindowChromeClient extends WebChromeClient {
	
	private WebAccess webAccess = null ;
	private Activity activity = null;
	
	public NewWindowChromeClient(WebAccess webAccess,Activity activity) {
		super();
		this.webAccess = webAccess;
		this.activity = activity ;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		WebView newWebView = new WebView(activity);
		// The new view goes into the transport before the message is sent back, because the
		// receiver takes the window's view from that transport.
		WebViewTransport transport = (WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		webAccess.addWebView(newWebView) ;
		return true;
	}
	
}
