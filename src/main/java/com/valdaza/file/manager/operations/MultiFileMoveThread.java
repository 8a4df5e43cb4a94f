/*
 * Worker thread that moves each of MoveOperation's sources into the target folder under its own
 * name. After each file it posts a progress message to the operation's handler, and at the end it
 * posts one combined result.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.File;

final class MultiFileMoveThread extends Thread {

	final MoveOperation transfer;

	MultiFileMoveThread(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void run() {
		// Prepares a Looper for this worker thread, but the loop is never run.
		Looper.prepare();
		boolean result = true;
		for (File source : transfer.sources) {
			// Cancellation is checked before each file. Files already moved stay moved, and result
			// covers only those files.
			if (transfer.cancelled) {
				break;
			}
			File target = new File(transfer.target, source.getName());
			// One failed file makes the whole move report failure; the later files are still moved.
			result = transfer.moveFile(source, target) && result;
			// Code 1 makes TransferHandler advance the dialog's progress and show the file name.
			Message message = transfer.handler.obtainMessage(1);
			Bundle bundle = new Bundle();
			bundle.putString("message", source.getName());
			message.setData(bundle);
			message.setTarget(transfer.handler);
			message.sendToTarget();
		}
		// Code 3 passes the combined result to showResult. It is also sent after a cancel, so a
		// cancelled run with no failures reports success.
		Message message = transfer.handler.obtainMessage(3);
		Bundle bundle = new Bundle();
		bundle.putBoolean("result", result);
		message.setData(bundle);
		message.setTarget(transfer.handler);
		message.sendToTarget();
	}
}
