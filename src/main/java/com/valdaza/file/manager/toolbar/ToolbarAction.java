package com.valdaza.file.manager.toolbar;

/**
 * Actions that can be shown as buttons on a toolbar.
 */
public enum ToolbarAction {
	
	/**
	 * Ordinal order does not matter here because ToolbarManager switches on each constant by name.
	 */
	GO_HOME, UP_DIR, MULTI_SEL, JUMP_TO_DIR, NEW_FILE, FILE_VIEW, GO_BACK, GO_FRWD, SORT_TYPE,
	SEARCH, FILTER, BOOKMARKS, REFRESH, PREFERENCES, EXIT, SELECT_ALL, UNSELECT_ALL, CANCEL_MULTI_SEL, MOVE_FILES,
	COPY_FILES, DELETE_FILES, SHARE_FILES, COMPRESS_FILES;
}
