/*
 * Stages display settings for a FileList: the constructor copies the list's current values into
 * private fields, the setters change only those copies, and apply() writes every field back and
 * rebuilds the entry factory and sorter from them. Nothing reaches the FileList until apply()
 * runs, so DialogFactory calls all its setters first and apply() last, before loading a directory.
 * Settings a caller leaves alone keep the values copied at construction.
 */
package com.valdaza.file.manager.filelist;

import com.valdaza.file.manager.sort.SortType;
import com.valdaza.file.manager.sort.Sorter;
import com.valdaza.file.manager.toolbar.ToolbarAction;
import com.valdaza.file.manager.toolbar.ToolbarMode;

/**
 * Copies a FileList's settings into fields, lets callers change them, and writes them all back in
 * apply().
 */
public final class FileManagerBuilder {
	private boolean showHiddenFiles;
	
	private boolean showThumbnails;
	
	private boolean enableFastScroll;
	
	private boolean showNavigationBar;
	
	/** Show or hide the parent folder as .. */
	private boolean addParentFolder;
	
	/** Home directory */
	private String homeDirectory;
	
	/** Previous directory */
	private String previousPath;
	
	/** Date format */
	private String dateFormat;
	
	/** Time format */
	private String timeFormat;
	
	private String onBackBehavior;
	
	/** Sort files by name, size, date, or type */
	private SortType sortType;
	
	/** View files in detailed, simple, or grid view */
	private ViewMode viewMode;
	
	/** Show/hide folders first and files after */
	private boolean dirsFirst;
	
	private boolean showStorageBar;
	
	private boolean exploreFiles;
	
	private boolean exploreTarFiles;
	
	private boolean exploreZipFiles;
	
	private boolean exploreRarFiles;
	
	private FileList fileList;
	
	private ToolbarMode toolbarPosition;
	
	private boolean exploreDatabaseFiles;
	
	private boolean navigable;
	
	private boolean exploreDirectories;
	
	private ToolbarAction[] defaultActions;
	private ToolbarAction[] selectionActions;
	
	public FileManagerBuilder(FileList f) {
		fileList = f;
		
		homeDirectory = fileList.homeDirectory;
		// The date and time formats are not copied from the list and no setter changes them, so
		// each apply() writes the fixed pattern "MMM dd, yyyy KK:mm:ss a" into dateTimeFormat.
		dateFormat = "MMM dd, yyyy";
		timeFormat = "KK:mm:ss a";
		
		previousPath = fileList.previousPath;
		sortType = fileList.sortType;
		viewMode = fileList.viewMode;
		toolbarPosition = fileList.toolbarPosition;
		dirsFirst = fileList.foldersFirst;
		showHiddenFiles = fileList.showHiddenFiles;
		showThumbnails = fileList.showThumbnails;
		enableFastScroll = fileList.enableFastScroll;
		showNavigationBar = fileList.showNavigationBar;
		showStorageBar = fileList.showStorageBar;
		exploreDirectories = fileList.exploreDirectories;
		exploreFiles = fileList.exploreFiles;
		exploreTarFiles = fileList.exploreTarFiles;
		exploreZipFiles = fileList.exploreZipFiles;
		exploreRarFiles = fileList.exploreRarFiles;
		exploreDatabaseFiles = fileList.exploreDatabaseFiles;
		addParentFolder = fileList.addParentFolder;
		onBackBehavior = fileList.onBackBehavior;
		navigable = fileList.navigable;
		defaultActions = fileList.defaultActions;
		selectionActions = fileList.selectionActions;
	}
	
	public final void enableHiddenFiles() {
		showHiddenFiles = true;
	}
	
	public final void setViewMode(ViewMode mode) {
		viewMode = mode;
	}
	
	public final void setOnBackBehavior(String behavior) {
		onBackBehavior = behavior;
	}

	/**
	 * The array is kept by reference, not copied, so after apply() the FileList shares the
	 * caller's array.
	 */
	public final void setSelectionActions(ToolbarAction[] actions) {
		selectionActions = actions;
	}
	
	public final void enableNavigation() {
		navigable = true;
	}
	
	/**
	 * With this false, ListingUiUpdater skips updateStorageInfo after each directory listing.
	 */
	public final void hideStorageBar() {
		showStorageBar = false;
	}
	
	/**
	 * Clears exploreFiles alone; the zip, tar, rar, database and directory explore flags keep
	 * their copied values.
	 */
	public final void disableFileExploring() {
		exploreFiles = false;
	}
	
	public final void enableParentFolder() {
		addParentFolder = true;
	}
	
	/**
	 * Assignment order matters here: dateTimeFormat, sortType and foldersFirst are written before
	 * the new FileEntryFactory and Sorter read them, and addParentFolder is written before
	 * setShowParent. Because fileFactory and sorter are replaced, the next listing thread or
	 * archive task uses the new format and sort order.
	 */
	public final void apply() {
		fileList.homeDirectory = homeDirectory;
		fileList.dateTimeFormat = dateFormat + " " + timeFormat;
		fileList.previousPath = previousPath;
		fileList.onBackBehavior = onBackBehavior;

		fileList.sortType = sortType;
		fileList.viewMode = viewMode;
		fileList.toolbarPosition = toolbarPosition;
		fileList.foldersFirst = dirsFirst;
		fileList.showHiddenFiles = showHiddenFiles;
		fileList.showThumbnails = showThumbnails;
		fileList.enableFastScroll = enableFastScroll;
		fileList.showNavigationBar = showNavigationBar;
		fileList.navigable = navigable;
		fileList.showStorageBar = showStorageBar;
		fileList.exploreDirectories = exploreDirectories;
		fileList.exploreFiles = exploreFiles;
		fileList.exploreDatabaseFiles = exploreDatabaseFiles;
		fileList.exploreRarFiles = exploreRarFiles;
		fileList.exploreTarFiles = exploreTarFiles;
		fileList.exploreZipFiles = exploreZipFiles;
		fileList.addParentFolder = addParentFolder;
		
		fileList.defaultActions = defaultActions;
		fileList.selectionActions = selectionActions;
		
		// Restore file list fileFactory and sorter
		fileList.fileFactory = new FileEntryFactory(fileList.context, fileList.dateTimeFormat);
		fileList.sorter = new Sorter(fileList.sortType, fileList.foldersFirst);

		fileList.fileFactory.setShowParent(fileList.addParentFolder);

		// Navigation bar visibility and view mode go through FileList methods after every field
		// has been set, not just through field assignment.
		fileList.setNavigationBarVisible(fileList.showNavigationBar);
		fileList.setViewMode(fileList.viewMode);
	}
}
