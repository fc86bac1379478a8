package com.natsume.lib.network;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in: a JavaScript interface that travels in an intent under its name. WebViewActivity
 * gives it the activity that shows the page.
 */
public abstract class JSInterfaceBase implements Parcelable {

	protected Activity activity = null;
	final String name;

	public JSInterfaceBase(final String name) {
		this.name = name;
	}

	protected JSInterfaceBase(final Parcel in) {
		name = in.readString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(name);
	}
}
