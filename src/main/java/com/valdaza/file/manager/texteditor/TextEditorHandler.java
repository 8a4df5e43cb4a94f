/*
 * Applies the worker threads' results to the editor UI on the thread that built the activity,
 * keyed by message code: 0 shows the loaded text, 1 hides progress, and 2 reports a save.
 */
package com.valdaza.file.manager.texteditor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;

final class TextEditorHandler extends Handler {
	final TextEditor editor;

	TextEditorHandler(TextEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // set the text for the EditText view
			editor.editText.setText(editor.originalText);
			// The watcher is attached only after setText, so filling the field doesn't count as a
			// user edit.
			editor.editText.addTextChangedListener(editor.textWatcher);
			break;
		case 1: // dismiss the dialog
			if (editor.progressDialog != null)
				editor.progressDialog.dismiss();
			editor.setProgressVisible(false);
			break;
		case 2: // file was saved
			if (msg.getData().getBoolean("saved")) {
				editor.modified = false;
				editor.getSupportActionBar().setTitle(editor.file.getName());
				// The saved text becomes the new baseline that TextChangeWatcher compares against.
				editor.originalText = editor.editText.getText().toString();
				Toast.makeText(editor.getApplicationContext(),
						editor.getString(AppStrings.fileSaved, editor.file.getName()),
						Toast.LENGTH_SHORT).show();
				// This is set when saving from the back-button prompt, so the activity closes only
				// after a successful write.
				if (editor.closeAfterSave)
					editor.finish();
			} else {
				Toast.makeText(editor.getApplicationContext(),
						editor.getString(AppStrings.fileNotSaved, editor.file.getName()),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
