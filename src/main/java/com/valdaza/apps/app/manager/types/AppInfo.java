/*
 * Lets an installed app's PackageInfo travel through a Parcel as one wrapped value.
 */
package com.valdaza.apps.app.manager.types;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app's PackageInfo, parcelled as AppInfoCreator reads it.
 */
public final class AppInfo implements Parcelable {
	public PackageInfo packageInfo;

	public AppInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel dest, int flags) {
		// Only the PackageInfo is written, with its class name, so the creator reads back exactly
		// one parcelable.
		dest.writeParcelable(packageInfo, flags);
	}

	public static final Parcelable.Creator CREATOR = new AppInfoCreator();
}
