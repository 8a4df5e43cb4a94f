/*
 * Builds the result of a request for a folder shortcut. When a folder is chosen it makes an intent
 * that opens RootBrowserActivity at that path, adds a name and the folder icon, and sets it as the
 * FolderShortcut activity's OK result before finishing; a cancel of its own request finishes with
 * no result set, which Android reports as cancelled.
 */
package com.valdaza.file.manager;

import android.app.Activity;
import android.content.Intent;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileSelectListener;
import com.valdaza.file.manager.filelist.ResultListener;

import java.io.File;

/**
 * Returns a launcher shortcut that opens the selected folder in the root browser, or finishes
 * without one when the folder chooser is cancelled.
 */
final class FolderShortcutCreator implements FileSelectListener, ResultListener {

	final FolderShortcut owner;
	private final int requestId;

	FolderShortcutCreator(FolderShortcut folderShortcut, int requestId) {
		owner = folderShortcut;
		this.requestId = requestId;
	}

	@Override
	public final void onFileSelected(File dir) {
		Intent shortcut = new Intent("com.valdaza.root.browser.action.BROWSE_TO");
		shortcut.setClass(owner, RootBrowserActivity.class);
		shortcut.putExtra("browse_to_path", dir.getAbsolutePath());
		// A root folder has an empty getName(), so "/" is used as the label; /sdcard/Music is
		// labelled "Music".
		String name = dir.getName().length() == 0 ? "/" : dir.getName();
		Intent result = new Intent();
		result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
		result.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(owner, Drawables.folder));
		owner.setResult(Activity.RESULT_OK, result);
		owner.finish();
	}

	@Override
	public final void onCancelled(int requestCode) {
		// A cancel carrying any other request code is ignored and the activity stays open.
		if (requestCode == requestId)
			owner.finish();
	}
}
