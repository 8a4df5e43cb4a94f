/*
 * Mirrors generated layout ids as constants of a final class, in case-insensitive alphabetical
 * order; each field compiles only while the layout of that name exists.
 */
package com.valdaza.apps;

/**
 * Layout resource ids. Each field holds R.layout of the same name.
 */
public final class AppLayouts {
	/**
	 * Other layout ids sit in Layouts, LayoutIds and LayoutRes; no id appears in two of these
	 * classes.
	 */
	public static final int dialog_file_info = R.layout.dialog_file_info;
	public static final int dialog_ownership = R.layout.dialog_ownership;
	public static final int file_list_item = R.layout.file_list_item;
	public static final int fileSearch = R.layout.fileSearch;
	public static final int listContent = R.layout.listContent;
	public static final int NAVIGATION_ITEM = R.layout.NAVIGATION_ITEM;
	public static final int rootBrowser = R.layout.rootBrowser;
	public static final int tableRow = R.layout.tableRow;
	public static final int tableViewer = R.layout.tableViewer;
	public static final int textEditor = R.layout.textEditor;
}
