/*
 * Skip button of the download prompt: always closes it, and only with don't ask again ticked sets
 * the downloaded flag that checkUtils reads.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;

import com.valdaza.file.manager.filetype.SharedPrefs;

final class SkipDownloadListener implements DialogInterface.OnClickListener {

	final UtilsDownloader owner;

	SkipDownloadListener(UtilsDownloader utilsDownloader) {
		owner = utilsDownloader;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.dontAskAgain) {
			SharedPrefs settings = new SharedPrefs(owner.context);
			settings.putBoolean("fb_downloaded_utils", true);
		}
	}
}
