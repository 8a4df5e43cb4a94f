/*
 * Drives the util download sequence on the looper of the thread that created it. Message 0 shows
 * which util is being fetched, 153 reports one download or copy and picks the next util, and 1
 * ends installation.
 */
package com.valdaza.file.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valdaza.file.manager.filetype.SharedPrefs;

import java.io.File;

final class DownloadHandler extends Handler {

	final UtilsDownloader owner;

	DownloadHandler(UtilsDownloader utilsDownloader) {
		owner = utilsDownloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.progressDialog != null) {
				owner.progressDialog.updateProgress(100, 0, msg.getData().getString("msg"));
			}
			break;
		case 1:
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}
			// Together with every util file existing, this flag stops checkUtils from prompting
			// again.
			SharedPrefs settings = new SharedPrefs(owner.context);
			settings.putBoolean("fb_downloaded_utils", true);
			if (owner.installCallback != null) {
				owner.installCallback.onDone();
			}
			break;
		case 153:
			// result of a single download or copy; arg2 holds its state
			switch (msg.arg2) {
			// States 3 and 0 are only logged; like 2 they still advance the index, so that util is
			// skipped.
			case 3:
				Log.d("DownloadUtils", "Failed downloading files");
			case 0:
				Log.d("DownloadUtils", "Error downloading files");
				break;
			case 1:
				// State 1 is a progress tick and leaves the index unchanged.
				owner.progressDialog.incrementProgress();
				return;
			case 2:
				break;
			default:
				return;
			}
			owner.downloadIndex++;
			// Skips utils already on disk: after busybox, with sqlite3 present and unrar absent,
			// the index goes from 1 to 2 and unrar is fetched next.
			for (int i = owner.downloadIndex; i < UtilsDownloader.UTILS_NAMES.length; i++) {
				File f = new File(owner.filesDir, UtilsDownloader.UTILS_NAMES[i]);
				if (f.exists()) {
					owner.downloadIndex = i + 1;
				} else {
					break;
				}
			}
			if (owner.downloadIndex < UtilsDownloader.UTILS_NAMES.length) {
				owner.downloadUtil(UtilsDownloader.UTILS_NAMES[owner.downloadIndex]);
			} else {
				owner.installUtils();
			}
		}
	}
}
