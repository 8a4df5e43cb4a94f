/*
 * Runs a multi-file delete on a worker thread, choosing recursive or plain deletion for each item
 * and reporting to the deleter's handler. It sends one code 1 progress message after each item and
 * one code 3 message with the overall result at the end. The cancel flag is read only between
 * items, so an item in progress finishes first, and an empty array ends at once with a true
 * result.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * Deletes each file in order. The result sent at the end fails if any file failed.
 */
final class DeleteThread extends Thread {
	final FileDeleter task;

	DeleteThread(FileDeleter task) {
		this.task = task;
	}

	public final void run() {
		Looper.prepare();

		DeleteListener deleteListener;
		boolean success = true;

		for (File file : task.files) {
			if (task.cancelled) {
				break;
			}

			deleteListener = new DeleteResultListener(task);

			if (file.canWrite() && file.isDirectory()) {
				// The delete call comes before && success so it still runs after an earlier
				// failure; for example, with files a and b, a failing sets success to false, yet b
				// is still tried.
				success = task.deleteRecursive(file, deleteListener) && success;
			} else {
				success = task.deleteFile(file, deleteListener) && success;
			}

			Message message = task.handler.obtainMessage(1);

			Bundle data = new Bundle();
			data.putString("message", file.getName());
			message.setData(data);
			message.setTarget(task.handler);
			message.sendToTarget();
		}

		Message confirmation = task.handler.obtainMessage(3);
		Bundle data = new Bundle();
		data.putBoolean("result", success);
		confirmation.setData(data);
		confirmation.setTarget(task.handler);
		confirmation.sendToTarget();
	}
}
