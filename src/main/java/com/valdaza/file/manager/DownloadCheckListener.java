/*
 * Copies the prompt's don't-ask-again checkbox state into the downloader, where the skip button
 * later reads it.
 */
package com.valdaza.file.manager;

import android.widget.CompoundButton;

final class DownloadCheckListener implements CompoundButton.OnCheckedChangeListener {

	final UtilsDownloader owner;

	DownloadCheckListener(UtilsDownloader utilsDownloader) {
		owner = utilsDownloader;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		owner.dontAskAgain = checked;
	}
}
