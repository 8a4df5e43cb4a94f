package com.valdaza.file.manager.archive;

/**
 * Different archive types
 */
public enum ArchiveType {
	/**
	 * Zip uses the zip stream and falls back to a root zip binary.
	 */
	Zip,
	Tar;
}
