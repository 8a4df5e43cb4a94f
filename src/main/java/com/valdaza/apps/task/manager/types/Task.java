/*
 * Holds one running task's data, from Android's process, service and task records to package info
 * and per-process readings, plus list flags such as checked, hidden and protectedFromKill.
 * writeToParcel flattens every field in a fixed order that TaskCreator reads back field by field,
 * so the two must change together.
 */
package com.valdaza.apps.task.manager.types;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.task.manager.util.ProcessInfo;

/**
 * This class holds the different information about a running task.
 */
public class Task implements Parcelable {
	
	public ActivityManager.RunningAppProcessInfo processInfo;
	public String processName;
	public String label;
	public ProcessType type;
	public boolean checked;
	public boolean protectedFromKill;
	public boolean hidden;
	public boolean system;
	public boolean autoStart;
	public ActivityManager.RunningServiceInfo serviceInfo;
	public ActivityManager.RunningTaskInfo taskInfo;
	
	/**
	 * Package-private, so only classes in this package, such as TaskCreator, set these directly.
	 */
	Debug.MemoryInfo memoryInfo;
	String cmdLine;
	PackageInfo packageInfo;
	ProcessInfo.TaskInfo taskStats;
	ProcessInfo.StatInfo.Stat stat;
	ProcessInfo.StatmInfo.Statm statm;
	ProcessInfo.ProcessStatus.Status status;
	ProcessInfo.OomPriority.OomInfo oomInfo;

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(processInfo, 0);
		dest.writeString(processName);
		dest.writeString(label);
		// The enum goes through writeParcelable, so its class name is written along with its
		// ordinal.
		dest.writeParcelable(type, 0);
		// Booleans are written as 1 or 0; TaskCreator treats only 1 as true.
		dest.writeInt(checked ? 1 : 0);
		dest.writeInt(protectedFromKill ? 1 : 0);
		dest.writeInt(hidden ? 1 : 0);
		dest.writeInt(system ? 1 : 0);
		dest.writeInt(autoStart ? 1 : 0);
		dest.writeParcelable(serviceInfo, 0);
		dest.writeParcelable(taskInfo, 0);
		dest.writeParcelable(memoryInfo, 0);
		dest.writeString(cmdLine);
		dest.writeParcelable(packageInfo, 0);
		dest.writeParcelable(taskStats, 0);
		dest.writeParcelable(stat, 0);
		dest.writeParcelable(statm, 0);
		dest.writeParcelable(status, 0);
		dest.writeParcelable(oomInfo, 0);
	}

	public static final Parcelable.Creator<?> CREATOR = new TaskCreator();
}
