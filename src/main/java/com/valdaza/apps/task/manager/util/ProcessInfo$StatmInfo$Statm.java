package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Memory sizes of a process, parcelled in StatmCreator's order.
 */
public final class ProcessInfo$StatmInfo$Statm implements Parcelable {
	public long size, resident, shared;

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(size);
		dest.writeLong(resident);
		dest.writeLong(shared);
	}

	public static final Parcelable.Creator CREATOR = new StatmCreator();
}
