package com.valdaza.apps.compat;

import android.os.Build;

/**
 * Platform feature flags.
 */
public final class Compat {
	/** Build.HARDWARE exists from API level 8. */
	public static final boolean HAS_BUILD_HARDWARE = Build.VERSION.SDK_INT >= 8;
}
