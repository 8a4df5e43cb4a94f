/*
 * Carries one process's details across a Parcel as a flat record of public fields.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names, ids and times of one process, parcelled in SimpleProcessInfoCreator's order.
 */
public final class SimpleProcessInfo implements Parcelable {
	public String processName, packageName, label, state;
	public boolean system;
	public int pid, uid, priority;
	public long utime, stime, rss, vsize, startTime;

	public int describeContents() { return 0; }

	/**
	 * The write order is the read contract: four strings, system as an int, three ints, then five
	 * longs; a field added here must be read at the same spot by the creator.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(processName);
		dest.writeString(packageName);
		dest.writeString(label);
		dest.writeString(state);
		// true is written as 1 and false as 0.
		dest.writeInt(system ? 1 : 0);
		dest.writeInt(pid);
		dest.writeInt(uid);
		dest.writeInt(priority);
		dest.writeLong(utime);
		dest.writeLong(stime);
		dest.writeLong(rss);
		dest.writeLong(vsize);
		dest.writeLong(startTime);
	}

	public static final Parcelable.Creator CREATOR = new SimpleProcessInfoCreator();
}
