/*
 * Copies one util from the shared assets folder into the app's files folder on a worker thread and
 * reports the outcome through the downloader's handler.
 */
package com.valdaza.file.manager;

import android.os.Looper;
import android.os.Message;

import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

final class CopyFileThread extends Thread {
	final UtilsDownloader owner;

	private final File source;
	private final File target;
	private final String utilName;

	CopyFileThread(UtilsDownloader utilsDownloader, File source, File target, String utilName) {
		owner = utilsDownloader;
		this.source = source;
		this.target = target;
		this.utilName = utilName;
	}

	@Override
	public final void run() {
		Looper.prepare();
		if (FileUtils.copyFile(source, target)) {
			// report the copied util like a finished download
			Message msg = owner.handler.obtainMessage(153);
			// State 2 makes DownloadHandler move on to the next missing util.
			msg.arg2 = 2;
			owner.handler.sendMessage(msg);
		} else {
			// Removing the assets copy means the retried downloadUtil no longer finds it there and
			// fetches the util over the network instead.
			source.delete();
			owner.handler.post(new RetryDownloadRunnable(this, utilName));
		}
	}
}
