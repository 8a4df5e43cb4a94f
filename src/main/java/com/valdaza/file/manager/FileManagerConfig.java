/*
 * Fixed defaults for the file browser, all computed once when the class loads: storage paths
 * rooted at the external storage directory, plus the initial sort, view, filter and toolbar
 * settings. Several fields are second names for the same value, so changing one definition also
 * changes its aliases.
 */
package com.valdaza.file.manager;

import android.os.Environment;

import com.valdaza.file.manager.sort.SortType;
import com.valdaza.file.manager.filelist.ViewMode;
import com.valdaza.file.manager.toolbar.ToolbarAction;
import com.valdaza.file.manager.toolbar.ToolbarMode;

import java.io.File;

public final class FileManagerConfig {
	/**
	 * Read from Environment during class initialisation, so the path stays fixed for the life of
	 * the process.
	 */
	public static final String externalStorage = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	public static final String toolboxDir = externalStorage + File.separator + "romtoolbox";
	public static final String extractedDir = externalStorage + "/Extracted";
	public static final String rootBrowserDir = externalStorage + "/.RootBrowser";
	/**
	 * For example, if external storage is /sdcard, this is /sdcard/.RootBrowser/.tmp;
	 * TempCleanupThread deletes it recursively.
	 */
	public static final String tempDir = rootBrowserDir + "/.tmp";
	public static final String storageRoot = externalStorage;
	public static final String primaryStorage = storageRoot;
	public static final String externalStoragePath = externalStorage;
	public static final String defaultHomeDir = externalStorage;
	public static final String cacheDir = tempDir;
	public static final String extractDir = extractedDir;
	public static final SortType defaultSortType = SortType.NAME_ASC;
	public static final ViewMode defaultViewMode = ViewMode.DETAILED_LISTVIEW;
	/**
	 * Null, so no filter string is set by default.
	 */
	public static final String defaultFilter = null;
	public static final ToolbarMode defaultToolbarMode = ToolbarMode.GONE;
	/**
	 * toolbarActions and defaultActions refer to this same array, not a copy, so changing an
	 * element here shows through all three names.
	 */
	public static final ToolbarAction[] defaultToolbarActions = { ToolbarAction.GO_HOME,
			ToolbarAction.UP_DIR, ToolbarAction.MULTI_SEL, ToolbarAction.JUMP_TO_DIR,
			ToolbarAction.NEW_FILE, ToolbarAction.FILE_VIEW, ToolbarAction.GO_BACK,
			ToolbarAction.GO_FRWD, ToolbarAction.SORT_TYPE, ToolbarAction.SEARCH,
			ToolbarAction.FILTER, ToolbarAction.BOOKMARKS, ToolbarAction.REFRESH,
			ToolbarAction.PREFERENCES, ToolbarAction.EXIT };
	/**
	 * Second toolbar set, also aliased as selectionActions.
	 */
	public static final ToolbarAction[] selectionToolbarActions = { ToolbarAction.CANCEL_MULTI_SEL,
			ToolbarAction.SELECT_ALL, ToolbarAction.UNSELECT_ALL, ToolbarAction.COPY_FILES,
			ToolbarAction.MOVE_FILES, ToolbarAction.DELETE_FILES, ToolbarAction.COMPRESS_FILES,
			ToolbarAction.SHARE_FILES };
	public static final ToolbarAction[] toolbarActions = defaultToolbarActions;
	public static final ToolbarAction[] defaultActions = defaultToolbarActions;
	public static final ToolbarAction[] selectionActions = selectionToolbarActions;
}
