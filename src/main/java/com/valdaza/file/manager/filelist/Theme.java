/*
 * Two display themes, light and dark, with no attached values.
 */
package com.valdaza.file.manager.filelist;

public enum Theme {
	Light_Theme, Dark_Theme
}
