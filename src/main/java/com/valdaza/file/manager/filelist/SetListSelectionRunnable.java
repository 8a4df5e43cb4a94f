package com.valdaza.file.manager.filelist;

/**
 * The position is fixed when this is built and set on listView only when run() executes.
 */
final class SetListSelectionRunnable implements Runnable {
	final FileList browser;
	private final int position;
	
	SetListSelectionRunnable(FileList browser, int position) {
		this.browser = browser;
		this.position = position;
	}
	
	@Override
	public final void run() {
        // The list-view counterpart of SetGridSelectionRunnable, applying the selection after the list
        // refreshes.
        browser.listView.setSelection(position);
	}
}
