/*
 * Rebuilds a Stat by reading four longs into utime, stime, cutime and cstime, in that order.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

final class StatCreator implements Parcelable.Creator<ProcessInfo.StatInfo.Stat> {
	@Override
	public ProcessInfo.StatInfo.Stat createFromParcel(Parcel in) {
		ProcessInfo.StatInfo.Stat result = new ProcessInfo.StatInfo.Stat();
		// The read order must match the order the values were parcelled, or the fields swap.
		result.utime = in.readLong();
		result.stime = in.readLong();
		result.cutime = in.readLong();
		result.cstime = in.readLong();
		return result;
	}
	@Override
	public ProcessInfo.StatInfo.Stat[] newArray(int size) {
		return new ProcessInfo.StatInfo.Stat[size];
	}
}
