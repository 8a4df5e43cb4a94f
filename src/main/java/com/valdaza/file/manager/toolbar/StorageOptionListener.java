/*
 * Opens the storage place picked from the storage popup, or the bookmarks dialog for the fixed
 * bookmarks entry.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.popup.OnActionItemClickListener;
import com.valdaza.popup.QuickActionMenu;

final class StorageOptionListener implements OnActionItemClickListener {
	final ActionMenu	menu;
	private final Object[][]	items;

	StorageOptionListener(ActionMenu menu, Object[][] items) {
		this.menu = menu;
		this.items = items;
	}

	@Override
	public final void onItemClick(QuickActionMenu dialog, int id, int which) {
		// 999 is the bookmarks entry
		if (which != 999) {
			String path = null;
			// Scans every row; a row matches when its icon id equals the clicked value. The last
			// matching row's resolved path is kept.
			for (int i = 0; i < items.length; i++) {
				path = which == (Integer) items[i][1] ? (String) items[i][3] : path;
			}
			// A match whose row had no existing path leaves path null, so nothing is loaded.
			if (path != null) menu.fileManager.loadDirectory(path);
		} else {
			menu.showBookmarksDialog();
		}
	}
}
