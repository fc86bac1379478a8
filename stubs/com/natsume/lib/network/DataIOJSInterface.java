/*
 * Holds only its name; CREATOR rebuilds it from a parcel.
 */
package com.natsume.lib.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in: the page's data interface. It offers the page nothing beyond its name.
 */
public final class DataIOJSInterface extends JSInterfaceBase {

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(final Parcel in) {
			return new DataIOJSInterface(in);
		}

		@Override
		public Object[] newArray(final int size) {
			return new DataIOJSInterface[size];
		}
	};

	public DataIOJSInterface(final String name) {
		super(name);
	}

	private DataIOJSInterface(final Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
