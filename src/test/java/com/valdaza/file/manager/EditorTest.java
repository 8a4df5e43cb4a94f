/*
 * Opens files from the browser in the app's text editor, picked from the chooser. The tests check
 * loading, the unsaved mark in the title, saving with a backup, the text-size menu, read-only
 * display of a large file and a binary manifest, and a save through root into an immutable folder.
 * open() builds the editor from the intent the browser starts and waits until title and text are
 * loaded. The tests call the chattr and aapt tools, and after each test the immutable flag is
 * cleared so the temporary tree can be deleted.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.EditText;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.texteditor.TextEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File home;

	@Before
	public void folder() throws Exception {
		home = tmp.newFolder("home");
	}

	@After
	public void unlock() throws Exception {
		// Runs after every test, even when no flag was set; a folder left immutable would stop
		// TemporaryFolder from deleting it.
		Runtime.getRuntime().exec(new String[] { "chattr", "-R", "-i", tmp.getRoot().getPath() }).waitFor();
	}

	/** Taps the file in the browser and opens it with the app's editor from the chooser. */
	private TextEditor open(File file) {
		// The activity itself is not kept; a null result leaves the page null.
		FileList page = Robo.browse(file.getParent()) == null ? null : RootBrowser.getPage(0);
		Robo.tapRow(page, file.getName());
		Robo.pick("Root Browser");
		Intent intent = Shadows.shadowOf(RootBrowser.getInstance()).getNextStartedActivity();
		final TextEditor editor = Robolectric.buildActivity(TextEditor.class, intent).setup().get();
		// Title and text fill in later, so the wait needs both non-empty. A file with no content
		// would never pass, which is why every test writes some text first.
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !editor.getSupportActionBar().getTitle().toString().isEmpty()
						&& text(editor).length() > 0;
			}
		});
		return editor;
	}

	private static String text(TextEditor editor) {
		return ((EditText) editor.findViewById(ViewIds.editText)).getText().toString();
	}

	@Test
	public void editMarksTheTitleAndSaveWritesTheFileWithABackup() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("fb_save_backup_on_file_edit", true).commit();
		File file = new File(home, "a.txt");
		Files.write(file.toPath(), "one\ntwo\n".getBytes());
		TextEditor editor = open(file);
		// The trailing newline of "one\ntwo\n" does not appear in the field, yet the save below
		// writes the field's "one\nthree\n" byte for byte.
		assertEquals("one\ntwo", text(editor));
		assertEquals("a.txt", editor.getSupportActionBar().getTitle());

		((EditText) editor.findViewById(ViewIds.editText)).setText("one\nthree\n");
		// Editing adds a "* " prefix to the title, and a successful save removes it again.
		assertEquals("* a.txt", editor.getSupportActionBar().getTitle());
		Shadows.shadowOf(editor).clickMenuItem(1);
		Robo.awaitToast("a.txt saved");
		assertEquals("one\nthree\n", new String(Files.readAllBytes(file.toPath())));
		// With the backup preference on, a.txt.bak holds the content from before the save.
		assertEquals("one\ntwo\n", new String(Files.readAllBytes(new File(home, "a.txt.bak").toPath())));
		assertEquals("a.txt", editor.getSupportActionBar().getTitle());
	}

	@Test
	public void textSizeMenuSetsTheSize() throws Exception {
		File file = new File(home, "a.txt");
		Files.write(file.toPath(), "x".getBytes());
		TextEditor editor = open(file);
		EditText text = (EditText) editor.findViewById(ViewIds.editText);
		// Menu items 2 to 6 set 9, 12, 14, 16 and 18 sp. Each is compared in pixels through
		// applyDimension, within 0.01.
		int[] ids = { 2, 3, 4, 5, 6 };
		float[] sizes = { 9, 12, 14, 16, 18 };
		for (int i = 0; i < ids.length; i++) {
			Shadows.shadowOf(editor).clickMenuItem(ids[i]);
			assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizes[i],
					editor.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
		}
	}

	@Test
	public void backWithChangesAsksToSaveOrDiscard() throws Exception {
		File file = new File(home, "a.txt");
		Files.write(file.toPath(), "old".getBytes());
		TextEditor editor = open(file);
		((EditText) editor.findViewById(ViewIds.editText)).setText("new");
		editor.onBackPressed();
		assertEquals("Save the changes to a.txt?", Robo.dialogText(R.id.content_text));
		// third_button discards: the editor finishes and the file keeps "old". first_button below
		// saves before finishing.
		Robo.press(R.id.third_button);
		assertTrue(editor.isFinishing());
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));

		editor = open(file);
		((EditText) editor.findViewById(ViewIds.editText)).setText("newer");
		editor.onBackPressed();
		Robo.press(R.id.first_button);
		Robo.awaitToast("a.txt saved");
		assertTrue(editor.isFinishing());
		assertEquals("newer", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void largeFileOpensReadOnlyWithItsLineBreaks() throws Exception {
		StringBuilder sb = new StringBuilder();
		// Each line runs to 48 bytes plus its number's digits, so the file holds 154,890 bytes.
		// The editor disables the field for it but keeps the line breaks.
		for (int i = 0; i < 3000; i++)
			sb.append("line ").append(i).append(" of a file that is long enough to be large\n");
		File file = new File(home, "big.txt");
		Files.write(file.toPath(), sb.toString().getBytes());
		TextEditor editor = open(file);
		assertFalse(editor.findViewById(ViewIds.editText).isEnabled());
		assertTrue(text(editor).startsWith("line 0 of a file that is long enough to be large\nline 1 of"));
	}

	@Test
	public void rootSaveKeepsTheFilesMode() throws Exception {
		File dir = new File(home, "locked");
		dir.mkdir();
		File file = new File(dir, "conf.txt");
		Files.write(file.toPath(), "a=1".getBytes());
		// The file mode rw-r----- must still be in place after the root save rewrites the file.
		Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-r-----"));
		TextEditor editor = open(file);
		// An immutable folder is not writable, not even for root: the editor saves through su.
		assertEquals(0, Runtime.getRuntime().exec(new String[] { "chattr", "+i", dir.getPath() }).waitFor());
		((EditText) editor.findViewById(ViewIds.editText)).setText("a=2");
		Shadows.shadowOf(editor).clickMenuItem(1);
		Robo.awaitToast("conf.txt saved");
		assertEquals("a=2", new String(Files.readAllBytes(file.toPath())));
		assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
	}

	@Test
	public void binaryManifestShowsAsXml() throws Exception {
		File src = new File(tmp.newFolder("src"), "AndroidManifest.xml");
		Files.write(src.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" "
				+ "package=\"com.example.tiny\" android:versionName=\"2.5\"/>").getBytes());
		File apk = tmp.newFile("tiny.apk");
		// aapt compiles the plain manifest into binary form inside an apk against the framework
		// resources; a non-zero exit fails the test at once.
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", src.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		assertEquals(0, aapt.waitFor());
		ZipFile zip = new ZipFile(apk);
		File manifest = new File(home, "AndroidManifest.xml");
		Files.copy(zip.getInputStream(zip.getEntry("AndroidManifest.xml")), manifest.toPath());
		zip.close();

		TextEditor editor = open(manifest);
		assertFalse(editor.findViewById(ViewIds.editText).isEnabled());
		// The shown text is passed as the failure message, so a failed check prints what the
		// editor decoded.
		assertTrue(text(editor), text(editor).startsWith("<?xml"));
		assertTrue(text(editor), text(editor).contains("package=\"com.example.tiny\""));
	}
}
