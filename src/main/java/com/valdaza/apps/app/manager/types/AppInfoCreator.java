/*
 * Rebuilds an AppInfo from a Parcel by reading one PackageInfo with AppInfo's class loader, and
 * allocates AppInfo arrays of the requested size.
 */
package com.valdaza.apps.app.manager.types;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

final class AppInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        return new AppInfo((PackageInfo) p.readParcelable(AppInfo.class.getClassLoader()));
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppInfo[size];
    }

}
