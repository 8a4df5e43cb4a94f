package com.valdaza.apps.task.manager.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable details of a running process: its stat, statm, status and oom priority, and the
 * TaskInfo that holds them.
 */
public final class ProcessInfo {

	public static final class OomPriority {

		/**
		 * The oom adjustment and importance of a process, parcelled in OomInfoCreator's order.
		 */
		public static final class OomInfo implements Parcelable {
			public int oomAdj;
			public ProcessImportance importance;

			public int describeContents() { return 0; }

			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(oomAdj);
				// importance is written by its level, so it must not be null here. OomInfoCreator
				// has to turn the int back into a ProcessImportance.
				dest.writeInt(importance.getLevel());
			}

			public static final Parcelable.Creator CREATOR = new OomInfoCreator();
		}
	}

	public static final class StatInfo {

		/**
		 * CPU times of a process, parcelled in StatCreator's order.
		 */
		public static final class Stat implements Parcelable {
			public long utime, stime, cutime, cstime;

			public int describeContents() { return 0; }

			public void writeToParcel(Parcel dest, int flags) {
				// Four longs are written in this order. StatCreator must read them back the same
				// way.
				dest.writeLong(utime);
				dest.writeLong(stime);
				dest.writeLong(cutime);
				dest.writeLong(cstime);
			}

			public static final Parcelable.Creator CREATOR = new StatCreator();
		}
	}

	public static final class StatmInfo {

		/**
		 * Memory sizes of a process, parcelled in StatmCreator's order.
		 */
		public static final class Statm implements Parcelable {
			public long size, resident, shared;

			public int describeContents() { return 0; }

			public void writeToParcel(Parcel dest, int flags) {
				// Three longs are written in this order, which StatmCreator must follow.
				dest.writeLong(size);
				dest.writeLong(resident);
				dest.writeLong(shared);
			}

			public static final Parcelable.Creator CREATOR = new StatmCreator();
		}
	}

	public static final class ProcessStatus {

		/**
		 * The status of a process; it carries no fields.
		 */
		public static final class Status implements Parcelable {

			public int describeContents() { return 0; }

			/**
			 * Nothing is written, so createFromParcel reads nothing and returns a new empty
			 * Status.
			 */
			public void writeToParcel(Parcel dest, int flags) {
			}

			public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
				public Object createFromParcel(Parcel in) {
					return new Status();
				}

				public Object[] newArray(int size) {
					return new Status[size];
				}
			};
		}
	}

	/**
	 * The stat, statm, status and oom details of one process, parcelled in TaskInfoCreator's order.
	 */
	public static final class TaskInfo implements Parcelable {
		StatInfo.Stat stat;
		StatmInfo.Statm statm;
		ProcessStatus.Status status;
		OomPriority.OomInfo oomInfo;

		public TaskInfo(StatInfo.Stat stat, StatmInfo.Statm statm,
				ProcessStatus.Status status, OomPriority.OomInfo oomInfo) {
			this.stat = stat;
			this.statm = statm;
			this.status = status;
			this.oomInfo = oomInfo;
		}

		public int describeContents() { return 0; }

		public void writeToParcel(Parcel dest, int flags) {
			// writeParcelable stores each part with its class name. TaskInfoCreator must read the
			// four parts back in this order.
			dest.writeParcelable(stat, flags);
			dest.writeParcelable(statm, flags);
			dest.writeParcelable(status, flags);
			dest.writeParcelable(oomInfo, flags);
		}

		public static final Parcelable.Creator CREATOR = new TaskInfoCreator();
	}
}
