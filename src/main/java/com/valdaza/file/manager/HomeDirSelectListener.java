/*
 * Select button of the home-directory picker: takes the folder the embedded list currently shows,
 * stores it under the first or second panel key, updates the settings screen's cached value and
 * the preference summary, then closes the dialog.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;
import android.preference.Preference;

import com.valdaza.file.manager.filelist.FileList;

final class HomeDirSelectListener implements DialogInterface.OnClickListener {

	final HomeDirPreferenceClickListener owner;
	private final FileList fileView;
	private final Preference preference;

	HomeDirSelectListener(HomeDirPreferenceClickListener homeDirPreferenceClickListener,
			FileList fileList, Preference pref) {
		owner = homeDirPreferenceClickListener;
		fileView = fileList;
		preference = pref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String pref;
		String dir = fileView.currentPath;
		// Anything other than the first panel preference writes the second panel key.
		if (preference == owner.owner.firstPanelDirPref) {
			pref = "fb_home_directory_p1";
			owner.owner.firstPanelDir = dir;
		} else {
			pref = "fb_home_directory_p2";
			owner.owner.secondPanelDir = dir;
		}
		owner.owner.prefs.putString(pref, dir);
		preference.setSummary(dir);
		dialog.dismiss();
	}
}
