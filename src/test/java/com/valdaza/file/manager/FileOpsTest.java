/*
 * Robolectric tests that drive the browser's UI against real files in a temporary folder, then
 * check both the listed rows and the bytes, names and modes on disk. start builds a home folder
 * with a nested subfolder and three small files, points the second page's home preference at a
 * second empty folder, opens the browser on home and waits until both pages have listed. Every
 * test therefore begins with page 0 on home and page 1 on other. File work finishes on worker
 * threads that post back to the main looper, so results are awaited through Robo's polling helpers
 * instead of being asserted right after a click. Some tests shell out to chattr and aapt, and
 * several expect the process to run as root.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.storage.StoragePaths;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.valdaza.file.manager.toolbar.ToolbarAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileOpsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * home is where page 0 starts; other is page 1's start folder, set through the preference in
	 * start.
	 */
	private File home, other;
	private RootBrowserActivity activity;
	/**
	 * The two pager pages, taken from RootBrowser.getPage after the activity is up.
	 */
	private FileList first, second;
	/**
	 * The activity's positive button; these tests expect it to read "Paste here" after Copy or
	 * Move and "Create here" after Create shortcut, and clicking it acts on the folder of the page
	 * shown.
	 */
	private Button paste;

	@Before
	public void start() throws Exception {
		home = tmp.newFolder("home");
		other = tmp.newFolder("other");
		// A nested folder, so the delete test also covers removing a folder that is not empty.
		new File(home, "sub/inner").mkdirs();
		Files.write(new File(home, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(home, "b.zip").toPath(), "bravo".getBytes());
		// "charlie" is 7 bytes, which the properties test expects to see as "7 B".
		Files.write(new File(home, "c.apk").toPath(), "charlie".getBytes());
		// Written with commit, which is synchronous, before the activity is built, so page 1 reads
		// the value when it first loads.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("fb_home_directory_p2", other.getPath()).commit();
		// browse returns once page 0 has a path and a non-empty row list.
		activity = Robo.browse(home.getPath());
		first = RootBrowser.getPage(0);
		second = RootBrowser.getPage(1);
		// Page 1 loads on its own, so it is awaited separately before any test pastes into it.
		Robo.awaitListed(second, other.getPath());
		paste = (Button) activity.findViewById(ViewIds.positiveButton);
	}

	@After
	public void unlock() throws Exception {
		// Clears the immutable flag set in the delete test, recursively over the whole temporary
		// root; without it the rule could not delete c.apk. waitFor blocks until chattr exits, so
		// the flag is gone before cleanup starts.
		Runtime.getRuntime().exec(new String[] { "chattr", "-R", "-i", tmp.getRoot().getPath() }).waitFor();
	}

	/**
	 * Switches the pager; the paste button acts on the folder of the page shown, so tests call
	 * this before pasting.
	 */
	private void show(int page) {
		((ViewPager) activity.findViewById(ViewIds.viewPager)).setCurrentItem(page);
	}

	private static byte[] bytes(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}

	/**
	 * Writes into the input field of the latest dialog, whatever dialog that is at the time of the
	 * call.
	 */
	private static void type(String text) {
		((EditText) Robo.dialog().findViewById(R.id.input_field)).setText(text);
	}

	@Test
	public void copyPastesOnTheOtherPageAndAsACopyInItsOwnFolder() throws Exception {
		// Long-press a.txt, then pick Copy from its menu; the file is held until paste is clicked.
		Robo.act(first, "a.txt", "Copy");
		assertEquals("Paste here", paste.getText().toString());
		show(1);
		paste.performClick();
		Robo.awaitRow(second, "a.txt", true);
		assertArrayEquals(bytes(new File(home, "a.txt")), bytes(new File(other, "a.txt")));
		Robo.awaitToast("a.txt copied");

		// Pasting into the file's own folder must not overwrite it: the copy is named from the
		// base name plus " - Copy" plus the extension, so a.txt becomes "a - Copy.txt".
		show(0);
		Robo.act(first, "a.txt", "Copy");
		paste.performClick();
		Robo.awaitRow(first, "a - Copy.txt", true);
		assertArrayEquals("alpha".getBytes(), bytes(new File(home, "a - Copy.txt")));
	}

	@Test
	public void moveToTheOtherPageAndOverwriteWhenTheTargetExists() throws Exception {
		Robo.act(first, "a.txt", "Move");
		show(1);
		paste.performClick();
		Robo.awaitRow(second, "a.txt", true);
		// A move must also drop the row from the source page, not only add it to the target.
		Robo.awaitRow(first, "a.txt", false);
		assertFalse(new File(home, "a.txt").exists());
		assertArrayEquals("alpha".getBytes(), bytes(new File(other, "a.txt")));

		// Pre-creates b.zip in other with different bytes, so the next paste hits an existing
		// target and has to ask first.
		Files.write(new File(other, "b.zip").toPath(), "old".getBytes());
		show(0);
		Robo.act(first, "b.zip", "Move");
		show(1);
		paste.performClick();
		assertEquals("Overwrite", ((Button) Robo.dialog().findViewById(R.id.first_button)).getText().toString());
		// Choosing Overwrite must replace "old" with the moved file's "bravo" and remove the
		// source.
		Robo.press(R.id.first_button);
		Robo.awaitRow(first, "b.zip", false);
		assertFalse(new File(home, "b.zip").exists());
		assertArrayEquals("bravo".getBytes(), bytes(new File(other, "b.zip")));
	}

	@Test
	public void deleteAFileAndAFolderAndReportAFailure() throws Exception {
		Robo.act(first, "a.txt", "Delete");
		assertEquals("Delete a.txt?", Robo.dialogText(R.id.content_text));
		// The third button confirms the delete.
		Robo.press(R.id.third_button);
		Robo.awaitRow(first, "a.txt", false);
		assertFalse(new File(home, "a.txt").exists());
		Robo.awaitToast("a.txt deleted");

		// sub holds sub/inner, so this checks a folder that is not empty.
		Robo.act(first, "sub", "Delete");
		Robo.press(R.id.third_button);
		Robo.awaitRow(first, "sub", false);
		assertFalse(new File(home, "sub").exists());

		File locked = new File(home, "c.apk");
		// chattr +i makes c.apk immutable, so its delete fails even with root rights; the exit
		// code is checked so a failure to set the flag stops the test here rather than at the
		// later toast.
		assertEquals(0, Runtime.getRuntime().exec(new String[] { "chattr", "+i", locked.getPath() }).waitFor());
		Robo.act(first, "c.apk", "Delete");
		Robo.press(R.id.third_button);
		Robo.awaitToast("Delete failed");
		assertTrue(locked.exists());
		// After the failed delete the row stays listed, matching the file still on disk.
		assertTrue(Robo.names(first).contains("c.apk"));
	}

	@Test
	public void renameRefusesAnEmptyNameAndSwapsTheRow() throws Exception {
		Robo.act(first, "a.txt", "Rename");
		// An empty name is refused with a toast and the file keeps its name; the refused press
		// leaves the dialog in place for the next type.
		type("");
		Robo.press(R.id.first_button);
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(home, "a.txt").exists());

		type("z.txt");
		Robo.press(R.id.first_button);
		Robo.awaitRow(first, "z.txt", true);
		Robo.awaitRow(first, "a.txt", false);
		assertArrayEquals("alpha".getBytes(), bytes(new File(home, "z.txt")));
		Robo.awaitToast("Renamed");
	}

	@Test
	public void newFolderAndNewFileFromTheNewPopup() throws Exception {
		// The NEW_FILE button opens a popup whose row 0 makes a folder and row 1 makes a file.
		Robo.tap(activity, ToolbarAction.NEW_FILE);
		Robo.popupRows().getChildAt(0).performClick();
		assertEquals("New folder", Robo.dialogText(R.id.title));
		type("made");
		Robo.press(R.id.third_button);
		Robo.awaitRow(first, "made", true);
		assertTrue(new File(home, "made").isDirectory());

		Robo.tap(activity, ToolbarAction.NEW_FILE);
		Robo.popupRows().getChildAt(1).performClick();
		type("note.md");
		Robo.press(R.id.third_button);
		Robo.awaitRow(first, "note.md", true);
		assertTrue(new File(home, "note.md").isFile());

		Robo.tap(activity, ToolbarAction.NEW_FILE);
		Robo.popupRows().getChildAt(1).performClick();
		// Pressing create without typing leaves the fresh dialog's field empty, which gives the
		// same prompt as the rename test.
		Robo.press(R.id.third_button);
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void createShortcutMakesASymlinkToTheFile() throws Exception {
		// "Create shortcut" works like Copy: pick the file, then click the positive button in the
		// target folder.
		Robo.act(first, "a.txt", "Create shortcut");
		assertEquals("Create here", paste.getText().toString());
		paste.performClick();
		// Named like a copy, with " - Shortcut" between base name and extension: a.txt gives "a -
		// Shortcut.txt".
		Robo.awaitRow(first, "a - Shortcut.txt", true);
		File link = new File(home, "a - Shortcut.txt");
		assertTrue(Files.isSymbolicLink(link.toPath()));
		// The link target is the source file's full path, not a relative one.
		assertEquals(new File(home, "a.txt").getPath(), Files.readSymbolicLink(link.toPath()).toString());
		Robo.awaitToast("Shortcut created");
	}

	@Test
	public void propertiesShowTheFilesDetails() throws Exception {
		File apk = new File(home, "c.apk");
		Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-r-----"));
		// Owner and group names are read from the file itself, so the test does not depend on
		// which account runs it.
		PosixFileAttributes attrs = Files.readAttributes(apk.toPath(), PosixFileAttributes.class);
		Robo.act(first, "c.apk", "Properties");
		// %032x pads the hex of the 16-byte digest to 32 digits, keeping any leading zeros that
		// BigInteger.toString would drop.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes(apk))));
		assertEquals("c.apk", Robo.dialogText(ViewIds.file_name));
		assertEquals(apk.getPath(), Robo.dialogText(ViewIds.file_path));
		assertEquals("7 B", Robo.dialogText(ViewIds.file_size));
		assertEquals(attrs.owner().getName(), Robo.dialogText(ViewIds.file_owner));
		assertEquals(attrs.group().getName(), Robo.dialogText(ViewIds.file_group));
		assertEquals("application/vnd.android.package-archive", Robo.dialogText(ViewIds.file_mime_type));
		// The MD5 field starts empty and is filled later by background work, so the test first
		// checks the empty state, then polls for the value.
		assertEquals("", Robo.dialogText(ViewIds.file_md5));
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Robo.dialogText(ViewIds.file_md5).length() > 0;
			}
		});
		assertEquals(md5, Robo.dialogText(ViewIds.file_md5));
	}

	@Test
	public void permissionsEditorShowsTheModeAndChangesIt() throws Exception {
		File a = new File(home, "a.txt");
		// Sets a known mode, then refreshes so the row and its dialog read the new mode rather
		// than a cached one.
		Files.setPosixFilePermissions(a.toPath(), PosixFilePermissions.fromString("rw-r--r--"));
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(first, "a.txt", true);
		Robo.act(first, "a.txt", "Permissions");
		assertTrue(box(ViewIds.ownerWrite).isChecked());
		assertFalse(box(ViewIds.groupWrite).isChecked());
		// From rw-r--r--, adding owner execute and removing other read gives rwxr-----, in octal 7
		// (rwx), 4 (r), 0 (none): 0740.
		box(ViewIds.ownerExecute).setChecked(true);
		box(ViewIds.otherRead).setChecked(false);
		assertEquals("rwxr-----", Robo.dialogText(ViewIds.permissionsText));
		assertEquals("0740", Robo.dialogText(ViewIds.octalText));
		Robo.press(R.id.third_button);
		Robo.awaitToast("Permissions changed");
		// The new mode is applied to the file, not only shown in the dialog.
		assertEquals("rwxr-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(a.toPath())));

		Robo.act(first, "b.zip", "Permissions");
		box(ViewIds.ownerExecute).setChecked(true);
		// Setuid with owner execute shows as an "s" in the owner execute slot; as octal it adds a
		// leading 4, so rwsr--r-- is 4744.
		box(ViewIds.setuid).setChecked(true);
		assertEquals("rwsr--r--", Robo.dialogText(ViewIds.permissionsText));
		assertEquals("4744", Robo.dialogText(ViewIds.octalText));
		Robo.press(R.id.third_button);
		final java.nio.file.Path b = new File(home, "b.zip").toPath();
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// unix:mode also holds the file type bits; masking with 07777 keeps only the
				// permission and special bits before comparing.
				return ((Integer) Files.getAttribute(b, "unix:mode") & 07777) == 04744;
			}
		});
	}

	/**
	 * Finds a checkbox in the latest dialog, which here is the permissions editor.
	 */
	private static CheckBox box(int id) {
		return (CheckBox) Robo.dialog().findViewById(id);
	}

	@Test
	public void ownerAndGroupChangeOnDisk() throws Exception {
		Robo.act(first, "a.txt", "Owner/Group");
		// Spinner items are plain strings of the form "id: name", and select needs an exact match.
		select(ViewIds.owner_spinner, "9999: nobody");
		select(ViewIds.group_spinner, "1005: audio");
		Robo.press(R.id.third_button);
		Robo.awaitToast("Owner and group changed");
		// Owner and group are read back from disk to check that both changes were applied.
		PosixFileAttributes attrs = Files.readAttributes(new File(home, "a.txt").toPath(), PosixFileAttributes.class);
		assertEquals("nobody", attrs.owner().getName());
		assertEquals("audio", attrs.group().getName());
	}

	/**
	 * Linear search over the spinner's items; if none matches, it throws AssertionError naming the
	 * missing item so the failure shows what was looked for.
	 */
	private static void select(int spinner, String item) {
		Spinner s = (Spinner) Robo.dialog().findViewById(spinner);
		for (int i = 0; i < s.getCount(); i++)
			if (item.equals(s.getItemAtPosition(i))) {
				s.setSelection(i);
				return;
			}
		throw new AssertionError("no " + item);
	}

	/**
	 * Registers a stub activity in Robolectric's package manager with a filter for one action and
	 * MIME type, so it appears in the app's chooser lists next to the real entries.
	 */
	private static void addActivity(String name, String action, String type) throws Exception {
		ComponentName cn = new ComponentName("com.example.viewer", name);
		ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(cn);
		IntentFilter filter = new IntentFilter(action);
		filter.addDataType(type);
		pm.addIntentFilterForActivity(cn, filter);
	}

	/**
	 * Pops the next intent the activity started; each call consumes one, so tests call it once per
	 * expected launch, in order.
	 */
	private Intent started() {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void openWithTheChosenAppRememberedAndOpenAsAnotherType() throws Exception {
		addActivity("com.example.viewer.Images", Intent.ACTION_VIEW, "image/*");
		Robo.tapRow(first, "a.txt");
		((CheckBox) Robo.dialog().findViewById(R.id.checkbox)).setChecked(true);
		Robo.pick("Root Browser");
		Intent opened = started();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("file://" + home + "/a.txt", opened.getDataString());
		assertEquals("text/plain", opened.getType());
		assertEquals(TextEditor.class.getName(), opened.getComponent().getClassName());

		// The chooser is kept, so the next tap can be shown to open no new dialog.
		android.app.Dialog chooser = Robo.dialog();
		Robo.tapRow(first, "a.txt");
		// With the choice remembered, tapping a.txt again opens TextEditor directly and shows no
		// new chooser.
		assertEquals(chooser, Robo.dialog());
		assertEquals(TextEditor.class.getName(), started().getComponent().getClassName());

		Robo.tapRow(first, "b.zip");
		Robo.press(R.id.third_button);
		Robo.pick("Image");
		Robo.pick("com.example.viewer.Images");
		opened = started();
		assertEquals("image/*", opened.getType());
		assertEquals("com.example.viewer.Images", opened.getComponent().getClassName());
	}

	@Test
	public void sendOneFileAndShareSeveral() throws Exception {
		addActivity("com.example.viewer.Mail", Intent.ACTION_SEND, "text/*");
		addActivity("com.example.viewer.Drive", Intent.ACTION_SEND_MULTIPLE, "*/*");
		// Sending is tested on a file under StoragePaths.externalStoragePath, and the page is
		// moved there first with loadDirectory.
		File ext = new File(StoragePaths.externalStoragePath);
		ext.mkdirs();
		File note = new File(ext, "note.txt");
		Files.write(note.toPath(), "n".getBytes());
		first.loadDirectory(ext.getPath());
		Robo.awaitListed(first, ext.getPath());
		Robo.act(first, "note.txt", "Send");
		Robo.pick("com.example.viewer.Mail");
		Intent sent = started();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// A single file goes out as ACTION_SEND with its file URI in EXTRA_STREAM.
		assertEquals(Uri.fromFile(note), sent.getParcelableExtra(Intent.EXTRA_STREAM));

		first.loadDirectory(home.getPath());
		Robo.awaitListed(first, home.getPath());
		select("a.txt", "b.zip");
		// SHARE_FILES sits in page 0's bottom toolbar, not the activity's action row.
		Robo.tap(first.rootView.findViewById(ViewIds.bottomToolbar), ToolbarAction.SHARE_FILES);
		Robo.pick("com.example.viewer.Drive");
		sent = started();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
		// Several files go out as ACTION_SEND_MULTIPLE, with the URIs in the order the rows were
		// selected.
		assertEquals(java.util.Arrays.asList(Uri.fromFile(new File(home, "a.txt")), Uri.fromFile(new File(home, "b.zip"))),
				sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	/** Selection mode, with the time a user takes before the next tap. */
	private void multiSelect() {
		Robo.tap(activity, ToolbarAction.MULTI_SEL);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	/**
	 * Enters selection mode each time, then taps each named row to select it.
	 */
	private void select(String... names) {
		multiSelect();
		for (String name : names)
			Robo.tapRow(first, name);
	}

	/**
	 * Selection actions live in page 0's bottom toolbar.
	 */
	private void selectionAction(ToolbarAction action) {
		Robo.tap(first.rootView.findViewById(ViewIds.bottomToolbar), action);
	}

	@Test
	public void multiSelectCopyMoveAndDelete() throws Exception {
		multiSelect();
		selectionAction(ToolbarAction.COPY_FILES);
		// Copying with nothing selected gives a toast; cancel leaves selection mode so select can
		// enter it again.
		assertEquals("No files selected", ShadowToast.getTextOfLatestToast());
		selectionAction(ToolbarAction.CANCEL_MULTI_SEL);

		select("a.txt", "b.zip");
		selectionAction(ToolbarAction.COPY_FILES);
		show(1);
		paste.performClick();
		Robo.awaitRow(second, "a.txt", true);
		Robo.awaitRow(second, "b.zip", true);
		assertArrayEquals("bravo".getBytes(), bytes(new File(other, "b.zip")));
		// A copy leaves the source in place.
		assertTrue(new File(home, "a.txt").exists());

		show(0);
		// d.txt is made on disk after the listing, so a refresh is needed before its row can be
		// tapped.
		Files.write(new File(home, "d.txt").toPath(), "delta".getBytes());
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(first, "d.txt", true);
		select("c.apk", "d.txt");
		selectionAction(ToolbarAction.MOVE_FILES);
		show(1);
		paste.performClick();
		Robo.awaitRow(second, "d.txt", true);
		Robo.awaitRow(first, "c.apk", false);
		assertFalse(new File(home, "d.txt").exists());
		assertArrayEquals("charlie".getBytes(), bytes(new File(other, "c.apk")));

		show(0);
		select("a.txt", "b.zip");
		selectionAction(ToolbarAction.DELETE_FILES);
		// Deleting a selection asks with a general message instead of a file name.
		assertEquals("Delete the selected files?", Robo.dialogText(R.id.content_text));
		Robo.press(R.id.third_button);
		Robo.awaitRow(first, "a.txt", false);
		Robo.awaitRow(first, "b.zip", false);
		assertFalse(new File(home, "a.txt").exists());
		Robo.awaitToast("Files deleted");
	}

	@Test
	public void multiCopyAndMoveReportAFailureBeforeTheLastFile() throws Exception {
		select("a.txt", "b.zip");
		selectionAction(ToolbarAction.COPY_FILES);
		// a.txt is removed after it was picked but before the paste, so copying it fails while
		// b.zip, later in the list, must still arrive.
		assertTrue(new File(home, "a.txt").delete());
		show(1);
		paste.performClick();
		Robo.awaitToast("Copy failed");
		Robo.awaitRow(second, "b.zip", true);

		show(0);
		select("b.zip", "c.apk");
		selectionAction(ToolbarAction.MOVE_FILES);
		// The same check for a move: b.zip is gone, its failure is reported, and c.apk is still
		// moved.
		assertTrue(new File(home, "b.zip").delete());
		show(1);
		paste.performClick();
		Robo.awaitToast("Operation failed");
		Robo.awaitRow(second, "c.apk", true);
	}

	@Test
	public void apkShowsItsLabelPackageAndVersionInstallsAndExplores() throws Exception {
		File manifest = tmp.newFile("AndroidManifest.xml");
		// A minimal manifest with a package name, version code, version name and label, enough for
		// aapt to build an apk with no code.
		Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" "
				+ "package=\"com.example.tiny\" android:versionCode=\"7\" android:versionName=\"2.5\">"
				+ "<application android:label=\"Tiny App\"/></manifest>").getBytes());
		File apk = new File(home, "tiny.apk");
		// aapt links against the framework resources at that path and writes tiny.apk into home;
		// exit code 0 is asserted before the browser looks at it.
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		assertEquals(0, aapt.waitFor());
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(first, "tiny.apk", true);

		Robo.tapRow(first, "tiny.apk");
		assertEquals("Tiny App", Robo.dialogText(R.id.title));
		// The dialog text is the package name, then versionName with versionCode in brackets:
		// "com.example.tiny\n2.5 (7)".
		assertEquals("com.example.tiny\n2.5 (7)", Robo.dialogText(R.id.content_text));
		Robo.press(R.id.third_button);
		Intent install = started();
		// Install starts an intent for the apk's file URI with the package-archive MIME type.
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		Robo.tapRow(first, "tiny.apk");
		// The second button opens the apk as an archive, so its entries, here AndroidManifest.xml,
		// are listed and the page is flagged as inside an archive.
		Robo.press(R.id.second_button);
		Robo.awaitRow(first, "AndroidManifest.xml", true);
		assertTrue(first.inArchive);
	}

	@Test
	public void scriptRunsAsRootAndShowsItsOutput() throws Exception {
		// The script prints the name of the user it runs as, then exits with 3, so both the output
		// and a non-zero exit code can be checked.
		Files.write(new File(home, "run.sh").toPath(), "echo hello from $(id -un)\nexit 3\n".getBytes());
		Robo.tap(activity, ToolbarAction.REFRESH);
		Robo.awaitRow(first, "run.sh", true);
		Robo.tapRow(first, "run.sh");
		// Kept so the wait can tell when a different dialog, the output one, has replaced the
		// confirmation.
		final android.app.Dialog confirm = Robo.dialog();
		Robo.press(R.id.third_button);
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Robo.dialog() != confirm;
			}
		});
		// The test expects the script to run as root, with its output in the content text and the
		// exit code in the message line.
		assertEquals("hello from root", Robo.dialogText(R.id.content_text));
		assertEquals("exit code 3", Robo.dialogText(R.id.message));
	}
}
