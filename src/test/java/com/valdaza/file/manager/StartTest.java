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

		Robo.browse(dir.getPath());

		FileList page = RootBrowser.getPage(0);
		assertEquals(dir.getPath(), page.currentPath);
		assertEquals(Arrays.asList("..", "sub", "a.txt", "b.txt"), Robo.names(page));
	}
}
