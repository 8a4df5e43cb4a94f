/*
 * Writes debug-level log messages only while RootHelper.debug is set; otherwise each call does
 * nothing.
 */
package com.valdaza.apps.root.log;

import android.util.Log;

import com.valdaza.apps.root.RootHelper;

public final class DebugLog {
	
	public static void debug(String tag, String message) {
		if (RootHelper.debug) Log.d(tag, message);
	}

}
