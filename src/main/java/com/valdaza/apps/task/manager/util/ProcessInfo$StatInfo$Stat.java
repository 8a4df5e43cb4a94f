package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CPU times of a process, parcelled in StatCreator's order.
 */
public final class ProcessInfo$StatInfo$Stat implements Parcelable {
	public long utime, stime, cutime, cstime;

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(utime);
		dest.writeLong(stime);
		dest.writeLong(cutime);
		dest.writeLong(cstime);
	}

	public static final Parcelable.Creator CREATOR = new StatCreator();
}
