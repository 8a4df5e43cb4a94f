/*
 * Rebuilds a Task by reading each field in exactly the order Task.writeToParcel wrote it.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo;

final class TaskCreator implements Parcelable.Creator<Task> {
	@Override
	public Task createFromParcel(Parcel in) {
		Task result = new Task();
		// One class loader, taken from ProcessInfo.TaskInfo, serves every readParcelable call
		// here, for platform types and ProcessType alike.
		ClassLoader loader = ProcessInfo.TaskInfo.class.getClassLoader();
		// A field that was written as null reads back as null.
		result.processInfo = in.readParcelable(loader);
		result.processName = in.readString();
		result.label = in.readString();
		result.type = in.readParcelable(loader);
		// Each flag is true only when the stored int is 1; Task writes 1 or 0.
		result.checked = in.readInt() == 1;
		result.protectedFromKill = in.readInt() == 1;
		result.hidden = in.readInt() == 1;
		result.system = in.readInt() == 1;
		result.autoStart = in.readInt() == 1;
		result.serviceInfo = in.readParcelable(loader);
		result.taskInfo = in.readParcelable(loader);
		result.memoryInfo = in.readParcelable(loader);
		result.cmdLine = in.readString();
		result.packageInfo = in.readParcelable(loader);
		result.taskStats = in.readParcelable(loader);
		result.stat = in.readParcelable(loader);
		result.statm = in.readParcelable(loader);
		result.status = in.readParcelable(loader);
		result.oomInfo = in.readParcelable(loader);
		return result;
	}
	@Override
	public Task[] newArray(int size) {
		return new Task[size];
	}
}
