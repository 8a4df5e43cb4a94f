package com.valdaza.file.manager.archive.util;

import java.io.File;

/**
 * Receives files as they are processed.
 */
public interface FileProcessor {
	/**
	 * @param currentFile
	 *            - current archive entry being processed.
	 */
	public void process(File currentFile);
}
