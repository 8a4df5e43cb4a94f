/*
 * Worker thread that extracts the owning dialog's archive entry into the configured extract
 * directory, choosing the zip, tar or RAR extractor from fileType, and reports to the dialog's
 * handler. It sends message 2 on success or 3 on failure, then message 1 in both cases; no path is
 * passed, and an unsupported type is treated as failure.
 */
package com.valdaza.file.manager.fileactions;

import android.os.Looper;

import com.valdaza.file.manager.FileManagerConfig;
import com.valdaza.file.manager.archive.util.ArchiveUtils;
import com.valdaza.file.manager.archive.extract.RarArchiveUtils;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.task.extract.ArchiveType;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

final class ExtractToDirThread extends Thread {
	final FileOpenChoiceListener owner;
	ExtractToDirThread(FileOpenChoiceListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Looper.prepare();
		boolean success = false;
		if (owner.owner.fileType == FileType.ZIP || owner.owner.fileType == FileType.APK
				|| owner.owner.fileType == FileType.JAR) {
			try {
				// Only the zip branch creates the extract directory beforehand; the tar and RAR
				// branches use it as it is.
				new File(FileManagerConfig.extractDir).mkdirs();
				ArchiveUtils.extractZipEntry(owner.owner.path, FileManagerConfig.extractDir, owner.owner.name);
				success = true;
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (owner.owner.fileType == FileType.TAR) {
			// The ".gz" suffix selects gzip-compressed tar: "backup.tar.gz" gives GZIP,
			// "backup.tar" gives NONE.
			ArchiveType mode = (owner.owner.path.endsWith(".gz")) ? ArchiveType.GZIP
					: ArchiveType.NONE;
			success = ArchiveUtils.extractTarEntry(new File(owner.owner.path), new File(
					FileManagerConfig.extractDir), owner.owner.name, mode);
		} else if (owner.owner.fileType == FileType.RAR) {
			success = RarArchiveUtils.extractRarEntry(new File(owner.owner.path), new File(
					FileManagerConfig.extractDir), owner.owner.name);
		}

		if (success) {
			owner.owner.handler.sendEmptyMessage(2);
		} else {
			owner.owner.handler.sendEmptyMessage(3);
		}
		owner.owner.handler.sendEmptyMessage(1);
	}
}
