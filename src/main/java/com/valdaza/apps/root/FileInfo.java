package com.valdaza.apps.root;

/**
 * Mode, owner, group and link target of one file, as FilePermissions reads them from ls.
 */
public final class FileInfo {
	/** The type character of the mode, e.g. 'd' or '-'. */
	public char type;
	/** The nine mode characters, e.g. "rwxr-xr-x". */
	public String permissions;
	/**
	 * Plain public fields filled by FilePermissions. Nothing here keeps them consistent with
	 * octal.
	 */
	public int special;
	public int userBits;
	public int groupBits;
	public int otherBits;
	/** Four octal digits, e.g. "0755". */
	public String octal;
	public String owner;
	public String group;
	public String linkTarget;
}
