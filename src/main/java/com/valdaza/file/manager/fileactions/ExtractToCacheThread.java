/*
 * Worker thread that extracts one archive entry, given by the owning dialog's path, name and
 * fileType, into the cache directory and reports to that dialog's handler. ZIP, APK and JAR go
 * through the zip extractor, TAR through the tar extractor and RAR through the RAR extractor; any
 * other type counts as failure. On success message 0 carries the extracted file's absolute path
 * under the key "path", on failure message 3 is sent, and message 1 follows in both cases.
 */
package com.valdaza.file.manager.fileactions;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.file.manager.FileManagerConfig;
import com.valdaza.file.manager.archive.util.ArchiveUtils;
import com.valdaza.file.manager.archive.extract.RarArchiveUtils;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.task.extract.ArchiveType;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

final class ExtractToCacheThread extends Thread {
	final FileOpenChoiceListener owner;

	ExtractToCacheThread(FileOpenChoiceListener owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		Looper.prepare();
		boolean success = false;
		// Prefixing "/" lets File.getName return the last segment of the entry name: "docs/a.txt"
		// gives "a.txt", so the reported path is cacheDir/a.txt.
		File tmp = new File("/" + owner.owner.name);
		String name = tmp.getName();
		File out = new File(FileManagerConfig.cacheDir, name);
		new File(FileManagerConfig.cacheDir).mkdirs();
		
		if (owner.owner.fileType == FileType.ZIP || owner.owner.fileType == FileType.APK
				|| owner.owner.fileType == FileType.JAR) {
			try {
				ArchiveUtils.extractZipEntry(owner.owner.path, FileManagerConfig.cacheDir, owner.owner.name);
				success = true;
			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (owner.owner.fileType == FileType.TAR) {
			ArchiveType mode = (owner.owner.path.endsWith(".gz")) ? ArchiveType.GZIP
					: ArchiveType.NONE;
			success = ArchiveUtils.extractTarEntry(new File(owner.owner.path), new File(
					FileManagerConfig.cacheDir), owner.owner.name, mode);
		} else if (owner.owner.fileType == FileType.RAR) {
			// For RAR the reported path keeps the full entry name, e.g. cacheDir/docs/a.txt rather
			// than cacheDir/a.txt.
			out = new File(FileManagerConfig.cacheDir + "/" + owner.owner.name);
			success = RarArchiveUtils.extractRarEntry(new File(owner.owner.path), new File(
					FileManagerConfig.cacheDir), owner.owner.name);
		}

		if (success) {
			Message msg = owner.owner.handler.obtainMessage(0);
			Bundle data = new Bundle();
			data.putString("path", out.getAbsolutePath());
			msg.setData(data);
			msg.setTarget(owner.owner.handler);
			msg.sendToTarget();
		} else {
			owner.owner.handler.sendEmptyMessage(3);
		}
		owner.owner.handler.sendEmptyMessage(1);
	}
}
