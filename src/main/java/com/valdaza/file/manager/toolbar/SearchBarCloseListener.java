/*
 * Close button of the search bar: it hides the bar and puts back the file list held before
 * filtering.
 */
package com.valdaza.file.manager.toolbar;

import android.view.View;

final class SearchBarCloseListener implements View.OnClickListener {
	final ActionMenu	menu;

	SearchBarCloseListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		menu.toggleSearchBar();
		// The adapter's items are replaced with the saved tempFiles, then notifyDataSetChanged
		// redraws the list.
		menu.fileManager.adapter.getItems().clear();
		menu.fileManager.adapter.getItems().addAll(menu.fileManager.tempFiles);
		menu.fileManager.adapter.notifyDataSetChanged();
	}
}
