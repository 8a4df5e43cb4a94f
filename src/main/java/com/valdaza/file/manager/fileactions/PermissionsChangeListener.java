/*
 * Callback for the permissions editor: on success the entry's permission string is replaced and
 * the adapter redraws the list; on failure nothing changes.
 */
package com.valdaza.file.manager.fileactions;

import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.operations.PermissionsCallback;

final class PermissionsChangeListener implements PermissionsCallback {
	final ActionClickListener parent;

	PermissionsChangeListener(ActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(FileEntry file, boolean success, String perms) {
		if (success) {
			file.setPermissions(perms);
			parent.menu.manager.adapter.notifyDataSetChanged();
		}
	}
}
