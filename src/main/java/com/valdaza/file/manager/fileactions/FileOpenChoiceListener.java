package com.valdaza.file.manager.fileactions;

import android.content.DialogInterface;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.DialogBuilder;

/**
 * Item 0 extracts the entry to the cache folder and opens it; item 1 extracts it to the extract
 * folder.
 */
final class FileOpenChoiceListener implements DialogInterface.OnClickListener {
	final FileOpenDialog owner;

	FileOpenChoiceListener(FileOpenDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Kept on the owner so its handler can dismiss it on message 1. Not cancelable, so it
		// stays up until then.
		owner.progressDialog = new DialogBuilder(owner.context)
				.setTitleResource(AppStrings.extractTitle)
				.setProgressMessage(owner.context.getString(AppStrings.extractingFile, owner.name))
				.setCancelable(false)
				.show();
		// Any index other than 0 extracts to the folder.
		if (which == 0)
			new ExtractToCacheThread(this).start();
		else
			new ExtractToDirThread(this).start();
	}
}
