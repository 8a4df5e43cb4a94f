package com.valdaza.file.manager;

import java.io.File;

/**
 * Receives each file that a search finds.
 */
interface FileFoundListener {
	/**
	 * This can be called off the main thread, as FileSearchShellTask does from doInBackground.
	 */
	void onFileFound(File file);
}
