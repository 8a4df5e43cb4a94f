/*
 * Starts the app the user picks in the app chooser and, when the remember box is checked and the
 * start worked, saves that app as the default for the file's extension. Each item's tag is the
 * array built by FileActions.createAppChooserDialog, holding the view intent, the package name and
 * the activity class name.
 */
package com.valdaza.file.manager.fileactions;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.FileUtils;

import java.util.List;

final class AppLaunchListener implements DialogInterface.OnClickListener {
	final FileActions owner;
	private final List items;
	private final FileEntry file;

	AppLaunchListener(FileActions owner, List items, FileEntry file) {
		this.owner = owner;
		this.items = items;
		this.file = file;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		Object[] tags = (Object[]) ((ListItem) items.get(which)).tag;
		Intent intent = (Intent) tags[0];
		String pkg = (String) tags[1];
		String cls = (String) tags[2];
		boolean started = false;
		try {
			// Every item of one chooser shares the same intent object, so this call replaces the
			// target that any earlier click set.
			intent.setClassName(pkg, cls);
			owner.context.startActivity(intent);
			started = true;
		} catch (ActivityNotFoundException e) {
			Log.e("FileActions", "Failed to start Context", e);
		}
		// The choice is saved only when the launch worked, so a failing app never becomes the
		// default for the extension.
		if (owner.rememberChoice && started) {
			FileActivityStore fileActivity = new FileActivityStore(owner.context);
			fileActivity.open(false);
			fileActivity.insert(FileUtils.getExtension(file.getName()), pkg, cls);
			fileActivity.close();
		}
		// On failure the dialog stays open, so the user can pick another app.
		if (started) {
			dialog.dismiss();
		} else {
			Toast.makeText(owner.context, owner.context
				.getString(AppStrings.toast_launch_failed), Toast.LENGTH_LONG)
				.show();
		}
	}
}
