/*
 * When run, selects the position fixed at construction in the browser's gridView.
 */
package com.valdaza.file.manager.filelist;

final class SetGridSelectionRunnable implements Runnable {
	final FileList browser;
	private final int position;
	
	SetGridSelectionRunnable(FileList browser, int position) {
		this.browser = browser;
		this.position = position;
	}
	
	@Override
	public final void run() {
        browser.gridView.setSelection(position);
	}
}
