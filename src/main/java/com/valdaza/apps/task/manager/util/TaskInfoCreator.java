/*
 * Rebuilds a TaskInfo from four nested parcelables, Stat, Statm, Status and OomInfo, read in that
 * order and handed to its constructor.
 */
package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskInfoCreator implements Parcelable.Creator<ProcessInfo.TaskInfo> {
	@Override
	public ProcessInfo.TaskInfo createFromParcel(Parcel in) {
		// TaskInfo's own class loader is used for every nested read; any value written as null
		// comes back null.
		ClassLoader loader = ProcessInfo.TaskInfo.class.getClassLoader();
		ProcessInfo.StatInfo.Stat stat = in.readParcelable(loader);
		ProcessInfo.StatmInfo.Statm statm = in.readParcelable(loader);
		ProcessInfo.ProcessStatus.Status status = in.readParcelable(loader);
		ProcessInfo.OomPriority.OomInfo oomInfo = in.readParcelable(loader);
		return new ProcessInfo.TaskInfo(stat, statm, status, oomInfo);
	}
	@Override
	public ProcessInfo.TaskInfo[] newArray(int size) {
		return new ProcessInfo.TaskInfo[size];
	}
}
