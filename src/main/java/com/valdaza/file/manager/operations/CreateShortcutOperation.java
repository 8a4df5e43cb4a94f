/*
 * Creates a symbolic link from source at link and reports the result to the user. start() shows a
 * non-cancellable progress dialog and then runs SymlinkThread. ShortcutResultHandler, built from
 * this object, reads dialog, link, fileManager and notifyOnFinish when the result arrives. It then
 * closes the dialog, adds the link to the file list, and toasts, notifies or shows an error.
 */
package com.valdaza.file.manager.operations;

import android.content.Context;
import android.os.Handler;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

/**
 * This class handles the creation of symbolic links (symlinks).
 */
public final class CreateShortcutOperation {
	
	Context context;
	FileList fileManager;
	/**
	 * The handler is created at construction with the no-argument Handler constructor, so it binds
	 * to the constructing thread's Looper.
	 */
	Handler handler = new ShortcutResultHandler(this);
	File link;
	File source;
	ConfigurableDialog dialog;
	boolean notifyOnFinish;
	
	/**
	 * Symlink the source to a new file or directory at target (link).
	 */
	public CreateShortcutOperation(FileList fileList, File source, File link) {
		this.fileManager = fileList;
		context = fileList.context;
		this.link = link;
		this.source = source;
		// If the link path is taken, getUniqueCopyFile supplies a new name, so an existing entry
		// is never replaced.
		if (this.link.exists()) {
			this.link = FileUtils.getUniqueCopyFile(this.link.getAbsolutePath(), "Shortcut");
		}
	}
	
	/**
	 * Start the symlink operation.
	 */
	public final void start() {
		dialog = new DialogBuilder(context)
						.setTitle(context.getString(AppStrings.progressTitle))
						.setContentText(context.getString(AppStrings.creatingShortcutMessage))
						.showProgress()
						.setIcon(AppDrawables.shortcutIcon)
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.setPositiveButton(context.getString(AppStrings.backgroundLabel), new ShortcutBackgroundListener(this))
						.show();
		// The dialog is assigned before the thread starts because the result handler dismisses
		// owner.dialog.
		new SymlinkThread(this).start();
	}

}
