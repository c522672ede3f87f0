/*
 * Gives every server bean the Parcelable type, so it can be put into a Bundle. writeToParcel
 * writes nothing, and describeContents reports no special contents.
 */
package com.renlavel.intelligence.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the server beans. Beans travel to the main thread inside a Bundle of the same process,
 * which keeps the object itself, so nothing is written to the parcel.
 */
public class BaseBean implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
