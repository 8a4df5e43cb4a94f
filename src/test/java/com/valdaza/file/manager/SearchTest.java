/*
 * Drives the search screen end to end under Robolectric. It builds a temporary folder tree that
 * contains a symlink pointing back to its own top, opens the browser there, and builds the search
 * activity from the intent that the toolbar's search action starts. It then types queries and
 * reads the names back from the result list's adapter. Results arrive asynchronously, so each
 * query typed with type must be followed by awaitResults before the list is checked.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the names from the adapter rather than from visible rows, so every result counts even
	 * if it is not laid out; each item must be a FileEntry or the cast throws.
	 */
	private static List<String> results(FileSearch search) {
		ListView list = (ListView) search.findViewById(ViewIds.resultList);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((FileEntry) list.getAdapter().getItem(i)).getName());
		return names;
	}

	private static void type(FileSearch search, String query) {
		((EditText) search.findViewById(ViewIds.searchBox)).setText(query);
	}

	/**
	 * Waits in two phases: first until at least count names exist, then about two more seconds (20
	 * rounds of 100 ms), so extra matches would be listed and make the exact-list assertions fail.
	 */
	private static void awaitResults(final FileSearch search, final int count) {
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return results(search).size() >= count;
			}
		});
		// Long enough for a search that loops through a symlink to report more.
		for (int i = 0; i < 20; i++) {
			// Idling runs whatever the search posted to the main looper, and the sleep gives work
			// off the main thread time to post more.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	@Test
	public void searchFindsNamesBelowTheFolderSortsAndOpensThem() throws Exception {
		File home = tmp.newFolder("home");
		new File(home, "deep").mkdir();
		Files.write(new File(home, "notes.txt").toPath(), "n".getBytes());
		Files.write(new File(home, "deep/NOTES-2.md").toPath(), "m".getBytes());
		Files.write(new File(home, "deep/other.txt").toPath(), "o".getBytes());
		Files.write(new File(home, "run.sh").toPath(), "echo hi".getBytes());
		// deep/loop points back to home, so a walk that followed links would reach notes.txt again
		// below home/deep/loop; the exact two-name result below rules that out.
		Files.createSymbolicLink(new File(home, "deep/loop").toPath(), home.toPath());

		RootBrowserActivity a = Robo.browse(home.getPath());
		Robo.tap(a, ToolbarAction.SEARCH);
		Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
		// Robolectric only records the started intent, so the search activity is built by hand
		// from that same intent, which carries the folder as "search_path".
		assertEquals(home.getPath(), intent.getStringExtra("search_path"));
		FileSearch search = Robolectric.buildActivity(FileSearch.class, intent).setup().get();

		// One letter is below the two-letter minimum, so only the status text changes.
		type(search, "n");
		assertEquals("Type at least two letters to search",
				((android.widget.TextView) search.findViewById(ViewIds.statusText)).getText().toString());
		// "NO" matches notes.txt and NOTES-2.md regardless of case, and not other.txt or run.sh;
		// the two names first differ where "-" (45) meets "." (46), so NOTES-2.md comes first.
		type(search, "NO");
		awaitResults(search, 2);
		assertEquals(Arrays.asList("NOTES-2.md", "notes.txt"), results(search));

		// Menu item 1 offers the sort choices; Z–A reverses the two names already listed.
		Shadows.shadowOf(search).clickMenuItem(1);
		Robo.pick("Name (Z–A)");
		assertEquals(Arrays.asList("notes.txt", "NOTES-2.md"), results(search));

		ListView list = (ListView) search.findViewById(ViewIds.resultList);
		// After the Z–A sort, row 0 is notes.txt, and tapping it opens a dialog titled with its
		// name.
		list.performItemClick(null, 0, 0);
		assertEquals("notes.txt", Robo.dialogText(R.id.title));

		// A new query replaces the old results; "run" matches only run.sh.
		type(search, "run");
		awaitResults(search, 1);
		assertEquals(Arrays.asList("run.sh"), results(search));
		list.performItemClick(null, 0, 0);
		// For run.sh the dialog's content text is the file's full path.
		assertEquals(new File(home, "run.sh").getPath(), Robo.dialogText(R.id.content_text));

		// The home item finishes the search activity.
		Shadows.shadowOf(search).clickMenuItem(android.R.id.home);
		assertTrue(search.isFinishing());
	}
}
