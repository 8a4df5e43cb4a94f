/*
 * Enumerates the kinds of task, each tied to a string resource id for its label, and parcels a
 * constant as its ordinal so ProcessTypeCreator can map it back.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaza.apps.AppStrings;

/**
 * Possible values to describe what kind of task this is.
 */
public enum ProcessType implements Parcelable {
	Active_Application(AppStrings.active_application),
	Inactive_Application(AppStrings.inactive_application),
	Service(AppStrings.service),
	System_Process(AppStrings.system_process);
	
	private int labelResId;
	
	private ProcessType(int labelId) {
		this.labelResId = labelId;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Only the ordinal is written, so reordering the constants changes what existing parcels
		// decode to.
		dest.writeInt(this.ordinal());
	}
	
	public static final Parcelable.Creator<?> CREATOR = new ProcessTypeCreator();
}
