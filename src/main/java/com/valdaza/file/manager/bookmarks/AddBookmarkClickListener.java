/*
 * Opens a directory-picking dialog when the add-bookmark button is clicked, and hands the chosen
 * entry to a listener that saves the bookmark and refreshes the panel.
 */
package com.valdaza.file.manager.bookmarks;

import android.view.View;

import com.valdaza.file.manager.filelist.DialogFactory;
import com.valdaza.file.manager.filelist.FileSelectListener;

final class AddBookmarkClickListener implements View.OnClickListener {
	
	final BookmarksPanel panel;

	AddBookmarkClickListener(BookmarksPanel panel) {

		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {

		final DialogFactory factory = new DialogFactory(panel.context);
		final FileSelectListener fileSelectListener = new AddBookmarkFileListener(this);
		factory.setFileSelectListener(fileSelectListener);
		// The factory gets the listener before the dialog is built, so the dialog is created
		// already wired to report the choice.
		factory.createDialog(1).show();
	}
}
