/*
 * Opens files with other apps. openFile first looks up an app saved for the file's extension and
 * starts it. If that fails, it shows a chooser listing the activities the package manager reports
 * for the file's mime type. From the chooser the user can launch an app, tick a box that sets the
 * shared rememberChoice flag so AppLaunchListener stores the pick, or switch to the "open as"
 * dialog to retry with a broad mime type. The listener classes hold this object to read its
 * context and flag and to build the next dialog.
 */
package com.valdaza.file.manager.fileactions;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.FileTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles general file actions: opening a file with a saved or chosen app,
 * remembering that choice, and the "open as" dialog.
 */
public final class FileActions {
	
	Context context;
	/**
	 * Each createAppChooserDialog call resets this to false, and RememberCheckListener sets it.
	 * AppLaunchListener reads it after a launch, so the one flag serves whichever chooser was
	 * built last.
	 */
	boolean rememberChoice;
	private Resources res;
	private int dialogTheme;

	public FileActions(Context context) {
		this.context = context;
		res = context.getResources();
		dialogTheme = ConfigurableDialog.defaultTheme;
	}
	
	/**
	 * @return true if opened file using saved activity class
	 */
	private boolean tryOpenWithSaved(FileEntry file) {
		boolean opened = false;
		FileActivityStore fad = null;
		Cursor c = null;
		try {
			// Any failure from here until the launch leaves opened false and goes on to the closes
			// below.
			fad = new FileActivityStore(context);
			fad.open(false);
			// Only the first row is read, with the package in column 1 and the activity class in
			// column 2.
			c = fad.queryByExtension(file.getExtension());
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				String pkg = c.getString(1);
				String cls = c.getString(2);
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The mime type comes from the file name, the same way createChooserDialog gets
				// it, so a saved app receives the type the chooser would have used.
				i.setDataAndType(Uri.fromFile(file.getFile()), FileTypeUtil.getMimeType(file.getName()));
				i.setClassName(pkg, cls);
				context.startActivity(i);
				opened = true;
			}
		} catch (SQLException e) {
			Log.e("FileActions", "Failed to fetch " + file.getExtension() + " from database", e);
		} catch (ActivityNotFoundException e) {
			Log.e("FileActions", "Context for " + file.getExtension() + " was not found", e);
		} catch (Exception e) {
			Log.e("FileActions", "Failed launching saved Context for " + file.getExtension(), e);
		}
		// errors while closing are only logged and do not change the result
		try {
			if (c != null) {
				c.close();
			}
			// If the store constructor threw, fad is still null here and the resulting exception
			// lands in the last catch, so the method still returns false.
			fad.close();
		} catch (SQLException e) {
			Log.e("FileActions", "Failed to fetch " + file.getExtension() + " from database", e);
		} catch (ActivityNotFoundException e) {
			Log.e("FileActions", "Context for " + file.getExtension() + " was not found", e);
		} catch (Exception e) {
			Log.e("FileActions", "Failed launching saved Context for " + file.getExtension(), e);
		}
		return opened;
	}
	
	
	public final Dialog createOpenAsDialog(FileEntry file) {
		// Item order matters: DialogOptionListener treats index 5 and index 6 specially, and the
		// other indexes use each item's mime tag.
		List<ListItem> items = new ArrayList<ListItem>();
		// add options to "open as..."
		ListItem text = new ListItem();
		text.title = context.getString(AppStrings.open_as_text);
		text.icon = res.getDrawable(AppDrawables.ic_open_as_text);
		text.tag = "text/*";
		items.add(text);

		ListItem image = new ListItem();
		image.title = context.getString(AppStrings.open_as_image);
		image.icon = res.getDrawable(AppDrawables.ic_open_as_image);
		image.tag = "image/*";
		items.add(image);

		ListItem audio = new ListItem();
		audio.title = context.getString(AppStrings.open_as_audio);
		audio.icon = res.getDrawable(AppDrawables.ic_open_as_audio);
		audio.tag = "audio/*";
		items.add(audio);

		ListItem video = new ListItem();
		video.title = context.getString(AppStrings.open_as_video);
		video.icon = res.getDrawable(AppDrawables.ic_open_as_video);
		video.tag = "video/*";
		items.add(video);

		ListItem app = new ListItem();
		app.title = context.getString(AppStrings.open_as_app);
		app.icon = res.getDrawable(AppDrawables.ic_open_as_app);
		app.tag = "application/*";
		items.add(app);

		ListItem archive = new ListItem();
		archive.title = context.getString(AppStrings.open_as_archive);
		archive.icon = res.getDrawable(AppDrawables.ic_open_as_archive);
		archive.tag = "application/*";
		items.add(archive);

		ListItem other = new ListItem();
		other.title = context.getString(AppStrings.open_as_other);
		other.icon = res.getDrawable(AppDrawables.ic_open_as_other);
		other.tag = "application/*";
		items.add(other);

		Dialog openAs = new DialogBuilder(context, dialogTheme)
			.setIcon(file.getIcon())
			.setTitleResource(AppStrings.open_as)
			.setItems(items, new DialogOptionListener(this, file, items))
			.setThirdButton(AppStrings.cancel, new CancelListener(this))
			.create();

		return openAs;
	}

	public final Dialog createAppChooserDialog(FileEntry file, String mime) {
		List<ListItem> apps = new ArrayList<ListItem>();
		String checkTitle = null;
		String msg = null;
		// Each new chooser starts with the remember flag cleared, matching the unchecked box set
		// below.
		rememberChoice = false;
		// With a null mime the list stays empty and the checkbox gets a null title; only the
		// text_others message is shown.
		if (mime != null) {
			checkTitle = context.getString(AppStrings.shortcut_launch);
			Intent testIntent = new Intent(Intent.ACTION_VIEW);
			testIntent.setDataAndType(Uri.fromFile(file.getFile()), mime);
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(testIntent, 0);
			for (ResolveInfo info : list) {
				String label = info.loadLabel(pm).toString();
				Drawable icon = info.loadIcon(pm);
				ListItem app = new ListItem(icon, label);
				String pkg = info.activityInfo.packageName;
				String cls = info.activityInfo.name;
				// The tag carries what AppLaunchListener needs to start this activity: the shared
				// intent, the package and the class name.
				app.tag = new Object[] { testIntent, pkg, cls };
				apps.add(app);
			}
		} else {
			msg = context.getString(AppStrings.text_others);
		}
		Dialog appChooserDialog = new DialogBuilder(context, dialogTheme)
			.setIcon(file.getIcon())
			.setTitle(file.getName())
			.setContentText(msg)
			.setItems(apps, new AppLaunchListener(this, apps, file))
			.setCheckBox(checkTitle, false, new RememberCheckListener(this))
			.setFirstButton(AppStrings.cancel, new DismissListener(this))
			.setThirdButton(AppStrings.open_as, new ReopenDialogListener(this, file))
			.create();
		return appChooserDialog;
	}

	public final Dialog createChooserDialog(FileEntry fileEntry) {
		// A mime type of null leads to the chooser that shows the "others" message.
		String mime = FileTypeUtil.getMimeType(fileEntry.getName());
		return createAppChooserDialog(fileEntry, mime);
	}

	public final void openFile(final FileEntry file) {
		// The chooser appears only when no saved app could be started.
		if (!tryOpenWithSaved(file)) {
			final Dialog apps = createChooserDialog(file);
			apps.show();
		}
	}
}
