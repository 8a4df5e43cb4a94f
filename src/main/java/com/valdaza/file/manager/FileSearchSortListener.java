package com.valdaza.file.manager;

import android.content.DialogInterface;

import com.valdaza.file.manager.sort.SortType;

/**
 * Applies the sort order picked in the "Sort by" dialog; the options are in SortType's order.
 */
final class FileSearchSortListener implements DialogInterface.OnClickListener {
	final FileSearch owner;

	FileSearchSortListener(FileSearch owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes SortType.values(), so the dialog items must list the types in declaration
		// order.
		owner.setSortOrder(SortType.values()[which]);
		dialog.dismiss();
	}
}
