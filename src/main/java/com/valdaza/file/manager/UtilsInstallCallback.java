/*
 * Runs the root helper's cleanup once util installation finishes after a download prompt.
 */
package com.valdaza.file.manager;

import com.valdaza.apps.root.RootHelper;

final class UtilsInstallCallback implements DoneCallback {

	final UtilsDownloader owner;

	UtilsInstallCallback(UtilsDownloader utilsDownloader) {
		owner = utilsDownloader;
	}

	@Override
	public final void onDone() {
		new RootHelper(owner.context).cleanup();
	}
}
