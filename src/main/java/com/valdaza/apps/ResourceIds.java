/*
 * Holds fixed integer constants under fixed names; code compiled against them keeps these values
 * until it is rebuilt.
 */
package com.valdaza.apps;

public final class ResourceIds {
	public static final int tarCompressionTypes = 2131558401;
	public static final int archiveFormats = 2131558402;
	public static final int exploreArchiveTypes = 2131558411;
	public static final int zipCompressionLevels = 2131558400;
}
