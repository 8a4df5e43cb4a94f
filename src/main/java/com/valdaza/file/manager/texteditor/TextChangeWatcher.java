/*
 * Tracks whether the editor text differs from the loaded text, and marks the action bar title with
 * a leading asterisk while it does.
 */
package com.valdaza.file.manager.texteditor;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
	final TextEditor editor;

	TextChangeWatcher(TextEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The first change after a load or save sets the flag without comparing. Later changes
		// clear it only when the text again equals originalText.
		if (!editor.modified) {
			editor.modified = true;
			editor.getSupportActionBar().setTitle("* " + editor.file.getName());
		} else if (editor.originalText.equals(editor.editText.getText()
				.toString())) {
			editor.modified = false;
			editor.getSupportActionBar().setTitle(editor.file.getName());
		}
	}
}
