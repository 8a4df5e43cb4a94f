package com.valdaza.file.manager.filetype;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Utility class for easy access to application preferences
 */
public final class SharedPrefs
{
	/**
	 * The shared prefs to be used, based on a context
	 */
	private SharedPreferences prefs;
	
	/**
	 * An instance of the shared preferences using a single context for any application
	 * @param context
	 */
	public SharedPrefs(Context context) {
		// All instances share the app's default preferences file, so keys are global across
		// callers.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Saves a string preference for an identifier
	 * @param id
	 * @param value
	 */
	public final void putString(String id, String value) {
		SharedPreferences.Editor editor = prefs.edit();
        editor.putString(id, value);
        // commit writes synchronously, blocking the caller until the value is stored.
        editor.commit();
	}
	
	/**
	 * Saves a boolean preference for an identifier
	 * @param id
	 * @param value
	 */
	public final void putBoolean(String id, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(id, value);
        // Same synchronous commit as putString; each call writes one value.
        editor.commit();
	}
	
	/**
	 * Gets a string from the shared preferences based on an identifier and default value
	 * @param id preference
	 * @param defaultValue
	 * @return
	 */
	public final String getString(String id, String defaultValue) {
		// The default is returned only when the key is absent.
		return prefs.getString(id, defaultValue);
	}
	
	/**
	 * Gets a boolean from the shared preferences based on an identifier and default value
	 * @param id preference
	 * @param defaultValue
	 * @return
	 */
	public final boolean getBoolean(String id, boolean defaultValue) {
		return prefs.getBoolean(id, defaultValue);
	}
}
