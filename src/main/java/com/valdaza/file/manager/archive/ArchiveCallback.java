package com.valdaza.file.manager.archive;

import java.io.File;

/**
 * Interface for observing an <code>ArchiveJob</code>
 */
public interface ArchiveCallback {

	/**
	 * Callback invoked when an <code>ArchiveJob</code> completes.
	 * 
	 * @param success True if the archive was created, false otherwise
	 * @param archive The archive file that was created.
	 */
	void onComplete(boolean success, File archive);
	
}
