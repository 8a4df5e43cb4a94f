/*
 * Back action for a file list page: closes the hosting activity when the list triggers it, and
 * does nothing if no activity was given.
 */
package com.valdaza.file.manager;

import android.app.Activity;

import com.valdaza.file.manager.filelist.ActionCallback;

final class ActivityFinishListener implements ActionCallback {

	private final Activity activity;
	final FileListFragment owner;

	ActivityFinishListener(FileListFragment fileListFragment, Activity act) {
		owner = fileListFragment;
		activity = act;
	}

	@Override
	public final void onAction() {
		if (activity != null) {
			activity.finish();
		}
	}
}
