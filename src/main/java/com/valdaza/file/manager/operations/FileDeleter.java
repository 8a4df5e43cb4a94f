/*
 * Deletes one file or folder, or a list of them, after a yes/no confirmation, running the work on
 * a background thread and showing progress in a dialog. showConfirm leads to startDelete, which
 * opens the dialog and starts SingleDeleteThread or DeleteThread. Those threads call deleteFile
 * and deleteRecursive and post coded messages to handler, which updates the dialogs and finally
 * calls onDeleteDone. The flags cancelled, progressHidden, notifyOnFinish and finished are shared
 * between the dialog buttons, the worker thread and the handler.
 */
package com.valdaza.file.manager.operations;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileEntryFactory;
import com.valdaza.file.manager.filetype.NotificationUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

public final class FileDeleter {
	private Context context;
	private FileEntryFactory fileLister;

	DeleteListener listener;
	/**
	 * Bound to the looper of the thread that constructs the deleter, so the workers' messages are
	 * handled there rather than on the worker thread.
	 */
	Handler handler = new DeleteHandler(this);

	File target;
	/**
	 * Set only by the list constructor; target is set only by the single-item constructors, and
	 * multiple records which of the two is in use.
	 */
	File[] files;
	boolean multiple = false;
	boolean progressHidden;
	boolean notifyOnFinish;
	boolean cancelled;
	boolean finished;

	ConfigurableDialog singleDialog;
	ConfigurableDialog multiDialog;

	public FileDeleter(Context context, FileEntry item) {
		this(context, item.getFile());
	}

	private FileDeleter(Context context, File file) {
		this.context = context;
		target = file;
		fileLister = new FileEntryFactory(this.context);
	}

	/**
	 * The list must hold FileEntry objects or the cast fails; an empty list gives a zero-length
	 * array, which the worker finishes at once with a successful result.
	 */
	public FileDeleter(Context context, List entries) {
		multiple = true;
		this.context = context;
		fileLister = new FileEntryFactory(this.context);
		int size = entries.size();
		files = new File[size];

		for (int x = 0; x < size; x++) {
			FileEntry entry = (FileEntry) entries.get(x);
			File file = entry.getFile();
			files[x] = file;
		}
	}

	private static boolean isSymlink(File file) {
		try {
			// Reports a link when the canonical path differs from the absolute one, which is also
			// true when a parent directory is a link; any exception while resolving counts as not
			// a link.
			return !(file.getAbsolutePath().equals(file.getCanonicalPath()));
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns whether the file was deleted; the outcome also goes to deleteListener, which is called
	 * once per file.
	 */
	static boolean deleteFile(File file, DeleteListener deleteListener) {
		boolean success = false;
		// Without write permission the plain delete is not tried and the root fallback runs
		// directly.
		if (file.canWrite()) {
			success = file.delete();
		}
		Log.i("DeleteFile", "delete: " + file + " | " + success);
		if (!success) {
			// Fall back to root when the normal delete did not succeed
			Remounter.remount(file.getAbsolutePath(), "rw");
			success = RootFileOps.deleteFile(file);
		}
		deleteListener.onDelete(success, file);
		return success;
	}

	/**
	 * Deletes the children first and the directory last. The children's results are ignored, so
	 * the return value is only that of the final delete of the directory itself. A linked
	 * directory is not descended into, so only the link is removed, and entries without a path are
	 * skipped.
	 */
	final boolean deleteRecursive(File directory, DeleteListener deleteListener) {
		if (directory.isDirectory() && !isSymlink(directory)) {
			List entries = fileLister.listDirectory(directory.getAbsolutePath());
			for (FileEntry entry : (List<FileEntry>)entries) {
				if (entry == null || entry.getPath() == null) {
					continue;
				}
				if (entry.isDirectory()) {
					deleteRecursive(entry.getFile(), deleteListener);
				} else {
					deleteFile(entry.getFile(), deleteListener);
				}
			}
		}
		return deleteFile(directory, deleteListener);
	}

	// Dialogs
	public final void showConfirm() {
		String message = multiple ? context.getString(AppStrings.confirm_delete_multiple)
				: context.getString(AppStrings.confirm_delete_file, target.getName());
		new DialogBuilder(context)
		.setIconResource(AppDrawables.ic_delete)
		.setTitleResource(AppStrings.delete_title)
		.setContentText(message)
		.setFirstButton(AppStrings.no, new CloseClickListener(this))
		.setThirdButton(AppStrings.yes, new ConfirmDeleteListener(this))
		.show();
	}

	public final void setListener(DeleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Setting finished first makes the handler ignore progress messages still queued from the
	 * worker.
	 */
	public final void onDeleteDone(boolean success) {
		finished = true;
		if (singleDialog != null)
			singleDialog.dismiss();
		if (multiDialog != null)
			multiDialog.dismiss();
		if (success) {
			if (multiple) {
				if (notifyOnFinish) {
					// The notification id is random in 0 to 999, so separate finished deletes
					// usually get separate notifications.
					NotificationUtils.showNotification(context, AppDrawables.ic_notification_delete,
							context.getString(AppStrings.delete_complete),
							context.getString(AppStrings.delete_complete),
							context.getString(AppStrings.files_deleted), 
							new Random().nextInt(1000));
				} else {
					Toast.makeText(context, context.getString(AppStrings.files_deleted), 
							Toast.LENGTH_LONG).show();
				}
			} else {
				if (notifyOnFinish) {
					NotificationUtils.showNotification(context, AppDrawables.ic_notification_delete,
							context.getString(AppStrings.delete_complete),
							context.getString(AppStrings.delete_complete),
							context.getString(AppStrings.file_deleted, target.getName()),
							new Random().nextInt(1000));
				} else {
					Toast.makeText(context, context.getString(AppStrings.file_deleted, target.getName()), 
							Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Toast.makeText(context, context.getString(AppStrings.delete_failed),
					Toast.LENGTH_LONG).show();
		}
	}

	public final void startDelete() {
		if (multiple) {
			multiDialog = new DialogBuilder(context)
			.setTitleResource(AppStrings.please_wait)
			.setContentResource(AppStrings.deleting)
			.showIndeterminate()
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.setProgressWithMessage(files.length, "")
			.setFirstButton(context.getString(AppStrings.cancel), new StopClickListener(this))
			.setThirdButton(context.getString(AppStrings.run_in_background), new HideDeleteProgressListener(this))
			.show();

			DeleteThread thread = new DeleteThread(this);
			thread.start();
		} else {
			singleDialog = new DialogBuilder(context)
			.setTitleResource(AppStrings.please_wait)
			.setProgressMessageResource(AppStrings.deleting)
			.showIndeterminate()
			.setIconResource(AppDrawables.ic_delete)
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.setFirstButton(AppStrings.run_in_background, new NotifyOnFinishListener(this))
			.show();
			SingleDeleteThread thread = new SingleDeleteThread(this);
			thread.start();
		}
	}
}
