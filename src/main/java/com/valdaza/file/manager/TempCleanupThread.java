/*
 * Deletes the app's temporary folder and everything in it on a worker thread, and does nothing if
 * the folder is absent.
 */
package com.valdaza.file.manager;

import android.os.Looper;

import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

final class TempCleanupThread extends Thread {
	@Override
	public final void run() {
		Looper.prepare();
		File tempDirectory = new File(FileManagerConfig.tempDir);
		if (tempDirectory.exists()) {
			FileUtils.deleteRecursively(tempDirectory);
		}
	}
}
