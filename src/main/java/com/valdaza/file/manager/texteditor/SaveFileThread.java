/*
 * Background save that writes the editor's current text to its file, optionally keeping a .bak
 * copy of the previous contents, and reports the outcome to the editor's handler.
 */
package com.valdaza.file.manager.texteditor;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.root.FileInfo;
import com.valdaza.apps.root.FilePermissions;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

final class SaveFileThread extends Thread {
	final TextEditor editor;

	SaveFileThread(TextEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		Looper.prepare();
		String text = editor.editText.getText().toString();
		String filePath = editor.file.getAbsolutePath();
		File backupFile = new File(filePath + ".bak");
		boolean success = false;
		// When the path isn't writable, the mount is switched to read-write. The original mode,
		// owner and group are captured before writing and reapplied afterwards. The mount is then
		// set back to read-only.
		if (FileUtils.canWriteTo(filePath)) {
			// normal user save
			if (editor.backupOnSave)
				FileUtils.copyFile(editor.file, backupFile);
			success = TextEditor.saveFile(editor, editor.file, text);
		} else {
			// root save
			Remounter.remount(filePath, "rw");
			FileInfo origInfo = FilePermissions
					.getFileInfo(filePath);
			if (editor.backupOnSave)
				RootFileOps.copyRecursive(editor.file, backupFile);
			success = TextEditor.saveFile(editor, editor.file, text);
			if (origInfo != null) {
				RootFileOps.changeMode(filePath, origInfo.octal);
				if (origInfo.owner != null)
					RootFileOps.changeOwner(filePath, origInfo.owner);
				if (origInfo.group != null)
					RootFileOps.changeGroup(filePath, origInfo.group);
			}
			Remounter.remount(filePath, "ro");
		}
		// Message 2 carries the result under "saved", and message 1 follows to hide the progress
		// indicator.
		Message saved = editor.handler.obtainMessage(2);
		Bundle data = new Bundle();
		data.putBoolean("saved", success);
		saved.setData(data);
		editor.handler.sendMessage(saved);
		editor.handler.sendEmptyMessage(1);
	}
}
