package com.valdaza.file.manager.filelist;

import com.valdaza.file.manager.sort.SortType;
import com.valdaza.file.manager.sort.Sorter;
import com.valdaza.file.manager.toolbar.ToolbarAction;
import com.valdaza.file.manager.toolbar.ToolbarMode;

/**
 * Copies a FileList's settings into fields, lets callers change them, and writes them all back in
 * apply(). The field names do not match the FileList fields they hold; go by the constructor and
 * apply() pairings.
 */
public final class FileManagerBuilder {
	private boolean showHeader;
	
	private boolean showSearch;
	
	private boolean showPath;
	
	private boolean showHidden;
	
	/** Show or hide the parent folder as .. */
	private boolean sortEnabled;
	
	/** Home directory */
	private String rootPath;
	
	/** Previous directory */
	private String sortOrder;
	
	/** Date format */
	private String dateFormat;
	
	/** Time format */
	private String timeFormat;
	
	private String filter;
	
	/** Sort files by name, size, date, or type */
	private SortType sortType;
	
	/** View files in detailed, simple, or grid view */
	private ViewMode viewMode;
	
	/** Show/hide folders first and files after */
	private boolean dirsFirst;
	
	private boolean showIcons;
	
	private boolean showFooter;
	
	private boolean showSidebar;
	
	private boolean showMenu;
	
	private boolean showToolbar;
	
	private FileList fileList;
	
	private ToolbarMode layoutTheme;
	
	private boolean showBreadcrumbs;
	
	private boolean showStatusBar;
	
	private boolean showThumbs;
	
	private ToolbarAction[] actions;
	private ToolbarAction[] toolbarActions;
	
	public FileManagerBuilder(FileList f) {
		fileList = f;
		
		// The constructor seeds each field from the list's current value, so apply() without
		// changes keeps the existing settings.
		rootPath = fileList.homeDirectory;
		dateFormat = "MMM dd, yyyy";
		timeFormat = "KK:mm:ss a";
		
		sortOrder = fileList.previousPath;
		sortType = fileList.sortType;
		viewMode = fileList.viewMode;
		layoutTheme = fileList.toolbarPosition;
		dirsFirst = fileList.foldersFirst;
		// showHeader holds showHiddenFiles, so enableHeader() turns on hidden files.
		showHeader = fileList.showHiddenFiles;
		showSearch = fileList.showThumbnails;
		showPath = fileList.enableFastScroll;
		showHidden = fileList.showNavigationBar;
		// showIcons holds showStorageBar, so hideIcons() hides the storage bar.
		showIcons = fileList.showStorageBar;
		showThumbs = fileList.exploreDirectories;
		// showFooter holds exploreFiles, so hideFooter() turns off file exploring.
		showFooter = fileList.exploreFiles;
		showSidebar = fileList.exploreTarFiles;
		showMenu = fileList.exploreZipFiles;
		showToolbar = fileList.exploreRarFiles;
		showBreadcrumbs = fileList.exploreDatabaseFiles;
		// sortEnabled holds addParentFolder, so enableSort() adds the ".." entry.
		sortEnabled = fileList.addParentFolder;
		filter = fileList.onBackBehavior;
		showStatusBar = fileList.navigable;
		actions = fileList.defaultActions;
		toolbarActions = fileList.selectionActions;
	}
	
	public final void enableHeader() {
		showHeader = true;
	}
	
	public final void setViewMode(ViewMode mode) {
		viewMode = mode;
	}
	
	public final void setFilter(String spart) {
		filter = spart;
	}

	public final void setToolbarActions(ToolbarAction[] actions) {
		toolbarActions = actions;
	}
	
	public final void enableStatusBar() {
		// Sets navigable.
		showStatusBar = true;
	}
	
	public final void hideIcons() {
		showIcons = false;
	}
	
	public final void hideFooter() {
		showFooter = false;
	}
	
	public final void enableSort() {
		sortEnabled = true;
	}
	
	public final void apply() {
		fileList.homeDirectory = rootPath;
		// For example this gives "MMM dd, yyyy KK:mm:ss a".
		fileList.dateTimeFormat = new StringBuilder(String.valueOf(dateFormat)).append(" ").append(timeFormat).toString();
		fileList.previousPath = sortOrder;
		fileList.onBackBehavior = filter;

		fileList.sortType = sortType;
		fileList.viewMode = viewMode;
		fileList.toolbarPosition = layoutTheme;
		fileList.foldersFirst = dirsFirst;
		fileList.showHiddenFiles = showHeader;
		fileList.showThumbnails = showSearch;
		fileList.enableFastScroll = showPath;
		fileList.showNavigationBar = showHidden;
		fileList.navigable = showStatusBar;
		fileList.showStorageBar = showIcons;
		fileList.exploreDirectories = showThumbs;
		fileList.exploreFiles = showFooter;
		fileList.exploreDatabaseFiles = showBreadcrumbs;
		fileList.exploreRarFiles = showToolbar;
		fileList.exploreTarFiles = showSidebar;
		fileList.exploreZipFiles = showMenu;
		fileList.addParentFolder = sortEnabled;
		
		fileList.defaultActions = actions;
		fileList.selectionActions = toolbarActions;
		
		// Restore file list fileFactory and sorter
		fileList.fileFactory = new FileLister2(fileList.context, fileList.dateTimeFormat);
		fileList.sorter = new Sorter(fileList.sortType, fileList.foldersFirst);

		fileList.fileFactory.setShowParent(fileList.addParentFolder);

		fileList.setNavigationBarVisible(fileList.showNavigationBar);
		fileList.setViewMode(fileList.viewMode);
	}
}
