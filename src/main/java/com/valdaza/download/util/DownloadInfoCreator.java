/*
 * Rebuilds DownloadInfo objects from a Parcel, reading fields in the exact order
 * DownloadInfo.writeToParcel writes them, so any change to one order must be made in the other
 * too. Booleans travel as ints, and only 1 means true.
 */
package com.valdaza.download.util;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfoCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		String fileName = in.readString();
		String url = in.readString();
		String destination = in.readString();
		long length = in.readLong();
		boolean resumable = in.readInt() == 1;
		int state = in.readInt();
		long downloaded = in.readLong();
		boolean paused = in.readInt() == 1;
		return new DownloadInfo(fileName, url, destination, length, resumable, state, downloaded, paused);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DownloadInfo[size];
	}
	
}
