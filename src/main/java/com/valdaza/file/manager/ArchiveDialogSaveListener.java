/*
 * Save button of the archive-type dialog: closes it, then stores the three pending explore flags
 * under their preference keys.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;

final class ArchiveDialogSaveListener implements DialogInterface.OnClickListener {

	final ArchivePrefsClickListener owner;

	ArchiveDialogSaveListener(ArchivePrefsClickListener archivePrefsClickListener) {
		owner = archivePrefsClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// These keys are the ones ArchivePrefsClickListener reads back, so the next opening shows
		// what was saved.
		owner.owner.prefs.putBoolean("fb_explore_zip_files", owner.owner.exploreZipFiles);
		owner.owner.prefs.putBoolean("fb_explore_tar_files", owner.owner.exploreTarFiles);
		owner.owner.prefs.putBoolean("fb_explore_rar_files", owner.owner.exploreRarFiles);
	}
}
