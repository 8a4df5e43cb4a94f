package com.valdaza.file.manager.filetype;

import java.io.File;

/**
 * Callback used by copyRecursive to notify when a file copy is completed
 */
public interface FileCopyCallback
{
	/**
	 * Called when a file is copied
	 * @param f
	 */
	public void onFileCopied(File f);
}
