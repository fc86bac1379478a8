/*
 * Starts WebAccess under Robolectric with a URL extra, then drives its WebView's clients by hand.
 * The test checks the loaded URL and that the title spinner shows only between page start and
 * finish. It also checks which URLs stay in the view and which go out as ACTION_VIEW intents, and
 * that a new window's view is added on top.
 */
package com.sollenor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WebAccess shows the page of extra "URL" with the title bar's spinner while it loads, sends other
 * schemes to other apps and shows each window the page opens.
 */
@RunWith(RobolectricTestRunner.class)
public final class WebAccessTest {

	@Test
	public void showsPageAndItsWindows() {
		final String url = "https://app-server.example/";
		final WebAccess activity = Robolectric.buildActivity(WebAccess.class, new Intent().putExtra("URL", url)).setup().get();
		// The content view's first child is the FrameLayout that onCreate set.
		final ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final WebView web = (WebView) layout.getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		final WebViewClient client = shadowOf(web).getWebViewClient();
		// The indeterminate progress view that the window feature adds is found by its framework
		// id.
		final View spinner = activity.findViewById(Resources.getSystem().getIdentifier("progress_circular", "id", "android"));
		client.onPageStarted(web, url, null);
		assertTrue(spinner.isShown());
		client.onPageFinished(web, url);
		assertFalse(spinner.isShown());

		// An https URL stays in the WebView and starts nothing.
		assertFalse(client.shouldOverrideUrlLoading(web, url));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A market URL is taken out of the WebView and sent as an ACTION_VIEW intent carrying the
		// same data.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
		final Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=x", view.getDataString());
		// no app takes the scheme: the page stays
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// onCreateWindow expects the transport in the message's obj. After it returns true, the
		// new view must be the layout's second child and carry a chrome client of its own.
		final WebView.WebViewTransport transport = web.new WebViewTransport();
		final Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
		assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message));
		assertEquals(2, layout.getChildCount());
		assertSame(transport.getWebView(), layout.getChildAt(1));
		assertNotNull(shadowOf(transport.getWebView()).getWebChromeClient());
	}
}
