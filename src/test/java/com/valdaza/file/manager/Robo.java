package com.valdaza.file.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helpers: start the browser as the app's BROWSE_TO intent does, wait for the worker threads
 * that post to the main looper, read a page's rows and save a screenshot.
 */
public final class Robo {

	/**
	 * Starts the browser on the path and waits until page 0 has a path and at least one row.
	 */
	public static RootBrowserActivity browse(String path) {
		Intent intent = new Intent("com.valdaza.root.browser.action.BROWSE_TO");
		intent.putExtra("browse_to_path", path);
		ActivityController<RootBrowserActivity> c = Robolectric.buildActivity(RootBrowserActivity.class, intent);
		final RootBrowserActivity a = c.setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				FileList page = RootBrowser.getPage(0);
				// Page 0 can still be null until the browser has created it.
				return page != null && page.currentPath != null && !page.adapter.getFiles().isEmpty();
			}
		});
		return a;
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		// 20000 ms, so a stuck wait ends after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				// Runs what worker threads have posted before the condition is checked.
				ShadowLooper.idleMainLooper();
				if (condition.call())
					return;
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting");
				// Gives the worker threads time to post more.
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until the row is listed on the page, or until it is gone. */
	public static void awaitRow(final FileList page, final String name, final boolean listed) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names(page).contains(name) == listed;
			}
		});
	}

	/** Waits until a toast with the text has been shown. */
	public static void awaitToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Waits until the page has listed the folder and shown it in its path bar. */
	public static void awaitListed(final FileList page, final String path) {
		// Path bar tags end in "/": "/sdcard" is matched as "/sdcard/", and the last crumb must
		// carry it.
		final String tag = path.endsWith("/") ? path : path + "/";
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewGroup bar = (ViewGroup) page.rootView.findViewById(ViewIds.NAVIGATION_LAYOUT);
				int n = bar.getChildCount();
				return path.equals(page.currentPath) && n > 0
						&& tag.equals(bar.getChildAt(n - 1).getTag());
			}
		});
	}

	/** Clicks the button of the action in a toolbar row. */
	public static void tap(View bar, ToolbarAction action) {
		ViewGroup row = (ViewGroup) bar;
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i).getTag() == action) {
				row.getChildAt(i).performClick();
				return;
			}
		throw new AssertionError("no button for " + action);
	}

	/** Clicks the button of the action in the activity's action row. */
	public static void tap(Activity activity, ToolbarAction action) {
		tap(activity.findViewById(ViewIds.actionBar), action);
	}

	public static AbsListView list(FileList page) {
		// The grid mode shows its rows in the grid view, every other mode in the list view.
		return (AbsListView) page.rootView.findViewById(
				page.viewMode == ViewMode.SIMPLE_GRIDVIEW ? ViewIds.GRID_VIEW : ViewIds.LIST_VIEW);
	}

	public static int position(FileList page, String name) {
		// Positions follow the adapter, with ".." counted as a row.
		int pos = names(page).indexOf(name);
		if (pos < 0)
			throw new AssertionError(name + " is not listed in " + names(page));
		return pos;
	}

	public static void tapRow(FileList page, String name) {
		AbsListView list = list(page);
		int pos = position(page, name);
		// Child views are counted from the first visible row: row 12 with row 10 first visible is
		// child 2.
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
	}

	public static void longPressRow(FileList page, String name) {
		AbsListView list = list(page);
		int pos = position(page, name);
		list.getOnItemLongClickListener().onItemLongClick(list,
				list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
	}

	/** The rows of the popup menu shown last. */
	public static ViewGroup popupRows() {
		// The popup's content holds the rows in its first child.
		return (ViewGroup) ((ViewGroup) popup().getContentView()).getChildAt(0);
	}

	public static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks the row titled so in the item list of the dialog shown last. */
	public static void pick(String title) {
		Dialog d = dialog();
		AbsListView list = (AbsListView) d.findViewById(
				d.findViewById(R.id.list_view).getVisibility() == View.VISIBLE ? R.id.list_view : R.id.grid_view);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String t = ((ListItem) list.getAdapter().getItem(i)).title;
			titles.add(t);
			if (title.equals(t)) {
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				return;
			}
		}
		throw new AssertionError("no item " + title + " in " + titles);
	}

	/** Long-presses the row and picks the action from its menu. */
	public static void act(FileList page, String name, String action) {
		longPressRow(page, name);
		pick(action);
	}

	/** Clicks one of the dialog's buttons: R.id.first_button, second_button or third_button. */
	public static void press(int button) {
		dialog().findViewById(button).performClick();
	}

	public static String dialogText(int id) {
		return ((android.widget.TextView) dialog().findViewById(id)).getText().toString();
	}

	public static List<String> names(FileList page) {
		List<String> names = new ArrayList<String>();
		for (Object o : page.adapter.getFiles())
			names.add(((FileEntry) o).getName());
		return names;
	}

	public static void shot(View root, String file) throws IOException {
		// Runs up to one second of pending main-looper work so the view is drawn complete.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// The view must be laid out; a zero width or height makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality value has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
