/*
 * Turns each per-file delete outcome, reported on a worker thread, into handler messages. It
 * always sends a code 0 status update with the file name. It sends a code 2 result carrying the
 * absolute path only when the delete succeeded, so outside listeners hear only of removed files.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.File;

final class DeleteResultListener implements DeleteListener {
	final FileDeleter task;

	DeleteResultListener(FileDeleter task) {
		this.task = task;
	}

	public final void onDelete(boolean success, File file) {
		Log.i("DeleteFile", "OnDelete " + success);
		
		Message message = task.handler.obtainMessage(0);
		Bundle data = new Bundle();
		data.putString("message", file.getName());
		message.setData(data);
		message.setTarget(task.handler);
		message.sendToTarget();

		if (success) {
			Message confirmation = task.handler.obtainMessage(2);
			Bundle confirmData = new Bundle();
			confirmData.putBoolean("result", success);
			confirmData.putString("path", file.getAbsolutePath());
			confirmation.setData(confirmData);
			confirmation.setTarget(task.handler);
			confirmation.sendToTarget();
		}
	}
}
