/*
 * Tests how the app provides its helper programs (UtilsDownloader.UTILS_NAMES) on start:
 * downloading them from the URL in preferences, skipping the question for good, and installing
 * copies already in the files folder when offline. State carries between tests through the static
 * BinaryPaths fields, default preferences, the files folder and ASSETS_DIR. The @Before method
 * therefore deletes the ASSETS_DIR copies and resets the paths. Completion is detected through the
 * "fb_downloaded_utils" preference.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.valdaza.apps.R;
import com.valdaza.apps.root.BinaryPaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UtilsDownloaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The local download server, started only by the download test and stopped in reset.
	 */
	private Process server;
	/**
	 * The app's files folder, where the helper programs are expected to end up executable.
	 */
	private File filesDir;

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A fresh start of the app: nothing resolved yet, nothing backed up. */
	@Before
	public void freshStart() throws Exception {
		// Calling reset here too clears static paths and any server from a test that stopped
		// before its @After ran.
		filesDir = RuntimeEnvironment.getApplication().getFilesDir();
		for (String name : UtilsDownloader.UTILS_NAMES)
			new File(UtilsDownloader.ASSETS_DIR, name).delete();
		reset();
	}

	/** The paths found here point into this test's files folder, which goes with it. */
	@After
	public void reset() {
		BinaryPaths.busyboxPath = "busybox";
		BinaryPaths.sqlitePath = "sqlite3";
		BinaryPaths.unrarPath = "unrar";
		BinaryPaths.zipPath = "zip";
		// Only the download test starts a server, so the field is null elsewhere.
		if (server != null)
			server.destroy();
	}

	private static void awaitDownloaded() {
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs().getBoolean("fb_downloaded_utils", false);
			}
		});
	}

	/**
	 * Puts the host's own programs into the files folder so the start finds them present;
	 * Files.copy throws if a target already exists or a source is missing from /usr/bin.
	 */
	private void copyMachineBinaries() throws Exception {
		filesDir.mkdirs();
		for (String name : UtilsDownloader.UTILS_NAMES)
			Files.copy(new File("/usr/bin", name).toPath(), new File(filesDir, name).toPath());
	}

	@Test
	public void downloadInstallsTheBinariesAndTheNextStartUsesThem() throws Exception {
		// Binding port 0 lets the system choose a free port; closing the socket leaves that port
		// for the server process.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		File served = tmp.newFolder("served");
		// The server serves the files of the "served" folder on that port, and inheritIO sends its
		// output to the test console.
		server = new ProcessBuilder("stubs/bin/utils-server", "" + port, served.getPath()).inheritIO().start();
		final int p = port;
		// Polls until a connection succeeds, meaning the server is listening.
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				try {
					new Socket("127.0.0.1", p).close();
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		});
		// Set before browsing so the start downloads from the local server.
		prefs().edit().putString("fb_utils_download_url", "http://127.0.0.1:" + port + "/").commit();

		Robo.browse("/");
		// With no helper programs installed, the start asks in a "Helper programs" dialog, and its
		// third button starts the download.
		assertEquals("Helper programs", Robo.dialogText(R.id.title));
		Robo.press(R.id.third_button);
		awaitDownloaded();
		for (String name : UtilsDownloader.UTILS_NAMES) {
			File util = new File(filesDir, name);
			// Each file must match the served bytes, be executable, and also be copied into
			// ASSETS_DIR.
			assertArrayEquals(name, Files.readAllBytes(new File(served, name).toPath()), Files.readAllBytes(util.toPath()));
			assertTrue(name, util.canExecute());
			assertTrue(name, new File(UtilsDownloader.ASSETS_DIR, name).isFile());
		}
		assertEquals(new File(filesDir, "sqlite3").getPath(), BinaryPaths.sqlitePath);

		// Resetting only the busybox path and starting again shows that a later start points it at
		// the copy in the files folder.
		BinaryPaths.busyboxPath = "busybox";
		Robo.browse("/");
		assertEquals(new File(filesDir, "busybox").getPath(), BinaryPaths.busyboxPath);
	}

	@Test
	public void skipWithDontAskAgainStopsTheQuestion() throws Exception {
		copyMachineBinaries();
		Robo.browse("/");
		// The checkbox plus the first button marks the helpers as done; the dialog count is
		// compared, not expected to be zero, because the first dialog stays in the shown list.
		Dialog question = Robo.dialog();
		((CheckBox) question.findViewById(R.id.checkbox)).setChecked(true);
		Robo.press(R.id.first_button);
		assertTrue(prefs().getBoolean("fb_downloaded_utils", false));

		int shown = ShadowDialog.getShownDialogs().size();
		Robo.browse("/");
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void offlineStartInstallsTheBinariesAlreadyThere() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are reported as disconnected, so the start sees no network.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			Shadows.shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		filesDir.mkdirs();
		File zip = new File(filesDir, "zip");
		Files.copy(new File("/usr/bin/zip").toPath(), zip.toPath());
		// The execute bit is cleared so the later canExecute check shows the start installed the
		// existing file rather than only finding it.
		zip.setExecutable(false, false);
		assertFalse(zip.canExecute());

		Robo.browse("/");
		awaitDownloaded();
		// Offline, no dialog appears at all, yet the done flag is still set.
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		assertTrue(zip.canExecute());
		assertTrue(new File(UtilsDownloader.ASSETS_DIR, "zip").isFile());
	}
}
