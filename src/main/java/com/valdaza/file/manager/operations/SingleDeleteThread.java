/*
 * Deletes the single target on a worker thread, recursively when it is a writable directory, then
 * posts one code 3 message with the result. It has no cancel check and sends no code 1 progress
 * steps.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class SingleDeleteThread extends Thread {
	final FileDeleter task;

	SingleDeleteThread(FileDeleter task) {
		this.task = task;
	}

	public final void run() {
		Looper.prepare();
		DeleteListener deleteListener = new DeleteResultListener(task);
		boolean success = false;

		if (task.target.canWrite() && task.target.isDirectory()) {
			success = task.deleteRecursive(task.target, deleteListener);
		} else {
			success = task.deleteFile(task.target, deleteListener);
		}

		Message confirmation = task.handler.obtainMessage(3);
		Bundle data = new Bundle();
		data.putBoolean("result", success);
		confirmation.setData(data);
		confirmation.setTarget(task.handler);
		confirmation.sendToTarget();
	}
}
