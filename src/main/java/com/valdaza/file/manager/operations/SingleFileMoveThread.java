/*
 * Worker thread for a single move or rename. It runs moveFile on the operation's source and
 * target, then posts code 3 with the result so TransferHandler calls showResult on the handler's
 * thread.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

final class SingleFileMoveThread extends Thread {

	final MoveOperation transfer;
	
	SingleFileMoveThread(MoveOperation transfer) {
		this.transfer = transfer;
	}

	@Override
	public final void run() {
		Looper.prepare();
		boolean result = transfer.moveFile(transfer.source, transfer.target);
		Message message = transfer.handler.obtainMessage(3);
		Bundle bundle = new Bundle();
		bundle.putBoolean("result", result);
		message.setData(bundle);
		message.setTarget(transfer.handler);
		message.sendToTarget();
	}
}
