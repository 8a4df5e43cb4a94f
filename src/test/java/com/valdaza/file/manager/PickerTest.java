/*
 * Tests the two activities that borrow the file list for other apps: FilePicker, started by
 * GET_CONTENT or PICK, and FolderShortcut, started by CREATE_SHORTCUT. Each shows the list in a
 * dialog whose rows load in the background, so awaitRow polls the dialog's list before any tap.
 * Tapping a file finishes the picker with RESULT_OK and that file's URI, while backing out cancels
 * it. A folder shortcut result carries a BROWSE_TO intent, which is then fed to a new
 * RootBrowserActivity to show that it opens the folder.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.apps.storage.StoragePaths;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/**
	 * Returns the adapter index of the first entry with that name, or -1; entries are compared by
	 * FileEntry name.
	 */
	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((FileEntry) list.getAdapter().getItem(i)).getName().equals(name))
				return i;
		return -1;
	}

	/**
	 * The dialog's list is filled later, so this polls until the row exists, then returns the list
	 * for the tap.
	 */
	private static ListView awaitRow(Dialog d, final String name) {
		final ListView list = (ListView) d.findViewById(ViewIds.LIST_VIEW);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return position(list, name) >= 0;
			}
		});
		return list;
	}

	/**
	 * Sends both halves of a back press, as a dialog acts on the key-up only after seeing the
	 * matching key-down.
	 */
	private static void back(Dialog d) {
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void pickerReturnsTheTappedFileAndBackAtTheTopCancels() throws Exception {
		File ext = Environment.getExternalStorageDirectory();
		ext.mkdirs();
		File file = new File(ext, "photo.jpg");
		file.createNewFile();
		Activity picker = Robolectric.buildActivity(FilePicker.class, new Intent(Intent.ACTION_GET_CONTENT)).setup().get();
		Dialog d = Robo.dialog();
		ListView list = awaitRow(d, "photo.jpg");
		// Clicking the row directly by index, with no row view, is enough for the picker to pick
		// the file.
		list.performItemClick(null, position(list, "photo.jpg"), 0);
		ShadowActivity shadow = Shadows.shadowOf(picker);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(Uri.fromFile(file), shadow.getResultIntent().getData());

		picker = Robolectric.buildActivity(FilePicker.class, new Intent(Intent.ACTION_PICK)).setup().get();
		d = Robo.dialog();
		awaitRow(d, "photo.jpg");
		// GO_HOME moves the picker to a folder that lists tmp; awaiting that row makes sure the
		// move is done before pressing back.
		Robo.tap(d.findViewById(ViewIds.bottomToolbar), ToolbarAction.GO_HOME);
		awaitRow(d, "tmp");
		back(d);
		// The test expects two back presses from there to finish the picker with RESULT_CANCELED.
		back(d);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(picker).getResultCode());
	}

	@Test
	public void folderShortcutOpensTheBrowserThereAndCancelFinishes() throws Exception {
		File ext = new File(StoragePaths.externalStoragePath);
		new File(ext, "inside").mkdirs();
		Activity shortcut = Robolectric.buildActivity(FolderShortcut.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		awaitRow(Robo.dialog(), "inside");
		Robo.press(R.id.third_button);
		assertTrue(shortcut.isFinishing());
		Intent result = Shadows.shadowOf(shortcut).getResultIntent();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(shortcut).getResultCode());
		// The shortcut is named after the folder it opens.
		assertEquals(ext.getName(), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent open = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.valdaza.root.browser.action.BROWSE_TO", open.getAction());

		// Feeding the shortcut's intent to a new browser must open page 0 at that folder.
		Robolectric.buildActivity(RootBrowserActivity.class, open).setup();
		Robo.awaitListed(RootBrowser.getPage(0), ext.getPath());

		final Activity cancelled = Robolectric.buildActivity(FolderShortcut.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		// The first button cancels; the activity may finish only after posted work runs, so the
		// test polls instead of asserting at once.
		Robo.press(R.id.first_button);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cancelled.isFinishing();
			}
		});
	}
}
