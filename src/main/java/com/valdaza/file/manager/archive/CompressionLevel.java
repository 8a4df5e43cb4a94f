package com.valdaza.file.manager.archive;

/**
 * Different levels to use for compressing the archive
 */
public enum CompressionLevel {
	None(0),
	Fast(1),
	/**
	 * -1 is the zip stream's default level and makes the root zip command omit the level option.
	 */
	Normal(-1),
	Good(8),
	Best(9);
	
	private int level;
	
	private CompressionLevel(int level) {
		this.level = level;
	}
	
	/**
	 * Gets the level that this compression level represents
	 * @return The numeric compression level.
	 */
	public final int getLevel() {
		return level;
	}
}
