/*
 * Rebuilds a SimpleProcessInfo by reading its fields in a fixed order: four strings, a flag, three
 * ints, then five longs.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleProcessInfoCreator implements Parcelable.Creator<SimpleProcessInfo> {
	@Override
	public SimpleProcessInfo createFromParcel(Parcel in) {
		// Fields must be read in the order they were written, or every later value shifts; the
		// flag is true only when the stored int is 1.
		SimpleProcessInfo result = new SimpleProcessInfo();
		result.processName = in.readString();
		result.packageName = in.readString();
		result.label = in.readString();
		result.state = in.readString();
		result.system = in.readInt() == 1;
		result.pid = in.readInt();
		result.uid = in.readInt();
		result.priority = in.readInt();
		result.utime = in.readLong();
		result.stime = in.readLong();
		result.rss = in.readLong();
		result.vsize = in.readLong();
		result.startTime = in.readLong();
		return result;
	}
	@Override
	public SimpleProcessInfo[] newArray(int size) {
		return new SimpleProcessInfo[size];
	}
}
