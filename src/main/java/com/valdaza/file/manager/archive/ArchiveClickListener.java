/*
 * Handles the confirm button of the archive dialog. It reads the name, type and level spinners
 * from the shared ArchiveDialog, adds the matching file extension, picks a free file in the
 * dialog's path, then configures and starts an ArchiveJob. The level spinner position means a
 * compression level for zip and a compression type for tar, matching the lists
 * FormatSelectionListener loads.
 */
package com.valdaza.file.manager.archive;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

final class ArchiveClickListener implements DialogInterface.OnClickListener {
	
	final ArchiveDialog dialog;
	
	ArchiveClickListener(ArchiveDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String fileName = this.dialog.nameField.getText().toString();
		// An empty name shows a toast and returns before anything is dismissed or built.
		if (fileName.equals("")) {
			Toast.makeText(this.dialog.context, this.dialog.context.getString(AppStrings.noNameMessage),
					Toast.LENGTH_LONG).show();
			return;
		}
		dialog.dismiss();
		ArchiveType type = null;
		int level = this.dialog.levelSpinner.getSelectedItemPosition();
		// Type position 1 is tar; position 0 and any other position fall through to zip.
		switch (this.dialog.typeSpinner.getSelectedItemPosition()) {
		case 1:
			type = ArchiveType.Tar;
			// The level picks the tar suffix, so "docs" at level 1 becomes "docs.tar.gz". A name
			// that already ends in it is kept, and a level above 3 adds no suffix.
			switch (level) {
			case 0:
				if (!fileName.endsWith(".tar"))
					fileName += ".tar";
				break;
			case 1:
				if (!fileName.endsWith(".tar.gz"))
					fileName += ".tar.gz";
				break;
			case 2:
				if (!fileName.endsWith(".tar.bz2"))
					fileName += ".tar.bz2";
				break;
			case 3:
				if (!fileName.endsWith(".tar.lz"))
					fileName += ".tar.lz";
				break;
			default:
				break;
			}
			break;
		case 0:
		default:
			type = ArchiveType.Zip;
			if (!fileName.endsWith(".zip"))
				fileName += ".zip";
			break;
		}

		File f = new File(this.dialog.path, fileName);
		// An existing target is not overwritten but swapped for the file
		// FileUtils.getUniqueCopyFile returns.
		if (f.exists())
			f = FileUtils.getUniqueCopyFile(f.getAbsolutePath(), "Copy");
		ArchiveJob job = new ArchiveJob(this.dialog.context, f, this.dialog.files, type);
		if (this.dialog.callback != null)
			job.setCallback(this.dialog.callback);

		if (this.dialog.observer != null)
			job.setObserver(this.dialog.observer);
		switch (type) {
		case Zip:
			// Zip positions map 0 to Normal, 1 to Fast, 2 to Good, 3 to Best and 4 to None; any
			// other position sets no level.
			switch (level) {
			case 0:
				job.setCompressionLevel(CompressionLevel.Normal);
				break;
			case 1:
				job.setCompressionLevel(CompressionLevel.Fast);
				break;
			case 2:
				job.setCompressionLevel(CompressionLevel.Good);
				break;
			case 3:
				job.setCompressionLevel(CompressionLevel.Best);
				break;
			case 4:
				job.setCompressionLevel(CompressionLevel.None);
				break;
			}
			break;
		case Tar:
			// Tar positions 0 to 3 map to None, GZip, BZip2 and Lzma, in the same order as the
			// suffixes chosen above.
			switch (level) {
			case 0:
				job.setCompressionType(CompressionType.None);
				break;
			case 1:
				job.setCompressionType(CompressionType.GZip);
				break;
			case 2:
				job.setCompressionType(CompressionType.BZip2);
				break;
			case 3:
				job.setCompressionType(CompressionType.Lzma);
				break;
			}
			break;
		}
		// Archiving starts only after the callback, observer and compression settings are in
		// place.
		job.startArchiving();
	}
}
