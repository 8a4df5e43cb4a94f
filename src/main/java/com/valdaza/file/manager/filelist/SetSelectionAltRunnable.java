package com.valdaza.file.manager.filelist;

final class SetSelectionAltRunnable implements Runnable {
	final FileList browser;
	private final int position;
	
	SetSelectionAltRunnable(FileList browser, int position) {
		this.browser = browser;
		this.position = position;
	}
	
	@Override
	public final void run() {
        // The list-view counterpart of SetSelectionRunnable, applying the selection after the list
        // refreshes.
        browser.listView.setSelection(position);
	}
}
