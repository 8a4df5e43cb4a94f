package com.valdaza.file.manager.operations;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.filetype.NotificationUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * This class handles moving or renaming one or more files or folders.
 * 
 * @see MoveCallback
 */
@SuppressWarnings("deprecation")
public final class MoveOperation {
	
	private Context context;
	private boolean renaming;
	/**
	 * Selects the mode: when true only sources is filled, otherwise only source is.
	 */
	boolean multipleFiles = false;
	boolean overwrite;
	boolean inBackground;
	boolean notifyOnFinish;
	boolean cancelled;
	File[] sources;
	File target;
	File source;
	ConfigurableDialog multiDialog;
	ConfigurableDialog progressDialog;
	MoveCallback callback;
	/**
	 * The Handler binds to the looper of the thread that builds this object, so construct it on
	 * the UI thread; the worker threads post all dialog and result updates through it.
	 */
	Handler handler = new TransferHandler(this);
	
	/**
	 * Move (or rename) the file source to the target file.
	 * 
	 * @param context the context.
	 * @param source the original file to move/rename.
	 * @param target the destination file.
	 */
	public MoveOperation(Context context, File source, File target) {
		this.context = context;
		this.source = source;
		this.target = target;
	}

	/**
	 * Move (or rename) multiple files to the target file.
	 * 
	 * @param context the context.
	 * @param files the original files to move/rename.
	 * @param target the destination folder.
	 */
	public MoveOperation(Context context, List<FileEntry> files, File target) {
		this.context = context;
		this.multipleFiles = true;
		this.target = target;
		// Snapshot of the list's files at construction. An empty list yields an empty array, which
		// MultiFileMoveThread reports as success.
		sources = new File[files.size()];
		for (int i = 0; i < sources.length; i++) {
			sources[i] = files.get(i).getFile();
		}
	}

	/**
	 * Set the MoveOperation to renaming mode.
	 */
	public final void setRenaming() {
		this.renaming = true;
	}

	/**
	 * Set a {@link MoveCallback} to be notified if the move/rename process has
	 * finished.
	 * 
	 * @see MoveCallback
	 */
	public final void setCallback(MoveCallback callback) {
		this.callback = callback;
	}

	/**
	 * Display the result of the move/rename operation.
	 */
	public final void showResult(boolean result) {
		// Either dialog may be null depending on the mode, so both are checked.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (multiDialog != null) {
			multiDialog.dismiss();
		}
		if (result) {
			// A rename always ends in a toast, even if notifyOnFinish was set.
			if (renaming) {
				String message = context.getString(AppStrings.renameSucceeded);
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			} else {
				if (multipleFiles) {
					if (notifyOnFinish) {
						// The notification id is a random value from 0 to 999.
						NotificationUtils.showNotification(context, AppDrawables.notificationIcon,
								context.getString(AppStrings.moveFinishedTitle),
								context.getString(AppStrings.moveFinishedTitle),
								context.getString(AppStrings.filesMovedMessage),
								new Random().nextInt(1000));
					} else {
						String message = context.getString(AppStrings.filesMovedMessage);
						Toast.makeText(context, message, Toast.LENGTH_LONG).show();
					}
				} else {
					if (notifyOnFinish) {
						NotificationUtils.showNotification(context, AppDrawables.notificationIcon,
								context.getString(AppStrings.moveFinishedTitle),
								context.getString(AppStrings.moveFinishedTitle),
								context.getString(AppStrings.fileMovedMessage, target.getName()),
								new Random().nextInt(1000));
					} else {
						String message = context.getString(AppStrings.fileMovedMessage, target.getName());
						Toast.makeText(context, message, Toast.LENGTH_LONG).show();
					}
				}
			}
		} else {
			Toast.makeText(context, context.getString(AppStrings.operationFailed), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Move a file to a destination file.
	 * 
	 * @param source
	 *            the original file.
	 * @param target
	 *            the file location.
	 * @return true if the file was successfully moved.
	 */
	public final boolean moveFile(File source, File target) {
		boolean result = false;
		// Identical absolute paths count as success. No message 2 is sent, so the callback is not
		// invoked for that file.
		if (!source.getAbsolutePath().equals(target.getAbsolutePath())) {
			if (!overwrite) {
				if (target.exists()) {
					// Without overwrite, an existing target is swapped for a unique sibling name.
					// The reassigned target is what gets reported as dt_file.
					target = FileUtils.getUniqueCopyFile(target.getAbsolutePath(), "Copy");
				}
			}
			// The plain renameTo is tried only when the source is readable and the target's parent
			// is writable. renameTo returns false rather than throwing on failure.
			if (FileUtils.isReadable(source.getAbsolutePath())
					&& FileUtils.canWriteTo(target.getParent())) {
				result = source.renameTo(target);
			}
			if (!result) {
				// The fallback remounts the target's mount read-write before the root move.
				Remounter.remount(target.getAbsolutePath(), "rw");
				result = RootFileOps.moveFile(source, target);
			}
			// Message 2 carries each file's outcome to the callback on the handler's thread. In
			// multi mode one is sent per file.
			Message message = handler.obtainMessage(2);
			Bundle bundle = new Bundle();
			bundle.putString("sr_file", source.getAbsolutePath());
			bundle.putString("dt_file", target.getAbsolutePath());
			bundle.putBoolean("result", result);
			message.setData(bundle);
			message.setTarget(handler);
			message.sendToTarget();
		} else {
			result = true;
			Log.i("MoveFile", source + " is the same as " + target);
		}
		return result;
	}
	
	/**
	 * @return true if an existing target file gets overwritten.
	 */
	public final boolean isOverwrite() {
		return this.overwrite;
	}

	/**
	 * @return true if the destination folder is the folder the source is in.
	 */
	public final boolean isSameDirectory() {
		File from = multipleFiles ? (sources.length > 0 ? sources[0] : null) : source;
		File folder = multipleFiles ? target : target.getAbsoluteFile().getParentFile();
		return from != null && folder != null
				&& folder.equals(from.getAbsoluteFile().getParentFile());
	}

	/**
	 * @return false: a move never leaves the source in place.
	 */
	public final boolean isCopy() {
		return false;
	}

	/**
	 * Display a dialog warning the user that the target file will
	 * automatically be overwritten, giving the option to cancel the operation
	 * or to proceed.
	 */
	public final void askOverwrite() {
		// Each option other than Close sets overwrite and then starts the transfer. Close abandons
		// the operation.
		new DialogBuilder(context)
				.setIcon(AppDrawables.moveIcon)
				.setTitle(AppStrings.overwriteTitle)
				.setMessage(context.getString(AppStrings.fileExistsMessage, target.getName()))
				.setPositiveButton(context.getString(AppStrings.closeLabel), new DismissListener(this))
				.setNeutralButton(context.getString(AppStrings.noOverwriteLabel), new NoOverwriteListener(this))
				.setNegativeButton(context.getString(AppStrings.overwriteLabel), new OverwriteListener(this))
				.show();
	}

	/**
	 * Start the File move/rename process.
	 */
	public final void startTransfer() {
		if (multipleFiles) {
			// The progress maximum equals the number of sources, and message 1 advances it once
			// per file.
			multiDialog = new DialogBuilder(context)
					.setTitle(AppStrings.progressTitle)
					.setMessage(AppStrings.movingMessage)
					.showProgress()
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.setMaxProgress(sources.length, "")
					.setNegativeButton(context.getString(AppStrings.cancelLabel), new CancelTransferListener(this))
					.setPositiveButton(context.getString(AppStrings.backgroundLabel), new HideTransferProgressListener(this))
					.show();
			// The dialog is assigned before the thread starts, so handler updates find it
			// non-null.
			new MultiFileMoveThread(this).start();
		} else {
			// The single-file dialog has no cancel button, only the background option.
			progressDialog = new DialogBuilder(context)
					.setTitle(context.getString(AppStrings.progressTitle))
					.setContentText(renaming ? AppStrings.renamingMessage : AppStrings.movingMessage)
					.showProgress()
					.setIcon(AppDrawables.moveIcon)
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.setPositiveButton(AppStrings.backgroundLabel, new BackgroundNotifyListener(this))
					.show();
			new SingleFileMoveThread(this).start();
		}
	}
}
