/*
 * Makes sure the helper binaries named in UTILS_NAMES exist in the app's files folder. checkUtils
 * decides whether to prompt; startDownloads then fetches missing utils one at a time, each result
 * reaching DownloadHandler, which calls downloadUtil for the next one or installUtils.
 * CopyUtilsThread ends by sending message 1, which dismisses the progress dialog and runs
 * installCallback. A util already in the shared assets folder is copied instead of downloaded.
 */
package com.valdaza.file.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.RootHelper;
import com.valdaza.file.manager.filetype.DownloadTask;
import com.valdaza.file.manager.filetype.SharedPrefs;

import java.io.File;

public final class UtilsDownloader {

	/**
	 * Shared folder on external storage; utils found here are copied rather than downloaded, and
	 * installation mirrors files back into it.
	 */
	static final File ASSETS_DIR = new File(FileManagerConfig.externalStorage, "romtoolbox/assets");
	/**
	 * This order sets the download order and the meaning of each downloadIndex value.
	 */
	public static final String[] UTILS_NAMES = { "busybox", "sqlite3", "unrar", "zip" };
	/** Current util being downloaded */
	int downloadIndex;
	Context context;
	/** App's "files" directory. Where downloads save files. */
	File filesDir;
	/** Show progress while downloads/installs occur */
	ConfigurableDialog progressDialog;
	/** Handler for messages from download thread */
	Handler handler;
	/** Callback to invoke on install finished */
	DoneCallback installCallback;
	/** "Don't ask again" checkbox state; when set, skipping the download still marks the utils as downloaded */
	boolean dontAskAgain;

	public UtilsDownloader(Context context) {
		// Created on the constructing thread, so that thread needs a Looper; all messages are
		// handled there.
		handler = new DownloadHandler(this);
		this.context = context;
		filesDir = context.getFilesDir();
		downloadIndex = 0;
	}

	final void downloadUtil(String utilName) {
		// The util is looked up in the assets folder first; otherwise it is fetched from the
		// stored download base address with the util name appended.
		File util = new File(ASSETS_DIR, utilName);
		File dest = new File(filesDir, utilName);
		if (util.exists()) {
			new CopyFileThread(this, util, dest, utilName).start();
		} else {
			String addr = new SharedPrefs(context).getString("fb_utils_download_url",
					"https://downloads.example/rootbrowser/assets/") + utilName;
			File file = new File(context.getFilesDir(), utilName);
			DownloadTask task = new DownloadTask(addr, file.getAbsolutePath());
			task.setHandler(handler);
			// Message 0 carries the util name so the progress dialog can show which file is
			// downloading.
			Message statusMessage = handler.obtainMessage(0);

			Bundle bundle = new Bundle();
			bundle.putString("msg", utilName);
			statusMessage.setData(bundle);
			statusMessage.setTarget(handler);
			statusMessage.sendToTarget();

			// The task reports its states back through the handler set above.
			new Thread(task).start();
		}
	}

	final void installUtils() {
		new CopyUtilsThread(this).start();
	}

	public final void checkUtils() {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected = false;
		// Counts as connected if any network reports CONNECTED.
		for (NetworkInfo ni : conMgr.getAllNetworkInfo()) {
			if (ni.getState() == NetworkInfo.State.CONNECTED) {
				connected = true;
			}
		}

		// When offline there is no prompt; whatever utils already exist are installed right away.
		if (!connected) {
			installUtils();
			new RootHelper(context).cleanup();
			return;
		}

		SharedPrefs settings = new SharedPrefs(context);
		boolean downloadUtils = false;
		for (String utilName : UTILS_NAMES) {
			File util = new File(filesDir, utilName);
			if (!util.exists()) {
				downloadUtils = true;
				break;
			}
		}
		// Prompts if any util file is missing or the flag was never set, so all four present with
		// the flag false still prompts.
		downloadUtils = downloadUtils || !settings.getBoolean("fb_downloaded_utils", false);
		if (downloadUtils) {
			// Set only on the prompt path; the offline and up-to-date paths run the root helper
			// cleanup directly instead.
			installCallback = new UtilsInstallCallback(this);
			new DialogBuilder(context)
					.setTitleResource(AppStrings.downloadUtilsTitle)
					.setContentText(
							context.getString(AppStrings.downloadUtilsMessage, context.getString(AppStrings.appName)))
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.setCheckBox(context.getString(AppStrings.dontAskAgain), dontAskAgain,
							new DownloadCheckListener(this))
					.setFirstButton(AppStrings.skip, new SkipDownloadListener(this))
					.setThirdButton(AppStrings.download, new StartDownloadListener(this)).show();
		} else {
			installUtils();
			new RootHelper(context).cleanup();
		}
	}

	public final void startDownloads() {
		progressDialog = new DialogBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false)
				.setTitle(context.getString(AppStrings.downloadingTitle)).setProgressMessageResource(AppStrings.downloadingMessage)
				.setProgressWithMessage(100, "").show();

		if (filesDir.exists()) {
			filesDir.mkdirs();
		}

		// Find which util to start download at based on what already exists
		downloadIndex = 0;
		// Starts at the first missing util: with busybox and sqlite3 present and unrar missing,
		// downloadIndex ends at 2.
		for (int i = downloadIndex; i < UTILS_NAMES.length; i++) {
			File f = new File(filesDir, UTILS_NAMES[i]);
			if (f.exists()) {
				downloadIndex = i + 1;
			} else {
				break;
			}
		}

		if (downloadIndex < UTILS_NAMES.length) {
			downloadUtil(UTILS_NAMES[downloadIndex]);
		} else {
			// Every util is already present, so installation starts straight away.
			installUtils();
		}
	}
}
