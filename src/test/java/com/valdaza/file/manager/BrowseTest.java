/*
 * Exercises the root browser's navigation and list controls against a small fixture: a home folder
 * holding sub/inner and three files. The files' sizes and modification times are chosen so that
 * orderings by name, size and time all differ. Tests start the activity on a path and take a page
 * from RootBrowser. They tap rows or toolbar actions, wait until the page lists the expected
 * folder, and then compare row names. Preferences are written before the activity starts, so it
 * sees them at launch.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File dir;
	private String home, sub;

	@Before
	public void files() throws Exception {
		dir = tmp.newFolder("home");
		home = dir.getPath();
		sub = home + "/sub";
		new File(dir, "sub/inner").mkdirs();
		// a.txt gets 1 byte and the newest time, b.zip 3 bytes and the oldest, c.apk 2 bytes and
		// the middle time.
		write("a.txt", 1, 3000);
		write("b.zip", 3, 1000);
		write("c.apk", 2, 2000);
	}

	private void write(String name, int size, long time) throws Exception {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
		// setLastModified takes milliseconds, so 3000 becomes 3,000,000,000 ms; only the relative
		// order of the three times matters here.
		f.setLastModified(time * 1000000L);
	}

	/**
	 * Booleans go through putBoolean, and any other value is cast to String, which throws for
	 * other types. commit writes synchronously, so an activity started next reads the new value.
	 */
	private static void pref(String key, Object value) {
		android.content.SharedPreferences.Editor e = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		if (value instanceof Boolean)
			e.putBoolean(key, (Boolean) value);
		else
			e.putString(key, (String) value);
		e.commit();
	}

	/**
	 * Drops the parent row so that sort checks compare only real entries; remove(Object) deletes
	 * just the first match.
	 */
	private static List<String> files(FileList page) {
		List<String> names = Robo.names(page);
		names.remove("..");
		return names;
	}

	/**
	 * Leaves sub three ways (the ".." row, UP_DIR and the back key), waiting for the home listing
	 * after each. The last assertion expects ".." first, then folders, then files by name.
	 */
	@Test
	public void folderRowUpRowUpButtonAndBackKeyBrowse() {
		RootBrowserActivity a = Robo.browse(home);
		FileList page = RootBrowser.getPage(0);
		Robo.tapRow(page, "sub");
		Robo.awaitListed(page, sub);
		assertEquals(Arrays.asList("..", "inner"), Robo.names(page));
		Robo.tapRow(page, "..");
		Robo.awaitListed(page, home);
		Robo.tapRow(page, "sub");
		Robo.awaitListed(page, sub);
		Robo.tap(a, ToolbarAction.UP_DIR);
		Robo.awaitListed(page, home);
		Robo.tapRow(page, "sub");
		Robo.awaitListed(page, sub);
		a.onBackPressed();
		Robo.awaitListed(page, home);
		assertEquals(Arrays.asList("..", "sub", "a.txt", "b.zip", "c.apk"), Robo.names(page));
	}

	@Test
	public void aLinkWithARelativeTargetOpensItsFolder() throws Exception {
		// The link target "sub" is relative, so it must be resolved against the link's own folder
		// for the tap to list inner.
		java.nio.file.Files.createSymbolicLink(new File(dir, "rel").toPath(), new File("sub").toPath());
		Robo.browse(home);
		FileList page = RootBrowser.getPage(0);
		Robo.tapRow(page, "rel");
		Robo.awaitRow(page, "inner", true);
	}

	/**
	 * At "/" the first back press only shows a toast and the second finishes. A second activity
	 * started after the preference changes finishes on the first press.
	 */
	@Test
	public void backAtTheTopWarnsFirstThenLeavesAsThePreferenceSays() {
		RootBrowserActivity a = Robo.browse("/");
		a.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());

		pref("fb_on_back_pressed_behavior", "exit_on_first_attempt");
		RootBrowserActivity b = Robo.browse("/");
		b.onBackPressed();
		assertTrue(b.isFinishing());
	}

	/**
	 * Two GO_BACK steps walk from inner back to home, and GO_FRWD replays them in the same order.
	 */
	@Test
	public void backForwardHomeAndRefresh() throws Exception {
		RootBrowserActivity a = Robo.browse(home);
		final FileList page = RootBrowser.getPage(0);
		Robo.tapRow(page, "sub");
		Robo.awaitListed(page, sub);
		Robo.tapRow(page, "inner");
		Robo.awaitListed(page, sub + "/inner");
		Robo.tap(a, ToolbarAction.GO_BACK);
		Robo.awaitListed(page, sub);
		Robo.tap(a, ToolbarAction.GO_BACK);
		Robo.awaitListed(page, home);
		Robo.tap(a, ToolbarAction.GO_FRWD);
		Robo.awaitListed(page, sub);
		Robo.tap(a, ToolbarAction.GO_FRWD);
		Robo.awaitListed(page, sub + "/inner");

		// GO_HOME is expected to list the folder the activity was started on.
		Robo.tap(a, ToolbarAction.GO_HOME);
		Robo.awaitListed(page, home);

		// A file created outside the app appears only after REFRESH, which is why the wait follows
		// the tap.
		new File(dir, "new.txt").createNewFile();
		Robo.tap(a, ToolbarAction.REFRESH);
		Robo.awaitRow(page, "new.txt", true);
	}

	@Test
	public void breadcrumbSegmentListsThatFolder() {
		Robo.browse(home);
		final FileList page = RootBrowser.getPage(0);
		Robo.tapRow(page, "sub");
		Robo.awaitListed(page, sub);
		// With sub shown, the last breadcrumb child is sub and the one before it is home. The wait
		// compares against home + "/" because currentPath then carries a trailing slash.
		ViewGroup bar = (ViewGroup) page.rootView.findViewById(ViewIds.NAVIGATION_LAYOUT);
		View segment = bar.getChildAt(bar.getChildCount() - 2);
		assertEquals("home", ((TextView) segment.findViewById(ViewIds.NAVIGATION_ITEM_TEXT)).getText().toString());
		segment.performClick();
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (home + "/").equals(page.currentPath) && Robo.names(page).contains("a.txt");
			}
		});
	}

	/**
	 * "TX" keeps only a.txt, so matching ignores case and also hides ".." and the folder. Closing
	 * restores the rows at once, but the toolbar hides only later, so that step is awaited.
	 */
	@Test
	public void filterKeepsMatchingRowsAndCloseRestoresThem() {
		RootBrowserActivity a = Robo.browse(home);
		final FileList page = RootBrowser.getPage(0);
		Robo.tap(a, ToolbarAction.FILTER);
		assertEquals(View.VISIBLE, page.toolbarLayout.getVisibility());
		((EditText) page.rootView.findViewById(ViewIds.PATH_FIELD)).setText("TX");
		assertEquals(Arrays.asList("a.txt"), Robo.names(page));

		page.rootView.findViewById(ViewIds.search_bar_close).performClick();
		assertEquals(Arrays.asList("..", "sub", "a.txt", "b.zip", "c.apk"), Robo.names(page));
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.toolbarLayout.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void sortPopupOrdersRowsAndTogglesFoldersFirst() {
		RootBrowserActivity a = Robo.browse(home);
		FileList page = RootBrowser.getPage(0);
		// For this fixture the eight rows give: name ascending and descending (a,b,c / c,b,a),
		// size (a,c,b / b,c,a), time (b,c,a / a,c,b), and extension apk/txt/zip (c,a,b / b,a,c).
		String[][] orders = {
				{ "sub", "a.txt", "b.zip", "c.apk" }, { "sub", "c.apk", "b.zip", "a.txt" },
				{ "sub", "a.txt", "c.apk", "b.zip" }, { "sub", "b.zip", "c.apk", "a.txt" },
				{ "sub", "b.zip", "c.apk", "a.txt" }, { "sub", "a.txt", "c.apk", "b.zip" },
				{ "sub", "c.apk", "a.txt", "b.zip" }, { "sub", "b.zip", "a.txt", "c.apk" } };
		// The popup is opened again on every pass, and the i-th row must yield the i-th expected
		// order.
		for (int i = 0; i < orders.length; i++) {
			Robo.tap(a, ToolbarAction.SORT_TYPE);
			Robo.popupRows().getChildAt(i).performClick();
			assertEquals("order " + i, Arrays.asList(orders[i]), files(page));
		}
		Robo.tap(a, ToolbarAction.SORT_TYPE);
		// Child 1 of each popup row is its label. The last row picked, 7, must show this text
		// color to mark it as current.
		TextView current = (TextView) ((ViewGroup) Robo.popupRows().getChildAt(7)).getChildAt(1);
		assertEquals(0xFF33B5E5, current.getCurrentTextColor());

		Robo.tap(a, ToolbarAction.SORT_TYPE);
		Robo.popupRows().getChildAt(0).performClick();
		Robo.tap(a, ToolbarAction.SORT_TYPE);
		// Row 8 turns folders-first off after name order was restored, so sub sorts among the
		// files and lands last. This click leaves the popup showing.
		Robo.popupRows().getChildAt(8).performClick();
		assertEquals(Arrays.asList("a.txt", "b.zip", "c.apk", "sub"), files(page));
		assertTrue(Robo.popup().isShowing());
	}

	@Test
	public void viewModePopupSwitchesListsAndGrid() {
		RootBrowserActivity a = Robo.browse(home);
		final FileList page = RootBrowser.getPage(0);
		// The list and grid views are looked up once; the checks below rely on switching modes
		// toggling their visibility, not replacing them.
		View listView = page.rootView.findViewById(ViewIds.LIST_VIEW);
		View gridView = page.rootView.findViewById(ViewIds.GRID_VIEW);
		assertEquals(View.VISIBLE, ((ViewGroup) listView).getChildAt(2).findViewById(ViewIds.file_row).getVisibility());

		Robo.tap(a, ToolbarAction.FILE_VIEW);
		Robo.popupRows().getChildAt(1).performClick();
		// Rows are rebuilt after the switch, so the wait fetches the list again. In this mode the
		// third row's file_row part is hidden, yet the list view itself stays visible.
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = ((ViewGroup) Robo.list(page)).getChildAt(2);
				return row != null && row.findViewById(ViewIds.file_row).getVisibility() == View.GONE;
			}
		});
		assertEquals(View.VISIBLE, listView.getVisibility());

		Robo.tap(a, ToolbarAction.FILE_VIEW);
		Robo.popupRows().getChildAt(2).performClick();
		assertEquals(View.GONE, listView.getVisibility());
		assertEquals(View.VISIBLE, gridView.getVisibility());

		Robo.tap(a, ToolbarAction.FILE_VIEW);
		Robo.popupRows().getChildAt(0).performClick();
		assertEquals(View.VISIBLE, listView.getVisibility());
		assertEquals(View.GONE, gridView.getVisibility());
	}

	@Test
	public void storageBarShowsTheMountWithUsedAndFreeSpace() throws Exception {
		pref("fb_show_storage_bar", true);
		// The canonical path resolves links, so the mount found is the one holding the real
		// folder, and the sizes are registered for that mount point.
		String mount = Remounter.findMountForPath(dir.getCanonicalPath()).mountPoint;
		// Robolectric's StatFs knows only the sizes registered with it: 1000 blocks, 300 free.
		ShadowStatFs.registerStats(mount, 1000, 400, 300);
		Robo.browse(home);
		final FileList page = RootBrowser.getPage(0);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.rootView.findViewById(ViewIds.STORAGE_LAYOUT).getVisibility() == View.VISIBLE;
			}
		});
		android.content.Context c = RuntimeEnvironment.getApplication();
		assertEquals(mount, text(page, ViewIds.STORAGE_NAME));
		// Used space is total minus available blocks: 1000 − 300 = 700. Free shows the 300
		// available blocks, so the 400 free blocks never appear.
		assertEquals(Formatter.formatShortFileSize(c, 700L * ShadowStatFs.BLOCK_SIZE) + " used",
				text(page, ViewIds.USED_SPACE));
		assertEquals(Formatter.formatShortFileSize(c, 300L * ShadowStatFs.BLOCK_SIZE) + " free",
				text(page, ViewIds.FREE_SPACE));
	}

	private static String text(FileList page, int id) {
		return ((TextView) page.rootView.findViewById(id)).getText().toString();
	}

	@Test
	public void storagePopupOpensAPlaceAndTheBookmarks() {
		RootBrowserActivity a = Robo.browse(home);
		FileList page = RootBrowser.getPage(0);
		Robo.tap(a, ToolbarAction.JUMP_TO_DIR);
		ViewGroup rows = Robo.popupRows();
		View root = null;
		// Finds the row whose label reads "Root" instead of relying on its position; without such
		// a row, root stays null and the click throws.
		for (int i = 0; i < rows.getChildCount(); i++)
			if ("Root".equals(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText()))
				root = rows.getChildAt(i);
		root.performClick();
		Robo.awaitListed(page, "/");

		Robo.tap(a, ToolbarAction.JUMP_TO_DIR);
		rows = Robo.popupRows();
		// The last row of this popup opens the bookmarks dialog rather than a folder.
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		Dialog bookmarks = Robo.dialog();
		assertTrue(bookmarks.isShowing());
		assertEquals(View.VISIBLE, bookmarks.findViewById(ViewIds.bookmark_list).getVisibility());
	}

	@Test
	public void multiSelectTogglesRowsAndSwitchesTheBottomToolbar() {
		RootBrowserActivity a = Robo.browse(home);
		FileList page = RootBrowser.getPage(0);
		View bottom = page.rootView.findViewById(ViewIds.bottomToolbar);
		Robo.tap(a, ToolbarAction.MULTI_SEL);
		// Runs main-looper tasks due within 200 ms, so the delayed switch to the selection toolbar
		// has taken place before the checks.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, page.rootView.findViewById(ViewIds.bottomToolbarScroll).getVisibility());
		assertEquals(FileManagerConfig.selectionToolbarActions.length, ((ViewGroup) bottom).getChildCount());

		Robo.tapRow(page, "a.txt");
		assertEquals(Arrays.asList("a.txt"), selected(page));
		Robo.tap(bottom, ToolbarAction.SELECT_ALL);
		// SELECT_ALL picks the folder and every file but not the ".." row, in list order.
		assertEquals(Arrays.asList("sub", "a.txt", "b.zip", "c.apk"), selected(page));
		Robo.tap(bottom, ToolbarAction.UNSELECT_ALL);
		assertEquals(Arrays.asList(), selected(page));
		Robo.tapRow(page, "b.zip");
		Robo.tap(bottom, ToolbarAction.CANCEL_MULTI_SEL);
		assertEquals(Arrays.asList(), selected(page));
		assertFalse(page.selectionMode);
		assertEquals(View.GONE, page.rootView.findViewById(ViewIds.bottomToolbarScroll).getVisibility());

		// Cancelling at once, before the delayed toolbar work has run, must still leave selection
		// mode once the looper idles.
		Robo.tap(a, ToolbarAction.MULTI_SEL);
		Robo.tap(bottom, ToolbarAction.CANCEL_MULTI_SEL);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(page.selectionMode);
	}

	private static List<String> selected(FileList page) {
		List<String> names = new java.util.ArrayList<String>();
		for (Object o : page.getSelectedFiles())
			names.add(((FileEntry) o).getName());
		return names;
	}

	/**
	 * The second page takes its start folder from the page-two home preference. Navigating on it
	 * must leave the first page's currentPath as it was.
	 */
	@Test
	public void eachPageBrowsesItsOwnFolder() throws Exception {
		File other = tmp.newFolder("other");
		new File(other, "deep").mkdir();
		pref("fb_home_directory_p2", other.getPath());
		RootBrowserActivity a = Robo.browse(home);
		FileList first = RootBrowser.getPage(0);
		a.findViewById(ViewIds.viewPager);
		((android.support.v4.view.ViewPager) a.findViewById(ViewIds.viewPager)).setCurrentItem(1);
		FileList second = RootBrowser.getPage(1);
		Robo.awaitListed(second, other.getPath());
		assertEquals(Arrays.asList("..", "deep"), Robo.names(second));

		Robo.tapRow(second, "deep");
		Robo.awaitListed(second, other.getPath() + "/deep");
		// UP_DIR from the activity toolbar acts on the page now shown, which is page 1.
		Robo.tap(a, ToolbarAction.UP_DIR);
		Robo.awaitListed(second, other.getPath());
		assertEquals(home, first.currentPath);
	}

	/**
	 * Native graphics mode makes real bitmap decoding run. Fifty zero bytes under a .png name
	 * cannot decode, so once a thumbnail is set it must be the very same object as the type icon.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anImageThatCannotBeDecodedKeepsItsTypeIcon() throws Exception {
		write("broken.png", 50, 4000);
		Robo.browse(home);
		final FileEntry broken = (FileEntry) RootBrowser.getPage(0).adapter.getFiles()
				.get(Robo.position(RootBrowser.getPage(0), "broken.png"));
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return broken.getThumbnail() != null;
			}
		});
		assertTrue(broken.getThumbnail() == broken.getIcon());
	}

	@Test
	public void exitLeavesWithoutSelectingRows() {
		RootBrowserActivity a = Robo.browse(home);
		FileList page = RootBrowser.getPage(0);
		// Exit finishes the activity without marking any row as selected.
		Robo.tap(a, ToolbarAction.EXIT);
		assertTrue(a.isFinishing());
		assertEquals(Arrays.asList(), selected(page));
	}
}
