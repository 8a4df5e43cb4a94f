/*
 * Tests RootBrowserPrefs, opened by building an activity from the intent the browser starts on its
 * PREFERENCES button. Preference clicks go straight to each preference's click listener, and the
 * dialogs they open are driven through Robo. The tests check that a choice is written to the
 * default shared preferences, that the settings screen shows it, and that the browser follows it:
 * on a fresh start for the home folder, or when it comes back from pause for a display switch.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Captures the intent the browser started and builds the settings activity from it, as the
	 * system would.
	 */
	private static RootBrowserPrefs openPrefs(RootBrowserActivity browser) {
		Robo.tap(browser, ToolbarAction.PREFERENCES);
		Intent intent = Shadows.shadowOf(browser).getNextStartedActivity();
		return Robolectric.buildActivity(RootBrowserPrefs.class, intent).setup().get();
	}

	/**
	 * Invokes the preference's click listener directly rather than clicking its row.
	 */
	private static void click(RootBrowserPrefs prefs, String key) {
		Preference p = prefs.getPreferenceScreen().findPreference(key);
		p.getOnPreferenceClickListener().onPreferenceClick(p);
	}

	@Test
	public void homeFolderChoosersSaveThePageStarts() throws Exception {
		File home = tmp.newFolder("home");
		final File target = new File(home, "target");
		target.mkdir();
		// Thirty subfolders make the list longer than the dialog, so the test can check that the
		// select button is not pushed out of view.
		for (int i = 0; i < 30; i++)
			new File(target, "room" + i).mkdir();
		prefs().edit().putString("fb_home_directory_p1", home.getPath()).commit();
		RootBrowserActivity browser = Robo.browse(home.getPath());
		RootBrowserPrefs prefs = openPrefs(browser);
		assertEquals(home.getPath(), prefs.getPreferenceScreen().findPreference("first_panel_dir").getSummary());

		click(prefs, "first_panel_dir");
		final ListView list = (ListView) Robo.dialog().findViewById(ViewIds.LIST_VIEW);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two rows at the start: ".." and target.
				return list.getAdapter().getCount() == 2;
			}
		});
		// Row 1 is target; clicking it opens the folder inside the chooser.
		list.performItemClick(null, 1, 1);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// 31 rows is ".." plus the 30 subfolders; row 0 must point to target's parent,
				// which shows the listing is of target.
				return list.getAdapter().getCount() == 31
						&& ((FileEntry) list.getAdapter().getItem(0)).getPath().equals(target.getParent());
			}
		});
		View select = Robo.dialog().findViewById(R.id.third_button);
		int[] at = new int[2];
		select.getLocationInWindow(at);
		// The select button must have a height and its bottom edge must lie inside the dialog
		// window, even with the long list.
		assertTrue(select.getHeight() > 0 && at[1] + select.getHeight() <= Robo.dialog().getWindow().getDecorView().getHeight());
		Robo.press(R.id.third_button);
		// Selecting writes the path under fb_home_directory_p1 and shows it as the preference's
		// summary.
		assertEquals(target.getPath(), prefs().getString("fb_home_directory_p1", null));
		assertEquals(target.getPath(), prefs.getPreferenceScreen().findPreference("first_panel_dir").getSummary());

		// A browser started without a path must open page 0 at the saved folder.
		ActivityController<RootBrowserActivity> c = Robolectric.buildActivity(RootBrowserActivity.class).setup();
		Robo.awaitListed(RootBrowser.getPage(0), target.getPath());
	}

	@Test
	public void exploreArchivesSavesTheThreeSwitches() {
		RootBrowserActivity browser = Robo.browse("/");
		RootBrowserPrefs prefs = openPrefs(browser);
		click(prefs, "fb_explore_archives");
		// Picking TAR flips its switch; the defaults given below are the opposite of the expected
		// values, so each check only passes if a value was actually written.
		Robo.pick("TAR");
		Robo.press(R.id.third_button);
		assertTrue(prefs().getBoolean("fb_explore_zip_files", false));
		assertFalse(prefs().getBoolean("fb_explore_tar_files", true));
		assertTrue(prefs().getBoolean("fb_explore_rar_files", false));
	}

	@Test
	public void aChangedDisplaySettingRefreshesThePagesOnReturn() throws Exception {
		File home = tmp.newFolder("home");
		// Same intent as Robo.browse, built here so the controller is kept for the later lifecycle
		// calls.
		Intent browse = new Intent("com.valdaza.root.browser.action.BROWSE_TO").putExtra("browse_to_path", home.getPath());
		ActivityController<RootBrowserActivity> c = Robolectric.buildActivity(RootBrowserActivity.class, browse).setup();
		FileList page = RootBrowser.getPage(0);
		Robo.awaitListed(page, home.getPath());
		View bar = page.rootView.findViewById(ViewIds.NAVIGATION_BAR);
		assertEquals(View.VISIBLE, bar.getVisibility());

		RootBrowserPrefs prefs = openPrefs(c.get());
		((CheckBoxPreference) prefs.getPreferenceScreen().findPreference("fb_show_navigation_bar")).setChecked(false);
		// x is created while the browser is not looking, so only a refresh on return can list it.
		new File(home, "x").createNewFile();
		// The lifecycle round trip is what makes the browser check for changed settings.
		c.pause().stop().restart().start().resume();
		assertEquals(View.GONE, bar.getVisibility());
		Robo.awaitRow(page, "x", true);
		assertEquals(Arrays.asList("..", "x"), Robo.names(page));
		// The flag is cleared once the pages have been refreshed, so a later return does not
		// reload them again.
		assertFalse(RootBrowserPrefs.settingsChanged);
	}
}
