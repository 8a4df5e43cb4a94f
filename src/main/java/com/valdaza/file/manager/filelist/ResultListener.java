package com.valdaza.file.manager.filelist;

/**
 * Held by the dialog factory as its result listener; told when a file dialog is cancelled.
 */
public interface ResultListener {
	void onCancelled(int requestCode);
}
