/*
 * Posted to the downloader's handler after a failed copy, so the download of the same util is
 * restarted from the handler's thread.
 */
package com.valdaza.file.manager;

final class RetryDownloadRunnable implements Runnable {

	private final String utilName;
	final CopyFileThread owner;

	RetryDownloadRunnable(CopyFileThread copyFileThread, String utilName) {
		owner = copyFileThread;
		this.utilName = utilName;
	}

	@Override
	public final void run() {
		owner.owner.downloadUtil(utilName);
	}
}
