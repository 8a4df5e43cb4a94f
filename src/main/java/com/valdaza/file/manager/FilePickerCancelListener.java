package com.valdaza.file.manager;

import android.app.Activity;

import com.valdaza.file.manager.filelist.ActionCallback;

/**
 * Leaves the picker without a file (Back at the top folder, or Exit).
 */
final class FilePickerCancelListener implements ActionCallback {

	final FilePicker owner;

	FilePickerCancelListener(FilePicker filePicker) {
		owner = filePicker;
	}

	@Override
	public final void onAction() {
		// RESULT_CANCELED tells the calling app that no file was chosen.
		owner.setResult(Activity.RESULT_CANCELED);
		owner.finish();
	}
}
