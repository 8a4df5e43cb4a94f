package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The oom adjustment and importance of a process, parcelled in OomInfoCreator's order.
 */
public final class ProcessInfo$OomPriority$OomInfo implements Parcelable {
	public int oomAdj;
	public ProcessImportance importance;

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(oomAdj);
		dest.writeInt(importance.getLevel());
	}

	public static final Parcelable.Creator CREATOR = new OomInfoCreator();
}
