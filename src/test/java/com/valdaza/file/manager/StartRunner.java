package com.valdaza.file.manager;

import android.preference.PreferenceManager;

import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: RootBrowserActivity opened on the folder given as -Dbrowse=..., prints the rows
 * of the first page and saves a screenshot to target/start.png; -Dutils.url=... sets the address
 * the helper binaries are downloaded from. See README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
	@Test
	public void start() throws Exception {
		// Without -Dbrowse the listing starts at "/".
		String folder = System.getProperty("browse", "/");
		String utils = System.getProperty("utils.url");
		// The download address is stored only when given; otherwise the saved value stays.
		if (utils != null)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("fb_utils_download_url", utils).commit();
		RootBrowserActivity activity = Robo.browse(folder);
		FileList page = RootBrowser.getPage(0);
		System.out.println("Listing of " + page.currentPath + ":");
		for (String name : Robo.names(page))
			System.out.println("  " + name);
		// The path is relative to the working folder, and target/ must exist for the file to be
		// written.
		Robo.shot(activity.getWindow().getDecorView(), "target/start.png");
		System.out.println("Screenshot: target/start.png");
	}
}
