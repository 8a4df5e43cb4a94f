/*
 * Activity that adds nothing to RootBrowserLite: onCreate only defers to it, and the static
 * enabled flag is not read here.
 */
package com.valdaza.apps.root.browser.activities;

import android.os.Bundle;

import com.valdaza.file.manager.lite.RootBrowserLite;

public class RootBrowserActivity extends RootBrowserLite {
	public static boolean enabled = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
