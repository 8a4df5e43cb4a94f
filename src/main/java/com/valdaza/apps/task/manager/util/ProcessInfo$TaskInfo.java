package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stat, statm, status and oom details of one process, parcelled in TaskInfoCreator's order.
 */
public final class ProcessInfo$TaskInfo implements Parcelable {
	ProcessInfo$StatInfo$Stat stat;
	ProcessInfo$StatmInfo$Statm statm;
	ProcessInfo$ProcessStatus$Status status;
	ProcessInfo$OomPriority$OomInfo oomInfo;

	public ProcessInfo$TaskInfo(ProcessInfo$StatInfo$Stat stat, ProcessInfo$StatmInfo$Statm statm,
			ProcessInfo$ProcessStatus$Status status, ProcessInfo$OomPriority$OomInfo oomInfo) {
		this.stat = stat;
		this.statm = statm;
		this.status = status;
		this.oomInfo = oomInfo;
	}

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(stat, flags);
		dest.writeParcelable(statm, flags);
		dest.writeParcelable(status, flags);
		dest.writeParcelable(oomInfo, flags);
	}

	public static final Parcelable.Creator CREATOR = new TaskInfoCreator();
}
