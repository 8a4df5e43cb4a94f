/*
 * Receives the deletion threads' messages on the thread whose looper it was bound to, and applies
 * them to the deleter's dialogs and listener according to the message code. Code 0 shows the
 * current file name, 1 advances the multi-file progress, 2 reports one successful delete outward,
 * and 3 ends the task.
 */
package com.valdaza.file.manager.operations;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DeleteHandler extends Handler {
	final FileDeleter task;

	DeleteHandler(FileDeleter task) {
		this.task = task;
	}

	public final void handleMessage(Message msg) {
		String message = null;
		switch(msg.what) {
		case 0:
			// Progress text is dropped once the user has hidden the dialog, once the task has
			// finished, or when the dialog is gone or closed.
			if (task.multiple) {
				if (!task.progressHidden && 
						!task.finished && task.multiDialog != null && task.multiDialog.isShowing()) {
					message = msg.getData().getString("message");
					task.multiDialog.setProgressMessage(message);
				}
			} else {
				if (!task.progressHidden && 
						!task.finished && task.singleDialog != null && task.singleDialog.isShowing()) {
					message = msg.getData().getString("message");
					task.singleDialog.setContentText(message);
				}
			}
			break;
		case 1:
			if (!task.finished) {
				message = msg.getData().getString("message");
				if (task.multiDialog != null && !task.progressHidden) {
					task.multiDialog.advanceProgress(message);
				}
			}
			break;
		case 2:
			if (task.listener != null) {
				boolean result = msg.getData().getBoolean("result");
				String path = msg.getData().getString("path");
				File file = new File(path);
				task.listener.onDelete(result, file);
			}
			break;
		case 3:
			boolean result = msg.getData().getBoolean("result");
			task.onDeleteDone(result);
			break;
		}
	}
}
