/*
 * Builds a chooser dialog for sending files to other apps. share() picks a MIME type and send
 * action from the file count, then asks PackageManager which activities handle that intent. It
 * lists each one with its label and icon. Each list item carries the Intent plus the target
 * package and class in its tag. ShareTargetListener completes and starts that intent when an item
 * is picked, and ShareCancelListener only closes the dialog.
 */
package com.valdaza.file.manager.operations;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.filetype.FileTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Share files of all/any type with other applications.
 */
@SuppressWarnings("rawtypes")
public final class BatchFileTask {
	
	Context context;
	File[] files;
	boolean multiple;

	/**
	 * Share one/multiple files.
	 * 
	 * @param context the context
	 * @param files the file(s) to be shared
	 */
	public BatchFileTask(Context context, File... files) {
		this.context = context;
		this.files = files;
		// At least one file is required. An empty array gives multiple false, and share() then
		// reads files[0].
		multiple = files.length > 1; 
	}
	
	/**
	 * Start the File Sharing Task.
	 * <p>
	 * First a dialog will be displayed allowing the user
	 * to select which application to share the file with.
	 */
	public final void share() {
		List<ListItem> shareIntentList = new ArrayList<ListItem>();
		
		String mimetype;
		String action;
		if (multiple) {
			mimetype = "*/*";
			action = Intent.ACTION_SEND_MULTIPLE;
		} else {
			mimetype = FileTypeUtil.getMimeType(files[0].getName());
			action = Intent.ACTION_SEND;
		}
		
		if (mimetype == null) {
			mimetype = "*/*";
		} else {
			mimetype = mimetype.substring(0, mimetype.indexOf("/")+1) + "*";
		}
		
		Log.i("ShareFile", "mimetype: " + mimetype);
		Log.i("ShareFile", "action: " + action);
		
		Intent shareIntent = new Intent(action);
		shareIntent.setType(mimetype);
		
		PackageManager pm = context.getPackageManager();
		// Only activities able to receive this action and type are returned. An empty result still
		// shows the dialog, with a "no apps" message.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
		
		for (int i = 0; i < resInfo.size(); i++) {
			ResolveInfo ri = resInfo.get(i);
			String label = ri.loadLabel(pm).toString();
			Drawable icon = ri.loadIcon(pm);
			String pkg = ri.activityInfo.packageName;
			String cls = ri.activityInfo.name;
			ListItem item = new ListItem(icon, label);
			// Every item holds the same Intent object, so the listener's class name and extras are
			// set on that one shared instance.
			item.tag = new Object[] { shareIntent, pkg, cls };
			shareIntentList.add(item);
			Log.i("ShareFile", "App added: " + cls + " (" + pkg + ")");
		}
		
		String subtitle = null;
		if (shareIntentList.isEmpty()) {
			subtitle = context.getString(AppStrings.noAppsFound);
		}
		
		String title;
		if (multiple) {
			title = context.getString(AppStrings.shareFilesTitle);
		} else {
			title = files[0].getName();
		}
		
		// Selecting an item goes to ShareTargetListener, which gets the list so it can map the
		// clicked index back to its tag.
		DialogBuilder builder = new DialogBuilder(context)
				.setIcon(AppDrawables.shareIcon)
				.setTitle(title)
				.setMessage(subtitle)
				.setItems(shareIntentList, new ShareTargetListener(this, shareIntentList))
				.setNegativeButton(context.getString(AppStrings.cancelLabel), new ShareCancelListener(this));
		builder.create().show();
	}
}
