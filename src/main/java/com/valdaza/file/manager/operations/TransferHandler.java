/*
 * Turns worker-thread messages into UI updates on the Looper of the thread that built the
 * MoveOperation. Code 0 sets progress text, and code 1 advances the multi-file progress. Code 2
 * forwards one file's outcome to the MoveCallback, and code 3 shows the final result.
 */
package com.valdaza.file.manager.operations;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class TransferHandler extends Handler {

	final MoveOperation transfer;

	TransferHandler(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Text is updated only while the matching dialog is showing and the move has not been sent
		// to the background.
		case 0:
			if (transfer.multipleFiles) {
				if (!transfer.inBackground) {
					if (transfer.multiDialog != null && transfer.multiDialog.isShowing()) {
						String message = msg.getData().getString("message");
						transfer.multiDialog.setProgressMessage(message);
					}
				}
			} else {
				// Show message
				if (!transfer.inBackground) {
					if (transfer.progressDialog != null && transfer.progressDialog.isShowing()) {
						String message = msg.getData().getString("message");
						transfer.progressDialog.setContentText(message);
					}
				}
			}
			break;
		case 1:
			String finished = msg.getData().getString("message");
			if (transfer.multiDialog != null) {
				if (!transfer.inBackground) {
					transfer.multiDialog.advanceProgress(finished);
				}
			}
			break;
		// moveFile sends this for each file that differs from its target, so in a multi-file move
		// the callback can run several times. The target path is the final one, possibly a unique
		// copy name.
		case 2:
			if (transfer.callback != null) {
				boolean result = msg.getData().getBoolean("result");
				File source = new File(msg.getData().getString("sr_file"));
				File target = new File(msg.getData().getString("dt_file"));
				transfer.callback.onFinished(transfer, result, source, target);
			}
			break;
		// Final message; showResult dismisses whichever progress dialogs exist before reporting.
		case 3:
			boolean result = msg.getData().getBoolean("result");
			transfer.showResult(result);
			break;
		}
	}

}
