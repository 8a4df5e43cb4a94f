/*
 * Rebuilds a Statm by reading three longs into size, resident and shared, in that order.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

final class StatmCreator implements Parcelable.Creator<ProcessInfo.StatmInfo.Statm> {
	@Override
	public ProcessInfo.StatmInfo.Statm createFromParcel(Parcel in) {
		ProcessInfo.StatmInfo.Statm result = new ProcessInfo.StatmInfo.Statm();
		// Must stay in the order the values were written; a mismatch quietly swaps fields.
		result.size = in.readLong();
		result.resident = in.readLong();
		result.shared = in.readLong();
		return result;
	}
	@Override
	public ProcessInfo.StatmInfo.Statm[] newArray(int size) {
		return new ProcessInfo.StatmInfo.Statm[size];
	}
}
