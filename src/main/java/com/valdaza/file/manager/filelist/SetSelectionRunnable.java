package com.valdaza.file.manager.filelist;

final class SetSelectionRunnable implements Runnable {
	final FileList browser;
	private final int position;
	
	SetSelectionRunnable(FileList browser, int position) {
		this.browser = browser;
		this.position = position;
	}
	
	@Override
	public final void run() {
        // Posted as a runnable so the selection is applied after the grid has its new data.
        browser.gridView.setSelection(position);
	}
}
