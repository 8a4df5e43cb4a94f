/*
 * Builds an archive off the UI thread. It first creates the parent directory, using root when
 * mkdirs fails. For Zip it tries an in-process zip and falls back to the root zip command. For Tar
 * it runs execute(). Finally it sends message 1 so the handler completes the job.
 */
package com.valdaza.file.manager.archive;

import android.os.Looper;

import com.valdaza.apps.root.RootFileOps;

import java.io.File;

final class ArchiveThread extends Thread {

	private final ArchiveJob owner;
	
	ArchiveThread(ArchiveJob owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		File dir = owner.archiveFile.getParentFile();
		if (dir != null && !dir.exists()) {
			if (!dir.mkdirs())
				RootFileOps.makeDirs(dir.getAbsolutePath());
		}

		switch (owner.type) {
		case Zip:
			if (!owner.createZipArchive()) {
				owner.runZipCommand();
			}
			break;
		case Tar:
			owner.execute();
			break;
		default:
			break;
		}
		
		// signal archive job is finished
		owner.handler.sendEmptyMessage(1);
	}
	
}
