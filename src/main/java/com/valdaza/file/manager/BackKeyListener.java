/*
 * Makes the back key inside the home-directory picker dialog move the embedded file list up one
 * folder.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valdaza.file.manager.filelist.FileList;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	final HomeDirPreferenceClickListener owner;
	private final FileList fileView;

	BackKeyListener(HomeDirPreferenceClickListener parent, FileList list) {
		owner = parent;
		fileView = list;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only a released, uncancelled back press is consumed; the key-down event and all other
		// keys return false and keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
			fileView.navigateUp();
		} else {
			return false;
		}
		return true;
	}
}
