/*
 * Rebuilds an OomInfo from two ints: the oom adjustment and an importance level matched back to a
 * ProcessImportance constant.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

final class OomInfoCreator implements Parcelable.Creator<ProcessInfo.OomPriority.OomInfo> {
	@Override
	public ProcessInfo.OomPriority.OomInfo createFromParcel(Parcel in) {
		ProcessInfo.OomPriority.OomInfo result = new ProcessInfo.OomPriority.OomInfo();
		result.oomAdj = in.readInt();
		int importance = in.readInt();
		// Takes the first constant whose getLevel equals the stored int; if none matches,
		// importance keeps the value it was constructed with.
		for (ProcessImportance e : ProcessImportance.values()) {
			if (e.getLevel() == importance) {
				result.importance = e;
				break;
			}
		}
		return result;
	}
	@Override
	public ProcessInfo.OomPriority.OomInfo[] newArray(int size) {
		return new ProcessInfo.OomPriority.OomInfo[size];
	}
}
