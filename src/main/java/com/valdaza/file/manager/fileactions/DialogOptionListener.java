/*
 * Handles a pick in the "open as" dialog, whose seven items FileActions.createOpenAsDialog builds
 * in a fixed order. Index 5, the archive item, shows package details or hands the file to the
 * system installer. Index 6 opens a RootCommandDialog, and any other index opens the app chooser
 * with that item's mime tag.
 */
package com.valdaza.file.manager.fileactions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;

import java.util.List;

final class DialogOptionListener implements DialogInterface.OnClickListener {
	final FileActions owner;
	private final FileEntry file;
	private final List items;

	DialogOptionListener(FileActions owner, FileEntry file, List items) {
		this.owner = owner;
		this.file = file;
		this.items = items;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first, so each branch below opens its own window in its place.
		dialog.dismiss();
		// sixth entry: show package info, or fall back to the system installer
		if (which == 5) {
			RootBrowser fma = RootBrowser.getInstance();
			if (fma != null) {
				// ApkInfoDialog needs the file list of the current page; with no browser instance
				// or no page, the code falls through to the installer intent.
				FileList fl = RootBrowser.getPage(fma.getCurrentPageIndex());
				if (fl != null) {
					ApkInfoDialog apkInfo = new ApkInfoDialog(fl, file);
	                apkInfo.show();
	                return;
				}
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(file.getFile()),
				"application/vnd.android.package-archive");
			owner.context.startActivity(i);
		} else if (which == 6) {
			new RootCommandDialog(owner.context, file).show();
		} else {
			// Set the correct file type and open chooser
			String tag = (String) ((ListItem) items.get(which)).tag;
			owner.createAppChooserDialog(file, tag).show();
		}
	}
}
