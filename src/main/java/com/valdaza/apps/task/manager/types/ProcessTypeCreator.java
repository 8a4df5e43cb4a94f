/*
 * Rebuilds a ProcessType from the ordinal that ProcessType.writeToParcel wrote.
 */
package com.valdaza.apps.task.manager.types;

import android.os.Parcel;
import android.os.Parcelable;

final class ProcessTypeCreator implements Parcelable.Creator<ProcessType> {
	@Override
	public ProcessType createFromParcel(Parcel in) {
		// An ordinal outside values() throws ArrayIndexOutOfBoundsException.
		return ProcessType.values()[in.readInt()];
	}
	@Override
	public ProcessType[] newArray(int size) {
		return new ProcessType[size];
	}
}
