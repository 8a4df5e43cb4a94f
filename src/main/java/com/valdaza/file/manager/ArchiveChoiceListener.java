/*
 * Records each tick in the archive-type dialog into the preferences screen's pending explore
 * flags; nothing is stored until the save button runs.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;

final class ArchiveChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final ArchivePrefsClickListener owner;

	ArchiveChoiceListener(ArchivePrefsClickListener archivePrefsClickListener) {
		owner = archivePrefsClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int pos, boolean checked) {
		// Positions follow the checked array built in ArchivePrefsClickListener: 0 zip, 1 tar, 2
		// rar; any other position is ignored.
		switch (pos) {
		case 0:
			// Handle ZIP
			owner.owner.exploreZipFiles = checked;
			break;
		case 1:
			// Handle TAR
			owner.owner.exploreTarFiles = checked;
			break;
		case 2:
			// Handle RAR
			owner.owner.exploreRarFiles = checked;
			break;
		}
	}
}
