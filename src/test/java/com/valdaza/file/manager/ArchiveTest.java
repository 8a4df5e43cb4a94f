/*
 * Drives the file browser end to end under Robolectric against archives built in a temporary home
 * folder. The tests browse into zip, jar, tar, gzipped tar and rar files, open and extract single
 * entries, extract whole archives, cancel or background an extraction, and create zip and tar
 * archives at several levels. Setup runs before each test and opens the browser on home. The
 * helpers poll the page's row names or the file system, so each step waits for the background work
 * that the previous tap started.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File home;
	private RootBrowserActivity activity;
	private FileList page;

	/**
	 * Known contents that every archive stores, compared byte for byte after extraction.
	 */
	private static final byte[] README = "read me\n".getBytes();
	private static final byte[] TOP = "top file\n".getBytes();

	@Before
	public void archives() throws Exception {
		home = tmp.newFolder("home");
		// pack.jar gets the same entries as pack.zip and is expected to list the same way.
		zip(new File(home, "pack.zip"));
		zip(new File(home, "pack.jar"));
		tar(new TarArchiveOutputStream(new FileOutputStream(new File(home, "pack.tar"))), true);
		// flat.tar omits the docs/ entry, yet extracting it must still produce docs/readme.txt.
		tar(new TarArchiveOutputStream(new FileOutputStream(new File(home, "flat.tar"))), false);
		tar(new TarArchiveOutputStream(new GzipCompressorOutputStream(
				new FileOutputStream(new File(home, "packed.tar.gz")))), true);
		// The rar is copied from the test resources, and the tests expect it to hold the same
		// docs/readme.txt and top.txt.
		InputStream rar = getClass().getResourceAsStream("/archives/sample.rar");
		Files.copy(rar, new File(home, "pack.rar").toPath());
		activity = Robo.browse(home.getPath());
		// Page 0 is the browser page that the tests tap on.
		page = RootBrowser.getPage(0);
	}

	private static void zip(File file) throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		// An explicit folder entry precedes its file; putNextEntry closes the previous entry, so
		// docs/ stays empty.
		out.putNextEntry(new ZipEntry("docs/"));
		out.putNextEntry(new ZipEntry("docs/readme.txt"));
		out.write(README);
		out.putNextEntry(new ZipEntry("top.txt"));
		out.write(TOP);
		out.close();
	}

	/** A tar of docs/readme.txt and top.txt, with or without an entry for the folder. */
	private static void tar(TarArchiveOutputStream out, boolean folderEntry) throws Exception {
		if (folderEntry) {
			out.putArchiveEntry(new TarArchiveEntry("docs/"));
			out.closeArchiveEntry();
		}
		add(out, "docs/readme.txt", README);
		add(out, "top.txt", TOP);
		out.close();
	}

	private static void add(TarArchiveOutputStream out, String name, byte[] data) throws Exception {
		TarArchiveEntry e = new TarArchiveEntry(name);
		// The tar header records the size, so it is set before the entry is opened, and the bytes
		// written must match it.
		e.setSize(data.length);
		out.putArchiveEntry(e);
		out.write(data);
		out.closeArchiveEntry();
	}

	private static byte[] bytes(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}

	/**
	 * Polls until the row names equal names exactly and in order. If waiting gives up with an
	 * AssertionError, the list is compared once more so that the failure shows the rows actually
	 * listed.
	 */
	private void await(final String... names) {
		try {
			Robo.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return Robo.names(page).equals(Arrays.asList(names));
				}
			});
		} catch (AssertionError e) {
			assertEquals(Arrays.asList(names), Robo.names(page));
		}
	}

	private static void awaitFile(final File f) {
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return f.isFile();
			}
		});
	}

	@Test
	public void browseEachKindOfArchive() {
		for (String name : new String[] { "pack.zip", "pack.jar", "pack.tar", "packed.tar.gz", "pack.rar" }) {
			Robo.tapRow(page, name);
			// An archive opens like a folder: a .. row, then docs and top.txt.
			await("..", "docs", "top.txt");
			Robo.tapRow(page, "docs");
			await("..", "readme.txt");
			Robo.tapRow(page, "..");
			await("..", "docs", "top.txt");
			// From the archive's top level, .. returns to the real home folder.
			Robo.tapRow(page, "..");
			Robo.awaitListed(page, home.getPath());
		}
	}

	@Test
	public void refreshAndBreadcrumbInsideATarKeepListingIt() {
		Robo.tapRow(page, "pack.tar");
		Robo.tapRow(page, "docs");
		await("..", "readme.txt");
		// Refreshing while inside the tar must keep showing the tar's folder rather than a folder
		// on disk.
		Robo.tap(activity, ToolbarAction.REFRESH);
		await("..", "readme.txt");
		ViewGroup bar = (ViewGroup) page.rootView.findViewById(ViewIds.NAVIGATION_LAYOUT);
		// The first breadcrumb leads to the archive's top level, as the next check expects.
		bar.getChildAt(0).performClick();
		await("..", "docs", "top.txt");
	}

	@Test
	public void openAndExtractAFileInsideEachKind() throws Exception {
		for (String name : new String[] { "pack.zip", "packed.tar.gz", "pack.rar" }) {
			Robo.tapRow(page, name);
			await("..", "docs", "top.txt");
			Robo.tapRow(page, "top.txt");
			Robo.pick("Open");
			// The progress dialog is remembered so that the wait can tell when a different dialog,
			// the app chooser, has replaced it.
			final android.app.Dialog progress = Robo.dialog();
			Robo.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return Robo.dialog() != progress;
				}
			});
			Robo.pick("Root Browser");
			// Opening starts an activity whose data is the copy made in the cache folder.
			Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
			File cached = new File(opened.getData().getPath());
			assertEquals(new File(FileManagerConfig.cacheDir, "top.txt"), cached);
			assertArrayEquals(TOP, bytes(cached));

			Robo.tapRow(page, "docs");
			Robo.tapRow(page, "readme.txt");
			Robo.pick("Extract");
			// Extracting one entry keeps its folder path for rar but not for zip or tar.gz.
			File extracted = new File(FileManagerConfig.extractDir,
					name.equals("pack.rar") ? "docs/readme.txt" : "readme.txt");
			awaitFile(extracted);
			assertArrayEquals(README, bytes(extracted));
			Robo.awaitToast("Extraction complete");
			extracted.delete();
			// The page is reset to home so that the next archive is tapped from there.
			page.loadDirectory(home.getPath());
			Robo.awaitListed(page, home.getPath());
		}
	}

	@Test
	public void extractWholeArchivesIntoNewFolders() throws Exception {
		// Each pair maps an archive to the folder it extracts into; only the last extension is
		// dropped, so packed.tar.gz goes to packed.tar.
		String[][] kinds = { { "pack.zip", "pack" }, { "flat.tar", "flat" }, { "packed.tar.gz", "packed.tar" },
				{ "pack.rar", "pack" } };
		for (String[] kind : kinds) {
			Robo.act(page, kind[0], "Extract");
			// The confirmation dialog's positive button must read Extract before it is pressed.
			Button extract = (Button) activity.findViewById(ViewIds.positiveButton);
			assertEquals("Extract", extract.getText().toString());
			extract.performClick();
			assertEquals("Extracting " + kind[0] + "…", Robo.dialogText(R.id.progress_label));
			File dest = new File(home, kind[1]);
			Robo.awaitToast(kind[0] + " extracted");
			// The archive name is the assertion message, telling which kind failed.
			assertArrayEquals(kind[0], README, bytes(new File(dest, "docs/readme.txt")));
			assertArrayEquals(TOP, bytes(new File(dest, "top.txt")));
			assertTrue(Robo.names(page).contains(kind[1]));
			// rm -rf removes the whole folder tree in one call, which File.delete cannot do for a
			// folder that is not empty.
			Runtime.getRuntime().exec(new String[] { "rm", "-rf", dest.getPath() }).waitFor();
			page.loadDirectory(home.getPath());
			// Waits for the removed folder's row to disappear before the next kind.
			Robo.awaitRow(page, kind[1], false);
		}
	}

	@Test
	public void extractionCancelsAndRunsInTheBackground() throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(home, "big.zip")));
		// 400 entries of 20000 zero bytes, about 8 MB in all, keep the extraction busy long enough
		// for the cancel to land midway.
		for (int i = 0; i < 400; i++) {
			out.putNextEntry(new ZipEntry("f" + i + ".bin"));
			out.write(new byte[20000]);
		}
		out.close();
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(page, "big.zip", true);
		Robo.act(page, "big.zip", "Extract");
		activity.findViewById(ViewIds.positiveButton).performClick();
		// The third button of the extraction progress dialog is Cancel.
		Robo.press(R.id.third_button);
		Robo.awaitToast("Extraction of big.zip cancelled");
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Robo.dialog().isShowing();
			}
		});
		assertFalse(ShadowToast.showedToast("big.zip extracted"));
		// Fewer than 400 files in big shows that the cancel stopped the loop between entries.
		assertTrue(new File(home, "big").list().length < 400);

		Robo.act(page, "pack.zip", "Extract");
		activity.findViewById(ViewIds.positiveButton).performClick();
		// The first button runs the extraction in the background, so success is reported as a
		// notification.
		Robo.press(R.id.first_button);
		final NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !Shadows.shadowOf(nm).getAllNotifications().isEmpty();
			}
		});
		// The background run still completes the extraction.
		assertTrue(new File(home, "pack/top.txt").isFile());
	}

	private static List<String> zipEntries(File f) throws Exception {
		List<String> names = new ArrayList<String>();
		ZipFile zip = new ZipFile(f);
		for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();)
			names.add(e.nextElement().getName());
		zip.close();
		return names;
	}

	private static List<String> tarEntries(InputStream in) throws Exception {
		List<String> names = new ArrayList<String>();
		TarArchiveInputStream tar = new TarArchiveInputStream(in);
		for (TarArchiveEntry e; (e = tar.getNextTarEntry()) != null;)
			names.add(e.getName());
		tar.close();
		return names;
	}

	/** Fills the archive dialog shown last and presses OK. */
	private void archive(String name, int type, int level) {
		android.app.Dialog d = Robo.dialog();
		((EditText) d.findViewById(ViewIds.archiveName)).setText(name);
		((Spinner) d.findViewById(ViewIds.archiveType)).setSelection(type);
		// The main looper runs for 100 ms between the two selections, so whatever the type change
		// posts is handled before the level is chosen.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		((Spinner) d.findViewById(ViewIds.compressionLevel)).setSelection(level);
		Robo.press(R.id.third_button);
	}

	@Test
	public void aBigFolderGoesThroughTheRootTarBothWays() throws Exception {
		File many = new File(home, "many");
		many.mkdir();
		for (int i = 0; i < 2000; i++)
			new File(many, String.format("a-file-with-a-rather-long-name-%04d.txt", i)).createNewFile();
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(page, "many", true);
		Robo.act(page, "many", "Archive");
		// Type 1 with level 2 yields a .tar.bz2, as the next wait shows.
		archive("big", 1, 2);
		Robo.awaitRow(page, "big.tar.bz2", true);
		File big = new File(home, "big.tar.bz2");
		// 2001 entries: the many/ folder plus its 2000 files.
		assertEquals(2001, tarEntries(new BZip2CompressorInputStream(new FileInputStream(big))).size());

		// Renamed to .tbz so that extraction has to recognise that name; its folder becomes big,
		// which holds many.
		assertTrue(big.renameTo(new File(home, "big.tbz")));
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(page, "big.tbz", true);
		Robo.act(page, "big.tbz", "Extract");
		activity.findViewById(ViewIds.positiveButton).performClick();
		Robo.awaitToast("big.tbz extracted");
		assertEquals(2000, new File(home, "big/many").list().length);
	}

	@Test
	public void createZipsAtEachLevelAndTarsOfAFolderAndASelection() throws Exception {
		File docs = new File(home, "docs");
		docs.mkdir();
		// 4000 'x' bytes compress well, so none.zip must exceed best.zip by more than 3000 bytes.
		byte[] text = new String(new char[4000]).replace('\0', 'x').getBytes();
		Files.write(new File(docs, "readme.txt").toPath(), text);
		Files.write(new File(home, "top.txt").toPath(), TOP);
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(page, "docs", true);

		// The names follow the level spinner's positions 0 to 4.
		String[] levels = { "normal", "fast", "good", "best", "none" };
		for (int level = 0; level < levels.length; level++) {
			Robo.act(page, "docs", "Archive");
			archive(levels[level], 0, level);
			Robo.awaitRow(page, levels[level] + ".zip", true);
			File zip = new File(home, levels[level] + ".zip");
			// A zip of a folder lists only the file, while the tars below also list docs/.
			assertEquals(Arrays.asList("docs/readme.txt"), zipEntries(zip));
			ZipFile z = new ZipFile(zip);
			assertArrayEquals(text, readAll(z.getInputStream(z.getEntry("docs/readme.txt"))));
			z.close();
		}
		assertTrue(new File(home, "none.zip").length() > new File(home, "best.zip").length() + 3000);

		Robo.act(page, "docs", "Archive");
		archive("plain", 1, 0);
		Robo.awaitRow(page, "plain.tar", true);
		assertEquals(Arrays.asList("docs/", "docs/readme.txt"),
				tarEntries(new FileInputStream(new File(home, "plain.tar"))));
		Robo.act(page, "docs", "Archive");
		archive("gzipped", 1, 1);
		Robo.awaitRow(page, "gzipped.tar.gz", true);
		assertEquals(Arrays.asList("docs/", "docs/readme.txt"),
				tarEntries(new GzipCompressorInputStream(new FileInputStream(new File(home, "gzipped.tar.gz")))));
		Robo.act(page, "docs", "Archive");
		archive("squeezed", 1, 2);
		Robo.awaitRow(page, "squeezed.tar.bz2", true);
		assertTrue(tarEntries(new BZip2CompressorInputStream(new FileInputStream(
				new File(home, "squeezed.tar.bz2")))).contains("docs/readme.txt"));

		// Multi-select is switched on and the looper idled before the rows are tapped to select
		// them.
		Robo.tap(activity, ToolbarAction.MULTI_SEL);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Robo.tapRow(page, "docs");
		Robo.tapRow(page, "top.txt");
		Robo.tap(page.rootView.findViewById(ViewIds.bottomToolbar), ToolbarAction.COMPRESS_FILES);
		// With a selection, the suggested name is that of the current folder, home.
		assertEquals("home", ((EditText) Robo.dialog().findViewById(ViewIds.archiveName)).getText().toString());
		archive("both", 0, 0);
		Robo.awaitRow(page, "both.zip", true);
		assertEquals(Arrays.asList("docs/readme.txt", "top.txt"), zipEntries(new File(home, "both.zip")));

		Robo.act(page, "top.txt", "Archive");
		// An empty name is refused with a toast.
		archive("", 0, 0);
		assertEquals("Please enter a name for the archive", ShadowToast.getTextOfLatestToast());
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1; with a 4096-byte buffer read never returns 0, so > 0 stops
		// only at the end of the stream.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
