/*
 * Handles the new-item popup by opening a NewItemDialog in the folder being viewed.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.file.manager.operations.NewItemDialog;
import com.valdaza.popup.OnActionItemClickListener;
import com.valdaza.popup.QuickActionMenu;

final class NewItemOptionListener implements OnActionItemClickListener {
	final ActionMenu	menu;

	NewItemOptionListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(QuickActionMenu dialog, int id, int which) {
		// Dispatch is on the item id. Id 0 opens the dialog with false and a folder callback, id 1
		// with true and a file callback, and any other id does nothing.
		switch (id) {
		case 0:
			NewItemDialog newDir = new NewItemDialog(menu.context,
					menu.fileManager.currentPath, false);
			newDir.setCallback(new FolderCreatedListener(this));
			newDir.show();
			break;
		case 1:
			NewItemDialog newFile = new NewItemDialog(menu.context,
					menu.fileManager.currentPath, true);
			newFile.setCallback(new FileCreatedListener(this));
			newFile.show();
			break;
		}
	}
}
