package com.valdaza.file.manager.archive;

/**
 * Different methods to use for compressing the archive
 */
public enum CompressionType {
	/**
	 * Only None and GZip can be written in-process; the others need the tar command.
	 */
	None,
	GZip,
	BZip2,
	Lzma;
}
