/*
 * Drives the browser activity under Robolectric through a full bookmark cycle in a temporary home
 * folder. It bookmarks a subfolder from its row's actions, opens that subfolder from the bookmarks
 * dialog, deletes the bookmark with a long press and then adds a new one through the folder
 * chooser. Each step checks both the dialog's list and what a freshly built BookmarkStore reports.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.apps.storage.StoragePaths;
import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.BookmarkStore;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
	/**
	 * Each test gets a new folder that JUnit deletes afterwards, so no bookmarked path points at
	 * files left by an earlier run.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the adapter rather than the laid-out child views, so every item counts even if it is
	 * not drawn; it gives an empty list when the adapter holds nothing.
	 */
	private static List<String> names(Dialog bookmarks) {
		ListView list = (ListView) bookmarks.findViewById(ViewIds.bookmark_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Bookmark) list.getAdapter().getItem(i)).getName());
		return names;
	}

	@Test
	public void bookmarkAFolderOpenItDeleteItAndAddOneFromTheChooser() throws Exception {
		File home = tmp.newFolder("home");
		File work = new File(home, "work");
		work.mkdir();
		RootBrowserActivity a = Robo.browse(home.getPath());
		FileList page = RootBrowser.getPage(0);
		Robo.act(page, "work", "Bookmark");
		assertEquals("work added to bookmarks", ShadowToast.getTextOfLatestToast());

		Robo.tap(a, ToolbarAction.BOOKMARKS);
		Dialog bookmarks = Robo.dialog();
		assertEquals(Arrays.asList("work"), names(bookmarks));
		ListView list = (ListView) bookmarks.findViewById(ViewIds.bookmark_list);
		// Position 0 is the only bookmark. The page must then list the work folder, and the dialog
		// must have closed.
		list.performItemClick(null, 0, 0);
		Robo.awaitListed(page, work.getPath());
		assertFalse(bookmarks.isShowing());

		// The dialog closed after opening the bookmark, so it is shown again for the delete.
		Robo.tap(a, ToolbarAction.BOOKMARKS);
		bookmarks = Robo.dialog();
		list = (ListView) bookmarks.findViewById(ViewIds.bookmark_list);
		// Calls the long-click listener directly with a null view; this is the path that asks for
		// confirmation before deleting.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("Delete the bookmark work?", Robo.dialogText(R.id.content_text));
		Robo.press(R.id.third_button);
		assertEquals(Arrays.asList(), names(bookmarks));
		assertEquals(View.VISIBLE, bookmarks.findViewById(ViewIds.empty_text).getVisibility());
		// A new BookmarkStore reads the stored bookmarks, so this shows the delete reached storage
		// and not just the adapter.
		assertTrue(new BookmarkStore(a).getBookmarks().isEmpty());

		// The folder must exist for the chooser to accept it. The assertion below expects
		// third_button to add exactly this path.
		new File(StoragePaths.externalStoragePath).mkdirs();
		bookmarks.findViewById(ViewIds.add_bookmark_button).performClick();
		Robo.press(R.id.third_button);
		assertEquals(1, names(bookmarks).size());
		assertEquals(StoragePaths.externalStoragePath,
				((Bookmark) new BookmarkStore(a).getBookmarks().get(0)).getLocation());
	}
}
