/*
 * Dialog button handler that abandons unsaved edits: it closes the prompt, then finishes the
 * editor activity without saving.
 */
package com.valdaza.file.manager.texteditor;

import android.content.DialogInterface;

final class DiscardListener implements DialogInterface.OnClickListener {
	final TextEditor editor;

	DiscardListener(TextEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		editor.finish();
	}
}
