/*
 * Opens the browser on a temporary folder and checks that the first page shows that path, with
 * rows in the order "..", then the subfolder, then the files by name. One file name contains a
 * space and a colon, and its modification time is set with touch.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;

import com.valdaza.file.manager.filelist.FileList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void browseToListsTheFolderThroughToolbox() throws Exception {
		File dir = tmp.newFolder("start");
		new File(dir, "sub").mkdir();
		new File(dir, "a.txt").createNewFile();
		new File(dir, "b.txt").createNewFile();
		File timed = new File(dir, "c 10:20.txt");
		// The space and colon in "c 10:20.txt", whose time stamp also reads 10:20, must reach the
		// last row unchanged.
		assertEquals(0, Runtime.getRuntime().exec(new String[] { "touch", "-d", "2020-05-06 10:20", timed.getPath() }).waitFor());

		Robo.browse(dir.getPath());

		FileList page = RootBrowser.getPage(0);
		assertEquals(dir.getPath(), page.currentPath);
		assertEquals(Arrays.asList("..", "sub", "a.txt", "b.txt", "c 10:20.txt"), Robo.names(page));
	}
}
