package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status of a process; it carries no fields.
 */
public final class ProcessInfo$ProcessStatus$Status implements Parcelable {

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel in) {
			return new ProcessInfo$ProcessStatus$Status();
		}

		public Object[] newArray(int size) {
			return new ProcessInfo$ProcessStatus$Status[size];
		}
	};
}
