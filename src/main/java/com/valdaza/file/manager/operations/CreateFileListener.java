/*
 * OK button of NewItemDialog that creates the typed name inside the dialog's directory. It tries
 * plain java.io calls first, then falls back to root commands: a shell touch for files, or a
 * remount plus a root makeDirs for folders. On success the new File goes to the optional
 * NewItemCallback. A failure shows a toast.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class CreateFileListener implements DialogInterface.OnClickListener {

	final NewItemDialog owner;
	
	CreateFileListener(NewItemDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A blank or whitespace-only name only shows a toast. Because dismiss is reached only with
		// a valid name, the dialog stays open for another try.
		if (owner.name != null && !owner.name.trim().equals("")) {
			dialog.dismiss();
			boolean result = false;
			File newFile = new File(owner.directory, owner.name);
			if (owner.createFile) {
				try {
					result = newFile.createNewFile();
				} catch (IOException e) {
					// We will try again with root commands
				}
				// createNewFile returns false when the file already exists, and result also stays
				// false after an IOException, so both cases take the root path.
				if (!result) {
					// Try to create it another way
					String filepath = newFile.getAbsolutePath();
					File parent = new File(filepath).getParentFile();
					if (parent != null) {
						if (!parent.exists()) {
							// Parent folder(s) don't exist; create it
							RootFileOps.makeDirs(parent.getAbsolutePath());
						}
					}
					// Escape the characters the shell still interprets inside double quotes
					String quotedPath = filepath.replace("\\", "\\\\").replace("\"", "\\\"")
							.replace("$", "\\$").replace("`", "\\`");
					// The escaped path is wrapped in double quotes. For example, the name my"file
					// becomes my\"file inside the quotes.
					List cmds = RootFileOps.buildCommands(false,
										"touch \"" + quotedPath + "\"", "busybox");
					result = RootFileOps.runCommandList(cmds);
				}
			} else {
				result = newFile.mkdirs();
				// mkdirs also creates missing parents, and it returns false if the folder already
				// exists. That case also goes through the remount and root makeDirs.
				if (!result) {
					Remounter.remount(newFile.getAbsolutePath(), "rw");
					result = RootFileOps.makeDirs(newFile.getAbsolutePath());
				}
			}
			// The listener is optional; with none set, a success is silent.
			if (result) {
				if (owner.listener != null) {
					owner.listener.onCreated(newFile);
				}
			} else {
				Toast.makeText(owner.context, AppStrings.operationFailed,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(owner.context, AppStrings.enterNameMessage,
					Toast.LENGTH_LONG).show();
		}
	}
}
