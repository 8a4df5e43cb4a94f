/*
 * Checks the database viewer path from the browser down to a table's columns. A database is made
 * with the sqlite3 command-line program and tapped in the browser's first page. The table list
 * activity is built from the intent that tap starts, and the table viewer from the intent the
 * first table row starts. Both load their data in the background, so each check waits first.
 * Column pages are read from the static SqliteTableViewer.tableFragments map, keyed by the
 * lower-case column name.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.sqlite.SqliteTableViewer;
import com.valdaza.file.manager.sqlite.TableListActivity;
import com.valdaza.file.manager.sqlite.TablePage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SqliteTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Before loading the list may have no adapter; that gives an empty list, which the waits below
	 * treat as not ready yet.
	 */
	private static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			items.add((String) list.getAdapter().getItem(i));
		return items;
	}

	@Test
	public void databaseListsItsTablesAndATableItsColumns() throws Exception {
		File home = tmp.newFolder("home");
		File db = new File(home, "people.db");
		// sqlite3 must be on the PATH; waiting for exit code 0 makes sure the file is written
		// before the browser lists the folder.
		Process p = new ProcessBuilder("sqlite3", db.getPath(),
				"create table people(name text, age int); insert into people values('ann', 31), ('bob', 42);"
						+ " create table pets(kind text);").start();
		assertEquals(0, p.waitFor());

		Robo.browse(home.getPath());
		FileList page = RootBrowser.getPage(0);
		Robo.tapRow(page, "people.db");
		Intent tables = Shadows.shadowOf(RootBrowser.getInstance()).getNextStartedActivity();
		final TableListActivity list = Robolectric.buildActivity(TableListActivity.class, tables).setup().get();
		final ListView tableList = (ListView) list.findViewById(ViewIds.list_view);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !items(tableList).isEmpty();
			}
		});
		// With "people" at index 0, the click below opens the people table with its two columns.
		assertEquals(Arrays.asList("people", "pets"), items(tableList));

		tableList.performItemClick(null, 0, 0);
		Intent table = Shadows.shadowOf(list).getNextStartedActivity();
		final SqliteTableViewer viewer = Robolectric.buildActivity(SqliteTableViewer.class, table).setup().get();
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both the tab indicator and at least one column page must exist before the pager
				// and the map are read.
				return viewer.findViewById(ViewIds.tabIndicator) != null
						&& SqliteTableViewer.tableFragments.size() > 0;
			}
		});
		ViewPager pager = (ViewPager) viewer.findViewById(ViewIds.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		// Page titles are upper-case, while the map keys below stay lower-case ("name", "age").
		assertEquals("NAME", pager.getAdapter().getPageTitle(0));
		assertEquals("AGE", pager.getAdapter().getPageTitle(1));
		assertEquals(Arrays.asList("ann", "bob"), items(((TablePage) SqliteTableViewer.tableFragments.get("name")).listView));
		// The "age" page is only awaited after switching to it, rather than assumed to exist
		// already.
		pager.setCurrentItem(1);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SqliteTableViewer.tableFragments.get("age") != null;
			}
		});
		// Integer column values come back as the strings "31" and "42".
		assertEquals(Arrays.asList("31", "42"), items(((TablePage) SqliteTableViewer.tableFragments.get("age")).listView));
	}
}
