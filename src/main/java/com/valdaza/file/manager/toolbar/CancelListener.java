/*
 * Cancel button of the bookmark delete prompt: it only closes the dialog.
 */
package com.valdaza.file.manager.toolbar;

import android.content.DialogInterface;

final class CancelListener implements android.content.DialogInterface.OnClickListener {
	final BookmarkLongClickHandler	parent;

	CancelListener(BookmarkLongClickHandler handler) {
		parent = handler;
	}

	/**
	 * The bookmark is untouched; the parent reference is not used here.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
