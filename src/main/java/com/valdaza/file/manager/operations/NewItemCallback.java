package com.valdaza.file.manager.operations;

import java.io.File;

/**
 * A callback to be notified when a file/folder has been created.
 */
public interface NewItemCallback {
	
	/**
	 * Called after file/folder created.
	 * 
	 * @param file the newly created file/folder.
	 */
	public void onCreated(File file);
}
