/*
 * Handles a long press on a bookmark by asking whether to delete it, with delete and cancel
 * buttons wired to their own listeners.
 */
package com.valdaza.file.manager.toolbar;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.BookmarkLongPressListener;
import com.valdaza.file.manager.bookmarks.BookmarksPanel;

final class BookmarkLongClickHandler implements BookmarkLongPressListener {
	final ActionMenu	menu;

	BookmarkLongClickHandler(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onBookmarkLongPressed(final BookmarksPanel panel, final Bookmark item) {
		// The dialog shows the bookmark's name in the title and the prompt; delete sits on the
		// third button and cancel on the first.
		new DialogBuilder(menu.context)
				.setTitle(item.getName())
				.setIconResource(AppDrawables.ic_bookmark)
				.setContentText(menu.context.getString(AppStrings.delete_bookmark_prompt,
						item.getName()))
				.setThirdButton(
						menu.context.getString(AppStrings.delete),
						new DeleteOkListener(this, panel, item))
				.setFirstButton(
						menu.context.getString(AppStrings.cancel),
						new CancelListener(this)).show();
	}
}
