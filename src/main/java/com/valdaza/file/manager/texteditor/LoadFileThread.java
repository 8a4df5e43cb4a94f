/*
 * Background loader that fills the editor's originalText, then posts message 0 to show that text
 * and message 1 to close the loading dialog.
 */
package com.valdaza.file.manager.texteditor;

import com.valdaza.file.manager.filetype.ManifestDecoder;

import java.io.IOException;

final class LoadFileThread extends Thread {
	final TextEditor editor;

	LoadFileThread(TextEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		boolean xml = false;
		if (editor.file.getName().equals("AndroidManifest.xml")) {
			try {
				editor.originalText = ManifestDecoder.decode(editor.file.getAbsolutePath());
				xml = true;
			} catch (IOException e) {
				xml = false;
			}
		}
		// A manifest that fails to decode falls back to the plain read below.
		if (!xml) {
			editor.originalText = TextEditor.readFileContents(editor.file);
		}

		editor.handler.sendEmptyMessage(0); // set the text
		editor.handler.sendEmptyMessage(1); // dismiss the dialog
	}
}
