/*
 * OK action of RenameDialog. It reads the typed name and renames the file within its own parent
 * folder through a MoveOperation in renaming mode.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.root.RootHelper;

import java.io.File;

final class RenameConfirmListener implements DialogInterface.OnClickListener {

	final RenameDialog owner;
	private final File file;
	private final MoveCallback callback;
	
	RenameConfirmListener(RenameDialog owner, File file, MoveCallback callback) {
		this.owner = owner;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ConfigurableDialog d = (ConfigurableDialog) dialog;
		String name = d.getInputField().getText().toString();
		// A blank name shows a toast and leaves the dialog open.
		if (name != null && name.trim().length() > 0) {
			// An unchanged name does nothing and also leaves the dialog open.
			if (!file.getName().equals(name)) {
				dialog.dismiss();
				String parent = file.getParent();
				// A file with no parent, such as the root, uses "/" as the parent folder.
				if (parent == null) {
					parent = "/";
				}
				File target = new File(parent, name);
				MoveOperation move = new MoveOperation(owner.context, file, target);
				move.setRenaming();
				move.setCallback(callback);
				// If the target exists, the overwrite prompt runs first, and its buttons set
				// overwrite before startTransfer.
				if (RootHelper.exists(target.getAbsolutePath())) {
					move.askOverwrite();
				} else {
					move.startTransfer();
				}
			}
		} else {
			Toast.makeText(owner.context, AppStrings.enterNameMessage, Toast.LENGTH_LONG).show();
		}
	}
}
