/*
 * Final install step, run on a worker thread: every util present in the files folder is mirrored
 * into the shared assets folder if absent there and given mode 0755 through ShShell, then message
 * 1 tells the handler installation is done.
 */
package com.valdaza.file.manager;

import android.os.Looper;

import com.valdaza.apps.root.ShShell;
import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

final class CopyUtilsThread extends Thread {

	final UtilsDownloader owner;

	CopyUtilsThread(UtilsDownloader utilsDownloader) {
		owner = utilsDownloader;
	}

	@Override
	public final void run() {
		Looper.prepare();

		UtilsDownloader.ASSETS_DIR.mkdirs();
		for (String utilName : UtilsDownloader.UTILS_NAMES) {
			File f = new File(owner.filesDir, utilName);
			if (f.exists()) {
				File newFile = new File(UtilsDownloader.ASSETS_DIR, utilName);
				if (!newFile.exists()) {
					FileUtils.copyFile(f, newFile);
				}
				ShShell.execute(new String[]{"chmod 0755 " + f});
			}
		}
		owner.handler.sendEmptyMessage(1);
	}
}
