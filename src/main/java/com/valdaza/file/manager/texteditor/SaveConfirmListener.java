package com.valdaza.file.manager.texteditor;

import android.content.DialogInterface;

// user pressed save button in dialog
final class SaveConfirmListener implements DialogInterface.OnClickListener {
	final TextEditor editor;

	SaveConfirmListener(TextEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The flag makes TextEditorHandler finish the activity once the save reports success.
		editor.closeAfterSave = true; // this is to close the editor
													// after saving as the user
													// has pressed the back
													// button
		editor.startSaving();
		dialog.dismiss();
	}
}
