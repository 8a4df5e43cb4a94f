/*
 * Runs on the looper of the thread that created it. Message 0 advances the progress dialog by one
 * file name unless the dialog was hidden. Message 1 calls finish().
 */
package com.valdaza.file.manager.archive;

import android.os.Handler;
import android.os.Message;

final class ArchiveHandler extends Handler {

	private final ArchiveJob owner;
	
	ArchiveHandler(ArchiveJob owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String message = msg.getData().getString("message");
			if (null != owner.progressDialog && !owner.dismissed) {
				owner.progressDialog.advanceProgress(message);
			}
			break;
		case 1:
			owner.finish();
			break;
		default:
			break;
		}
	}

}
