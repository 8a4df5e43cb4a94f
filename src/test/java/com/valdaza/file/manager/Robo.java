package com.valdaza.file.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helpers: start the browser as the app's BROWSE_TO intent does, wait for the worker threads
 * that post to the main looper, read a page's rows and save a screenshot.
 */
public final class Robo {

	public static RootBrowserActivity browse(String path) {
		Intent intent = new Intent("com.valdaza.root.browser.action.BROWSE_TO");
		intent.putExtra("browse_to_path", path);
		ActivityController<RootBrowserActivity> c = Robolectric.buildActivity(RootBrowserActivity.class, intent);
		final RootBrowserActivity a = c.setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				FileList page = RootBrowser.getPage(0);
				return page != null && page.currentPath != null && !page.adapter.getFiles().isEmpty();
			}
		});
		return a;
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				ShadowLooper.idleMainLooper();
				if (condition.call())
					return;
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting");
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<String> names(FileList page) {
		List<String> names = new ArrayList<String>();
		for (Object o : page.adapter.getFiles())
			names.add(((FileEntry) o).getName());
		return names;
	}

	public static void shot(View root, String file) throws IOException {
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream(file);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
