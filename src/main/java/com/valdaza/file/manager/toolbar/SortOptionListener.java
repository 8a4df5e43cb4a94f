/*
 * Applies the choice from the sort popup to the file list, mapping each item position to a sort
 * type. The folders-first item is handled as a toggle that re-sorts with the current sort type.
 */
package com.valdaza.file.manager.toolbar;

import android.widget.ImageView;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.sort.SortType;
import com.valdaza.popup.OnActionItemClickListener;
import com.valdaza.popup.QuickActionMenu;

final class SortOptionListener implements OnActionItemClickListener {
	final ActionMenu	menu;

	SortOptionListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(QuickActionMenu dialog, int id, int which) {
		// Switches on the position, which matches the order of the addActionItem calls in
		// showSortMenu.
		switch (which) {
		case 0:
			menu.fileManager.setSortType(SortType.NAME_ASC);
			break;
		case 1:
			menu.fileManager.setSortType(SortType.NAME_DESC);
			break;
		case 2:
			menu.fileManager.setSortType(SortType.SIZE_ASC);
			break;
		case 3:
			menu.fileManager.setSortType(SortType.SIZE_DESC);
			break;
		case 4:
			menu.fileManager.setSortType(SortType.DATE_ASC);
			break;
		case 5:
			menu.fileManager.setSortType(SortType.DATE_DESC);
			break;
		case 6:
			menu.fileManager.setSortType(SortType.TYPE_ASC);
			break;
		case 7:
			menu.fileManager.setSortType(SortType.TYPE_DESC);
			break;
		case 8:
			// Toggles the flag and updates the checkbox icon of the open popup's item 8 in place.
			// Setting the current sort type again then re-sorts with the new flag.
			menu.fileManager.foldersFirst = !menu.fileManager.foldersFirst;
			ImageView folderIcon = (ImageView) dialog.getActionItem(8).getView()
					.findViewById(ViewIds.action_item_image);
			if (menu.fileManager.foldersFirst) {
				folderIcon.setImageResource(AppDrawables.ic_checkbox_on);
			} else {
				folderIcon.setImageResource(AppDrawables.ic_checkbox_off);
			}
			menu.fileManager.setSortType(menu.fileManager.sortType);
			break;

		}
	}
}
