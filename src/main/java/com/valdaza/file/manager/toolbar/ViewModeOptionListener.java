/*
 * Applies the choice from the view-mode popup to the file list.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.popup.OnActionItemClickListener;
import com.valdaza.popup.QuickActionMenu;

final class ViewModeOptionListener implements OnActionItemClickListener {
	final ActionMenu	menu;

	ViewModeOptionListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(QuickActionMenu dialog, int id,
			int which) {
		// Ids 0, 1 and 2 select the detailed list, simple list and simple grid; any other id
		// leaves the view mode unchanged.
		switch (id) {
		case 0:
			menu.fileManager.setViewMode(ViewMode.DETAILED_LISTVIEW);
			break;
		case 1:
			menu.fileManager.setViewMode(ViewMode.SIMPLE_LISTVIEW);
			break;
		case 2:
			menu.fileManager.setViewMode(ViewMode.SIMPLE_GRIDVIEW);
			break;
		}
	}
}
