package com.valdaza.apps;

/**
 * Layout resource ids of the file browser panels and its dialogs. Each field holds R.layout of the same name.
 */
public final class Layouts {
	/**
	 * These are resource ids, not inflated views. Each one stays equal to the R.layout constant of
	 * the same name.
	 */
	public static final int archiveDialog = R.layout.archiveDialog;
	public static final int bookmarksDialog = R.layout.bookmarksDialog;
	public static final int fileBrowser = R.layout.fileBrowser;
	public static final int fileListDialog = R.layout.fileListDialog;
	public static final int permissionsDialog = R.layout.permissionsDialog;
	public static final int searchListItem = R.layout.searchListItem;
	public static final int toolbarButton = R.layout.toolbarButton;
}
