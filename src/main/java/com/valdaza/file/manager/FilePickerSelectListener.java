package com.valdaza.file.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.file.manager.filelist.EntryClickListener;
import com.valdaza.file.manager.filelist.FileEntry;

/**
 * Returns the tapped file to the app that asked the picker for one.
 */
final class FilePickerSelectListener implements EntryClickListener {

	final FilePicker owner;

	FilePickerSelectListener(FilePicker filePicker) {
		owner = filePicker;
	}

	@Override
	public final void onEntryClick(FileEntry entry) {
		owner.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(entry.getFile())));
		owner.finish();
	}
}
