/*
 * When run, scrolls the browser's navigationBar all the way to its right edge.
 */
package com.valdaza.file.manager.filelist;

import android.view.View;

final class ScrollDownRunnable implements Runnable {
	final FileList browser;
	ScrollDownRunnable(FileList browser) {
		this.browser = browser;
	}
	
	@Override
	public final void run() {
        browser.navigationBar.fullScroll(View.FOCUS_RIGHT);
	}
}
