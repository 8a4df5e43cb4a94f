/*
 * Runs one file-browser panel over views looked up in a supplied root view: the constructor reads
 * preferences first, then wires a shared adapter into both a list and a grid view and builds the
 * sorter, entry factory, toolbar and history maps from those settings. Navigation is routed by the
 * inArchive, inRar and inTar flags, checked in that order, to a zip, rar or tar listing task, or
 * else to a FileLister for local folders. Back and forward moves use two index-keyed history maps,
 * and scroll positions are remembered per path. A storage bar is measured through StatFs against
 * the mount that holds the current path. Selection, adding and removing change the adapter's list
 * in place and then notify it.
 */
package com.valdaza.file.manager.filelist;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.AnimationRes;
import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.MountEntry;
import com.valdaza.apps.root.Remounter;
import com.valdaza.file.manager.FileManagerConfig;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.filetype.DirectoryType;
import com.valdaza.file.manager.filetype.FileTypes;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.filetype.SharedPrefs;
import com.valdaza.file.manager.operations.FileAction;
import com.valdaza.file.manager.search.FileListAdapter;
import com.valdaza.file.manager.sort.SortType;
import com.valdaza.file.manager.sort.Sorter;
import com.valdaza.file.manager.toolbar.ActionListener;
import com.valdaza.file.manager.toolbar.ActionMenu;
import com.valdaza.file.manager.toolbar.ToolbarAction;
import com.valdaza.file.manager.toolbar.ToolbarActionListener;
import com.valdaza.file.manager.toolbar.ToolbarManager;
import com.valdaza.file.manager.toolbar.ToolbarMode;
import com.valdaza.linearcolorbar.LinearColorBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Owns one file-browser panel: binds the list and grid views in the root view, tracks the location
 * being browsed (local path, zip, rar or tar archive) and the back/next history, and keeps the storage
 * bar and toolbar in step with preferences.
 */
public final class FileList {
	
	/**
	 * Log tag used by updateStorageInfo, addFile and removeFile.
	 */
	private static final String TAG = "FileList";
	
	/**
	 * Browsing-location flags; getCurrentPath, navigateTo and navigateUp test them in the order
	 * zip, rar, tar and treat the panel as local only when none is set.
	 */
	public boolean inArchive;
	public boolean inRar;
	public boolean inTar;
	public boolean selectionMode;
	public boolean foldersFirst;
	public boolean rootBrowsing;
	
	/**
	 * Set after the first back press at the top of a local tree shows the warning toast, so the
	 * next press exits; openArchiveEntry clears it.
	 */
	protected boolean exitWarned;
	
	/**
	 * Forced to true by loadPreferences; when false, updateNavigationBar adds no click listener to
	 * the path items.
	 */
	protected boolean navigable;
	protected boolean rootMode;
	protected boolean exploreTarFiles;
    protected boolean exploreDatabaseFiles;
	
	public Context context;
	public ViewGroup rootView;
	public FileListAdapter adapter;
	public ViewMode viewMode;
	public Sorter sorter;
	public SortType sortType;
	public List displayedFiles;
	public List tempFiles;
	public List pendingFiles;
	public Theme theme;
	
	public EditText pathField;
	EntryClickListener eventListener;
	EntryLongClickListener pickerListener;
	
	public FileEntryFactory fileFactory;
	
	private ActionListener actionSet;
	private ActionCallback backHandler;
	public ToolbarAction[] defaultActions;
	public ToolbarAction[] selectionActions;
	
	private ToolbarManager toolbarHelper;
	public ActionMenu actionMenu;
	public ToolbarMode toolbarPosition;
	
	public RelativeLayout toolbarLayout;
	
	/**
	 * Local folder being browsed; it is also the parent folder that addFile compares against and
	 * the path that updateStorageInfo measures.
	 */
	public String currentPath;
	
	/**
	 * Archive file on disk plus the path inside it; sub paths are relative, with no leading slash,
	 * and are empty at the archive root.
	 */
	public String rarPath;
	public String rarSubPath;
	
	public String tarPath;
	public String tarSubPath;
	
	public String archivePath;
	public String archiveSubPath;
	
	protected String onBackBehavior;
	protected String previousPath;
	public String homeDirectory;
	protected String dateTimeFormat;
	
	public FileEntry pendingFile;
	/**
	 * Icon of the zip last opened through openArchiveEntry, shown as the navigation bar's root
	 * item while inside it.
	 */
	Drawable rootIcon;
	/**
	 * Path to first visible position (an Integer), filled by saveScrollPosition and read by
	 * restoreScrollPosition.
	 */
	HashMap scrollPositions;
	/**
	 * Holds two maps under "back" and "next", each keyed by Integer indices 0 to size-1 and used
	 * as a stack; recordHistory only appends at index size and removes index size-1, so keys stay
	 * contiguous.
	 */
	public HashMap navigationHistory;
	
	protected boolean addParentFolder;
	protected boolean showStorageBar;
	protected boolean showHiddenFiles;
	protected boolean showNavigationBar;
	protected boolean showThumbnails;
	protected boolean enableFastScroll;
	
	protected boolean exploreDirectories;
	protected boolean exploreFiles;
	protected boolean exploreZipFiles;
	protected boolean exploreRarFiles;
	
	private View.OnClickListener clickListener = new ActionButtonListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
	
	private TextWatcher pathTextWatcher = new FilterTextWatcher(this);
	
	private StatFs statFs;
	
	private static SharedPrefs preferences;
	
	/**
	 * Last byte counts written to the storage texts, so the labels are formatted again only on
	 * change; -1 marks cleared texts.
	 */
	private long lastUsedBytes;
	private long lastFreeBytes;
	
	HorizontalScrollView navigationBar;
	LinearLayout navigationLayout;
	ListView listView;
	GridView gridView;
	private LinearColorBar storageBar;
	private LinearLayout storageLayout;
	private TextView storageNameView;
	private TextView usedSpaceView;
	private TextView freeSpaceView;
	LinearLayout actionBarLayout;
	Button leftButton;
	Button rightButton;
	
	/**
	 * Static and replaced by each constructor call, so it belongs to the thread that built the
	 * most recent instance.
	 */
	static Handler handler;
	
	/**
	 * Constructor - set up a FileList instance.
	 *
	 * @param context the context to use.
	 * @param rootView the ViewGroup containing your layout.
	 */
	public FileList(Context context, ViewGroup rootView) {
		// Every setting read below comes from loadPreferences, which must run before the sorter,
		// factory, StatFs and view modes are built, since they read sortType, foldersFirst,
		// dateTimeFormat, homeDirectory and viewMode.
		handler = new Handler();
		this.context = context;
		this.rootView = rootView;
		
		// Load the user preferences
		loadPreferences();
		
		// Set up the views
		navigationBar = (HorizontalScrollView) this.rootView.findViewById(ViewIds.NAVIGATION_BAR);
		navigationLayout = (LinearLayout) this.rootView.findViewById(ViewIds.NAVIGATION_LAYOUT);
		
		listView = (ListView) this.rootView.findViewById(ViewIds.LIST_VIEW);
		gridView = (GridView) this.rootView.findViewById(ViewIds.GRID_VIEW);
		storageBar = (LinearColorBar) this.rootView.findViewById(ViewIds.STORAGE_BAR);
		storageLayout = (LinearLayout) this.rootView.findViewById(ViewIds.STORAGE_LAYOUT);
		storageNameView = (TextView) this.rootView.findViewById(ViewIds.STORAGE_NAME);
		usedSpaceView = (TextView) this.rootView.findViewById(ViewIds.USED_SPACE);
		freeSpaceView = (TextView) this.rootView.findViewById(ViewIds.FREE_SPACE);
		
		toolbarLayout = (RelativeLayout) this.rootView.findViewById(ViewIds.TOOLBAR_LAYOUT);
		pathField = (EditText) this.rootView.findViewById(ViewIds.PATH_FIELD);
		
		actionBarLayout = (LinearLayout) this.rootView.findViewById(ViewIds.ACTION_BAR_LAYOUT);
		leftButton = (Button) this.rootView.findViewById(ViewIds.LEFT_BUTTON);
		rightButton = (Button) this.rootView.findViewById(ViewIds.RIGHT_BUTTON);
		
		// Set up the file lists
		adapter = new FileListAdapter(this);
		// The Sorter captures sortType and foldersFirst now; later changes take effect only
		// through setSortType, which builds a new one.
		sorter = new Sorter(sortType, foldersFirst);
		scrollPositions = new HashMap();
		
		displayedFiles = new ArrayList();
		tempFiles = new ArrayList();
		pendingFiles = new ArrayList();
		
		// Set up the file factory
		fileFactory = new FileEntryFactory(context, dateTimeFormat);
		
		toolbarHelper = new ToolbarManager(this);
		
		// Starts on the home folder; updateStorageInfo later re-points it with restat at whichever
		// mount holds the current path.
		statFs = new StatFs(homeDirectory);
		
		actionMenu = new ActionMenu(this);
		actionSet = new ToolbarActionListener();
		
		// Both history stacks start empty; navigateBack and navigateForward see null lookups and
		// do nothing until paths are recorded.
		navigationHistory = new HashMap();
		navigationHistory.put("next", new HashMap());
		navigationHistory.put("back", new HashMap());
		
		fileFactory.setShowParent(addParentFolder);
		
		adapter.setFiles(displayedFiles);
		listView.setAdapter(adapter);
		gridView.setAdapter(adapter);

		// List and grid share one adapter and the same listeners, so switching view mode needs no
		// rewiring, only a visibility swap.
		gridView.setOnItemClickListener(itemClickListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);

		listView.setFastScrollEnabled(enableFastScroll);
		gridView.setFastScrollEnabled(enableFastScroll);
		
		// Set event listeners
		pathField.addTextChangedListener(pathTextWatcher);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		
		// Set the navigation bar visiblity.
		setNavigationBarVisible(showNavigationBar);
		// Set the view mode
		setViewMode(viewMode);
	}
	
	/**
	 * Measures the mount that holds the current folder and splits the bar into three parts: space
	 * used by other things, the summed size of the shown entries, and free space. A path with no
	 * known mount, or a mount whose size reads as zero, hides the bar and clears its texts. A
	 * restat failure returns early and leaves the bar as it was.
	 */
	public final void updateStorageInfo() {
		int totalBlocks;
		int availableBlocks;
		long totalBytes;
		long freeBytes;
		long dirBytes;
		
		// Default to the current path.
		String targetPath = currentPath;
		// Resolves symlinks so the mount lookup sees the real location; on IOException the raw
		// current path is used instead.
		try {
			File curFile = new File(currentPath);
			targetPath = curFile.getCanonicalPath();
		} catch (IOException e) {
			// Ignore
		}
		
		// Find the mount entry for this path.
		MountEntry targetMountEntry = Remounter.findMountForPath(targetPath);
		// Stays null when Remounter finds no mount, which sends control to the branch that zeroes
		// all three sizes.
		String mountPoint = null;
		
		if (targetMountEntry != null)
			mountPoint = targetMountEntry.mountPoint;
		
		if (mountPoint != null) {
			// Try to restat and re-measure sizes.
			try {
				// restat must get the real mount point, so the friendly labels further down are
				// applied only after the StatFs calls.
				statFs.restat(mountPoint);
				totalBytes = 0;
			} catch (IllegalArgumentException e) {
				Log.d(TAG, e.getLocalizedMessage());
				return;
			}
			try {
				totalBlocks = statFs.getBlockCount();
				// Block counts are ints, so each is widened before multiplying: 1,000,000 blocks
				// of 4096 bytes is 4,096,000,000, which would overflow int. If the available-block
				// call throws, totalBytes keeps its value and freeBytes becomes 0.
				totalBytes = (long) totalBlocks * statFs.getBlockSize();
				availableBlocks = statFs.getAvailableBlocks();
				freeBytes = (long) availableBlocks * statFs.getBlockSize();
			} catch (IllegalArgumentException e) {
				freeBytes = 0;
			}
			
			// Correct labels for locations.
			if (mountPoint.equals(FileManagerConfig.primaryStorage) || mountPoint.equals("/mnt/sdcard-ext") || mountPoint.equals("/storage/sdcard0"))
				mountPoint = context.getString(AppStrings.SDCARD_LABEL);
			else if (mountPoint.equals("/system"))
				mountPoint = context.getString(AppStrings.SYSTEM_LABEL);
			else if (mountPoint.equals("/data"))
				mountPoint = context.getString(AppStrings.DATA_LABEL);
			
			// Sum the sizes of the listed files.
			final List<FileEntry> files = displayedFiles;
			// Only entries currently displayed count, so dirBytes is the size of this listing, not
			// of the whole subtree.
			dirBytes = 0;
			
			for (FileEntry item : files)
				dirBytes += item.getSize();
		} else {
			totalBytes = 0;
			freeBytes = 0;
			dirBytes = 0;
		}
		
		// Update the LinearColorBar
		if (totalBytes > 0) {
			// Update the drive label if we found one.
			if (mountPoint != null)
				storageNameView.setText(mountPoint);
			
			// Calculate space ratios.
			final float otherBytesRatio = (float) (totalBytes - freeBytes - dirBytes) / totalBytes;
			// Example: total 100 GB, free 40 GB, listing 10 GB gives other 0.5, listing 0.1 and
			// free 0.4, which together fill the bar.
			final float dirBytesRatio = (float) dirBytes / totalBytes;
			final float freeBytesRatio = (float) freeBytes / totalBytes;
			
			// Update graphic bar.
			storageBar.setRatios(otherBytesRatio, dirBytesRatio, freeBytesRatio);
			
			// Update used space.
			final long usedBytes = totalBytes - freeBytes;
			// Comparing with the cached value skips reformatting when nothing changed; after a
			// hidden state the cache is -1, so the first visible update always writes the text.
			if (lastUsedBytes != usedBytes) {
				lastUsedBytes = usedBytes;
				// From API level 5 the shorter size format is used; older platforms fall back to
				// formatFileSize.
				if (Build.VERSION.SDK_INT >= 5) {
					final String usedTxt = Formatter.formatShortFileSize(context, usedBytes);
					usedSpaceView.setText(context.getString(AppStrings.USED_SPACE_FORMAT, usedTxt));
				} else {
					final String usedTxt = Formatter.formatFileSize(context, usedBytes);
					usedSpaceView.setText(context.getString(AppStrings.USED_SPACE_FORMAT, usedTxt));
				}
			}
			
			// Update free space.
			if (lastFreeBytes != freeBytes) {
				lastFreeBytes = freeBytes;
				if (Build.VERSION.SDK_INT >= 5) {
					final String freeTxt = Formatter.formatShortFileSize(context, freeBytes);
					freeSpaceView.setText(context.getString(AppStrings.FREE_SPACE_FORMAT, freeTxt));
				} else {
					final String freeTxt = Formatter.formatFileSize(context, freeBytes);
					freeSpaceView.setText(context.getString(AppStrings.FREE_SPACE_FORMAT, freeTxt));
				}
			}
			
			// Display the LinearLayout bar.
			if (storageLayout.getVisibility() != View.VISIBLE) {
				// The enter animation runs only when the bar was not already visible, so repeated
				// refreshes don't replay it.
				final Animation animIn = AnimationUtils.loadAnimation(context, AnimationRes.STORAGE_ENTER);
				storageLayout.startAnimation(animIn);
				storageLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Hide the LinearLayout bar.
			if (storageLayout.getVisibility() != View.GONE) {
				final Animation animOut = AnimationUtils.loadAnimation(context, AnimationRes.STORAGE_EXIT);
				storageLayout.startAnimation(animOut);
				storageLayout.setVisibility(View.GONE);
			}
			
			// Empty out the percentage bars.
			storageBar.setRatios(0f, 0f, 0f);
			
			// Empty out the text.
			if (lastUsedBytes != -1) {
				// Resetting to -1 makes the next measured value differ from the cache, so the
				// texts are filled again when the bar comes back.
				lastUsedBytes = -1;
				usedSpaceView.setText("");
			}
			if (lastFreeBytes != -1) {
				lastFreeBytes = -1;
				freeSpaceView.setText("");
			}
		}
	}
	
	/**
	 * Returns the path inside the active zip, rar or tar archive if there is one, checked in
	 * that order, and falls back to the local path.
	 */
	public final String getCurrentPath() {
		// Because zip is tested first, an archive sub path wins even if the rar or tar flag is
		// also set.
		return inArchive ? archiveSubPath : inRar ? rarSubPath : inTar ? tarSubPath : currentPath;
	}
	
	/**
	 * Builds a new Sorter with the current foldersFirst value and sorts the adapter's list in
	 * place before redrawing.
	 */
	public final void setSortType(SortType type) {
		sortType = type;
		sorter = new Sorter(type, foldersFirst);
		sorter.sort(adapter.getFiles());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Notifies the adapter before swapping views so rows are redrawn for the new mode; both list
	 * modes share the ListView, and only the grid mode shows the GridView.
	 */
	public final void setViewMode(ViewMode type) {
		viewMode = type;
		adapter.notifyDataSetChanged();
		switch (type) {
			case DETAILED_LISTVIEW:
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;
			case SIMPLE_LISTVIEW:
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;
			case SIMPLE_GRIDVIEW:
				listView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * The grid selection is applied 100 ms later; the list is positioned at once and again after
	 * 100 ms, so the row is still at the top once a pending layout of new data has run.
	 */
	private void scrollToPosition(int position) {
		switch (viewMode) {
			case SIMPLE_GRIDVIEW:
				gridView.clearFocus();
				gridView.postDelayed(new Runnable() {
					public void run() {
						gridView.setSelection(position);
					}
				}, 100);
				break;
			default:
				listView.clearFocus();
				listView.setSelectionFromTop(position, 0);
				listView.postDelayed(new Runnable() {
					public void run() {
						listView.setSelectionFromTop(position, 0);
					}
				}, 100);
				break;
		}
	}
	
	/**
	 * Removes the entries whose files are hidden from the given list.
	 */
	static void removeHiddenFiles(List files) {
		// Entries without a File are kept; only entries whose file reports hidden are dropped, in
		// place, through the iterator.
		Iterator iterator = files.iterator();
		while (iterator.hasNext()) {
			File file = ((FileEntry) iterator.next()).getFile();
			if (file != null && file.isHidden()) {
				iterator.remove();
			}
		}
	}
	
	/**
	 * Scrolls to the position saved for the path, or to the top if none was saved.
	 *
	 * @return true if a saved position was found.
	 */
	boolean restoreScrollPosition(String path) {
		// A stored position may be past the end of a shorter new listing; the value is passed on
		// unchanged.
		Object position = scrollPositions.get(path);
		boolean restored;
		if (position != null) {
			scrollToPosition(((Integer) position).intValue());
			restored = true;
		} else {
			scrollToPosition(0);
			restored = false;
		}
		return restored;
	}
	
	/**
	 * Same as restoring a path that has no saved position.
	 */
	void scrollToTop() {
		scrollToPosition(0);
	}
	
	public final void setEventListener(EntryClickListener listener) {
		eventListener = listener;
	}
	
	/**
	 * Once set, this callback replaces the default finish behaviour in handleBack.
	 */
	public final void setBackHandler(ActionCallback callback) {
		backHandler = callback;
	}
	
	public final void setPickerListener(EntryLongClickListener listener) {
		pickerListener = listener;
	}
	
	/**
	 * Does nothing unless zip exploring is enabled and the file is a valid zip. On success it
	 * enters the archive at its root (empty sub path), saves the scroll position of the folder
	 * that holds the zip so it can be restored on exit, and clears the exit warning.
	 */
	public final void openArchiveEntry(FileEntry entry) {
		if (exploreZipFiles && FileUtils.isValidZip(entry.getPath())) {
			rootIcon = entry.getIcon();
			inArchive = true;
			archivePath = entry.getPath();
			archiveSubPath = "";
			saveScrollPosition(new File(archivePath).getParent());
			new ZipListTask(this, archivePath, archiveSubPath).load();
			exitWarned = false;
		}
	}
	
	/**
	 * Actions are applied only for a visible toolbar mode; the listener is attached after setting
	 * actions in both cases.
	 */
	public final void setToolbar(ToolbarMode mode, ToolbarAction[] actions) {
		toolbarHelper.setMode(mode);
		if (mode != ToolbarMode.GONE)
			toolbarHelper.setActions(actions);
		if (actionSet != null)
			toolbarHelper.setListener(actionSet);
	}
	
	/**
	 * Uses FileLister's one-argument constructor, unlike navigateTo and navigateUp, which pass
	 * false and true.
	 */
	public final void loadDirectory(String path) {
		new FileLister(this).listDirectory(path);
	}
	
	/**
	 * Re-reads every preference and reapplies it; the factory is rebuilt because the date and time
	 * format may have changed. With resetContent the current location is listed again through
	 * navigateTo, which keeps archive browsing inside the archive.
	 */
	public final void refresh(boolean resetContent) {
		loadPreferences();
		fileFactory = new FileEntryFactory(context, dateTimeFormat);
		fileFactory.setShowParent(addParentFolder);
		setViewMode(viewMode);
		setSortType(sortType);
		setNavigationBarVisible(showNavigationBar);
		listView.setFastScrollEnabled(enableFastScroll);
		gridView.setFastScrollEnabled(enableFastScroll);
		if (showStorageBar)
			updateStorageInfo();
		else {
			Animation animOut = AnimationUtils.loadAnimation(context, AnimationRes.STORAGE_EXIT);
			storageLayout.startAnimation(animOut);
			storageLayout.setVisibility(View.GONE);
		}
		
		if (resetContent)
			navigateTo(getCurrentPath());
	}
	
	/**
	 * text needs at least two entries, for the left and right button. While root browsing with an
	 * existing RootBrowser instance, the request goes to it and this panel's bar is untouched.
	 * Otherwise the file is kept in pendingFile and the action rides on the left button's tag.
	 */
	public final void showActionButtons(String[] text, FileEntry file, FileAction action) {
		if (rootBrowsing) {
			final RootBrowser rootBrowser = RootBrowser.getInstance();
			if (rootBrowser != null) {
				rootBrowser.showActionBar(text, file, action);
				return;
			}
		}
		
		pendingFile = file;
		leftButton.setText(text[0]);
		rightButton.setText(text[1]);
		leftButton.setTag(action);
		
		if (actionBarLayout.getVisibility() != View.VISIBLE) {
			actionBarLayout.setVisibility(View.VISIBLE);
			final Animation animIn = AnimationUtils.loadAnimation(context, AnimationRes.ACTION_BAR_ENTER);
			actionBarLayout.startAnimation(animIn);
		}
	}
	
	/**
	 * Archive sub paths are stored without a leading slash, so "/docs/a" becomes "docs/a" before
	 * the listing task runs.
	 */
	public final void navigateTo(String directory) {
		if (inArchive) {
			archiveSubPath = stripLeadingSlash(directory);
			new ZipListTask(this, archivePath, archiveSubPath).load();
		} else if (inRar) {
			rarSubPath = stripLeadingSlash(directory);
			new RarListTask(this, rarPath, rarSubPath).load();
		} else if (inTar) {
			tarSubPath = stripLeadingSlash(directory);
			new TarListTask(this, tarPath, tarSubPath).load();
		} else {
			new FileLister(this, false, true).listDirectory(directory);
		}
	}
	
	/**
	 * Removes only the first character when it is a slash: "/a/b" gives "a/b", and "a/b" is
	 * returned unchanged.
	 */
	private static String stripLeadingSlash(String path) {
		return path.startsWith("/") ? path.replaceFirst("/", "") : path;
	}
	
	/**
	 * With "back", newDir is pushed on the back stack; if the top of the next stack is that same
	 * folder it is popped, as the move went forward along history, otherwise any other forward
	 * history is cleared. With "next", newDir is pushed on the next stack and the top back entry
	 * is popped. Example: back {0:/a, 1:/b}, "next" with /b gives next {0:/b} and back {0:/a}.
	 */
	void recordHistory(String key, String newDir) {
		HashMap bookHistory = getHistory("back");
		HashMap nextHistory = getHistory("next");
		
		if (key.equals("back")) {
			bookHistory.put(bookHistory.size(), newDir);
			String next = (String) nextHistory.get(nextHistory.size() - 1);
			if (next != null) {
				if (next.equals(newDir)) {
					nextHistory.remove(nextHistory.size() - 1);
				} else {
					nextHistory.clear();
				}
			}
		} else if (key.equals("next")) {
			nextHistory.put(nextHistory.size(), newDir);
			bookHistory.remove(bookHistory.size() - 1);
		}
	}
	
	private HashMap getHistory(String key) {
		return (HashMap) navigationHistory.get(key);
	}
	
	/**
	 * Rebuilds the navigation bar with one item for each folder of the path.
	 */
	void updateNavigationBar(String path) {
		// Builds one clickable item per path segment, each tagged with the cumulative path up to
		// that segment.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		navigationLayout.removeAllViews();
		// A leading "//" is reduced to one slash. Splitting "/sdcard/Music" gives "", "sdcard",
		// "Music", producing item paths "/", "/sdcard/", "/sdcard/Music/".
		String[] parts = (path.startsWith("//") ? path.replaceFirst("/", "") : path).split(File.separator);
		// "/" splits to an empty array because trailing empty strings are dropped, so a single
		// empty segment is put back to draw the root item.
		if (parts.length == 0) {
			parts = new String[]{""};
		}
		String itemPath = "";
		for (String part : parts) {
			View item = inflater.inflate(AppLayouts.NAVIGATION_ITEM, navigationLayout, false);
			TextView nameView = (TextView) item.findViewById(ViewIds.NAVIGATION_ITEM_TEXT);
			ImageView iconView = (ImageView) item.findViewById(ViewIds.NAVIGATION_ITEM_ICON);
			// Every item path ends in a slash, including the root "/".
			itemPath = itemPath + part + "/";
			if (part.equals("")) {
				// The root item shows an icon for the kind of location being browsed.
				if (inArchive) {
					if (rootIcon != null) {
						iconView.setImageDrawable(rootIcon);
					} else {
						iconView.setImageResource(AppDrawables.ARCHIVE_ROOT);
					}
				} else if (inRar) {
					iconView.setImageResource(AppDrawables.SMB_ROOT);
				} else if (inTar) {
					iconView.setImageResource(AppDrawables.FTP_ROOT);
				} else {
					iconView.setImageResource(AppDrawables.ROOT_FOLDER);
				}
				nameView.setVisibility(View.GONE);
			} else {
				// Folders of a recognised type get their own icon; any other type hides the icon
				// and shows only the name.
				DirectoryType type = FileTypes.getDirectoryType(itemPath);
				int iconRes = -1;
				switch (type) {
					case EXTERNAL_STORAGE_DIR:
						iconRes = AppDrawables.SDCARD_FOLDER;
						break;
					case DOWNLOAD_DIR:
						iconRes = AppDrawables.DOWNLOAD_FOLDER;
						break;
					case PICTURE_DIR:
						iconRes = AppDrawables.PICTURE_FOLDER;
						break;
					case MUSIC_DIR:
						iconRes = AppDrawables.MUSIC_FOLDER;
						break;
					case VIDEO_DIR:
						iconRes = AppDrawables.VIDEO_FOLDER;
						break;
					case FONT_DIR:
						iconRes = AppDrawables.FONT_FOLDER;
						break;
					case SYSTEM_DIR:
						iconRes = AppDrawables.SYSTEM_FOLDER;
						break;
					default:
						break;
				}
				if (iconRes != -1) {
					iconView.setImageResource(iconRes);
				} else {
					iconView.setVisibility(View.GONE);
				}
				nameView.setText(part);
			}
			item.setTag(itemPath);
			item.setClickable(true);
			// Items are clickable in every case but get the path listener only when the panel is
			// navigable.
			if (navigable) {
				item.setOnClickListener(new PathClickListener(this));
			}
			navigationLayout.addView(item);
		}
		// Scrolling is posted after 100 ms so it runs once the new items have been added and laid
		// out.
		navigationBar.postDelayed(new ScrollDownRunnable(this), 100);
	}
	
	public final void setNavigationBarVisible(boolean visible) {
		int v = visible ? View.VISIBLE : View.GONE;
		navigationBar.setVisibility(v);
	}
	
	/**
	 * True only when none of the three archive flags is set; history and selection mode work only
	 * in this state.
	 */
	public final boolean isLocalBrowsing() {
		return !inArchive && !inTar && !inRar;
	}
	
	public final void enableRootMode() {
		rootMode = true;
	}
	
	/**
	 * Records the first visible item of whichever view the current mode shows, under the given
	 * path.
	 */
	public final void saveScrollPosition(String path) {
		int position = 0;
		switch (viewMode) {
			case SIMPLE_GRIDVIEW:
				position = gridView.getFirstVisiblePosition();
				break;
			default:
				position = listView.getFirstVisiblePosition();
				break;
		}
		scrollPositions.put(path, position);
	}
	
	/**
	 * A back handler always takes over. Otherwise an Activity context is finished unless the
	 * behaviour is "never_exit", which force overrides; with a non-Activity context nothing
	 * happens.
	 */
	public final void handleBack(boolean force) {
		if (backHandler != null)
			backHandler.onAction();
		else if (!onBackBehavior.equals("never_exit") || force)
			if (context instanceof Activity)
				((Activity) context).finish();
	}
	
	/**
	 * Computed up front for the local case; archive branches ignore it and work on their own sub
	 * paths.
	 */
	public final void navigateUp() {
		final String parent = new File(currentPath).getParent();
		
		// Walks up inside an archive by prefixing "/" so File can find the parent: "dir/sub/"
		// gives "/dir", then "dir/"; "dir/" gives "/", then "", the archive root; at "" the parent
		// is null, so browsing leaves the archive and lists the folder that holds it.
		if (inArchive) {
			/* Set the archiveSubPath to its own parent path. */
			archiveSubPath = new File("/" + archiveSubPath).getParent();
			
			/* Already at the top of the archive? */
			if (archiveSubPath == null) {
				inArchive = false;
				/* Navigate out of the archive and into its parent directory. */
				new FileLister(this, false, true).listDirectory(new File(archivePath).getParent());
			} else {
				archiveSubPath = archiveSubPath.replaceFirst("/", "");
				if (!archiveSubPath.equals(""))
					archiveSubPath += "/";
				new ZipListTask(this, archivePath, archiveSubPath).load();
			}
		} else if (inRar) {
			rarSubPath = new File("/" + rarSubPath).getParent();
			if (rarSubPath == null) {
				inRar = false;
				new FileLister(this, false, true).listDirectory(new File(rarPath).getParent());
			} else {
				rarSubPath = rarSubPath.replaceFirst("/", "");
				if (!rarSubPath.equals(""))
					rarSubPath += "/";
				new RarListTask(this, rarPath, rarSubPath).load();
			}
		} else if (inTar) {
			tarSubPath = new File("/" + tarSubPath).getParent();
			if (tarSubPath == null) {
				inTar = false;
				new FileLister(this, false, true).listDirectory(new File(tarPath).getParent());
			} else {
				tarSubPath = tarSubPath.replaceFirst("/", "");
				if (!tarSubPath.equals(""))
					tarSubPath += "/";
				new TarListTask(this, tarPath, tarSubPath).load();
			}
		} else if (parent == null || previousPath != null && previousPath.equals(currentPath)) {
			// At the top of a local tree, or when previousPath equals currentPath, the first press
			// only warns unless the behaviour is "exit_on_first_attempt"; the second press calls
			// handleBack without force.
			if (onBackBehavior.equals("exit_on_first_attempt") || exitWarned)
				handleBack(false);
			else {
				Toast.makeText(context, context.getString(AppStrings.BACK_AGAIN_MESSAGE), Toast.LENGTH_LONG).show();
				exitWarned = true;
			}
		} else {
			new FileLister(this, false, true).listDirectory(parent);
		}
	}
	
	/**
	 * Ignored inside archives. The target is the second-to-last back entry, since the last one is
	 * the folder now shown; with fewer than two entries the lookup is null and nothing happens.
	 */
	public final void navigateBack() {
		if (isLocalBrowsing()) {
			HashMap bookHistory = getHistory("back");
			String last = (String) bookHistory.get(bookHistory.size() - 2);
			
			if (last != null) {
				// The current folder goes onto the next stack and the top back entry is dropped
				// before the listing starts.
				recordHistory("next", currentPath);
				FileLister l = new FileLister(this, false, true);
				l.cancel();
				l.listDirectory(last);
			}
		}
	}
	
	/**
	 * Reads the top of the next stack without popping it here; with an empty stack the lookup uses
	 * key -1 and returns null, so nothing happens.
	 */
	public final void navigateForward() {
		if (isLocalBrowsing()) {
			HashMap nextHistory = getHistory("next");
			String last = (String) nextHistory.get(nextHistory.size() - 1);
			
			if (last != null)
				loadDirectory(last);
		}
	}
	
	/**
	 * The parent entry named ".." is never selected or deselected by these bulk calls.
	 */
	public final void selectAll() {
		List<FileEntry> allFiles = adapter.getFiles();
		for (FileEntry file : allFiles)
			if (!file.getName().equals(".."))
				file.setSelected(true);
		adapter.notifyDataSetChanged();
	}
	
	public final void deselectAll() {
		List<FileEntry> allFiles = adapter.getFiles();
		for (FileEntry file : allFiles)
			if (!file.getName().equals(".."))
				file.setSelected(false);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Has no effect while browsing an archive. Turning it off restores the default actions and
	 * clears every selection; turning it on switches to the selection actions. Only in root
	 * browsing is the toolbar hidden or shown at the bottom with its entry animation.
	 */
	public final void setSelectionMode(boolean selected) {
		if (isLocalBrowsing()) {
			selectionMode = selected;
			if (!selected) {
				if (rootBrowsing)
					toolbarHelper.setMode(ToolbarMode.GONE);
				toolbarHelper.setActions(FileManagerConfig.defaultActions);
				for (FileEntry file : (List<FileEntry>) adapter.getFiles())
					file.setSelected(false);
				adapter.notifyDataSetChanged();
				return;
			}
			if (rootBrowsing) {
				toolbarHelper.setMode(ToolbarMode.BTM_TOOLBAR);
				toolbarHelper.playEntryAnimation();
			}
			toolbarHelper.setActions(FileManagerConfig.selectionActions);
		}
	}
	
	/**
	 * @return a List of selected FileEntrys.
	 */
	public final List getSelectedFiles() {
		// Keeps the adapter's order; returns an empty list when nothing is selected.
		List allFiles = adapter.getFiles();
		List selectedFiles = new ArrayList();
		for (FileEntry file : (List<FileEntry>) allFiles)
			if (file.isSelected())
				selectedFiles.add(file);
		return selectedFiles;
	}
	
	/**
	 * Same order as getSelectedFiles; an entry without a File leaves a null slot.
	 */
	public final File[] getSelectedFileArray() {
		List<FileEntry> allFiles = getSelectedFiles();
		int size = allFiles.size();
		final File[] files = new File[size];
		for (int i = 0; i < size; i++)
			files[i] = allFiles.get(i).getFile();
		return files;
	}
	
	/**
	 * In root mode with a RootBrowser instance the path is handed over and true is returned at
	 * once. Otherwise the entry is added only if its parent matches currentPath by exact string, a
	 * null parent counting as "/", and no listed entry has the same path. Example: "/sdcard/a.txt"
	 * is added while browsing "/sdcard" but not "/sdcard/". Returns false on lookup failure,
	 * another folder, or a duplicate.
	 */
	public final boolean addFile(String path) {
		if (rootMode && RootBrowser.getInstance() != null) {
			RootBrowser.addFileToOpenPages(path);
			return true;
		} else {
			FileEntry entry = fileFactory.getEntry(path);
			if (entry != null) {
				String entryParent = entry.getFile().getParent();
				if (entryParent == null)
					entryParent = "/";
				if (entryParent.equals(currentPath)) {
					boolean add = true;
					// test to see if the file already exists
					List files = adapter.getFiles();
					Iterator iter = files.iterator();
					while (iter.hasNext()) {
						FileEntry oldItem = (FileEntry) iter.next();
						if (oldItem.getPath().equals(path)) {
							add = false;
							break;
						}
					}
					if (add) {
						final List<FileEntry> allFiles = adapter.getFiles();
						allFiles.add(entry);
						// The full list is sorted again so the new entry lands where the current
						// sort type and foldersFirst put it.
						sorter.sort(allFiles);
						adapter.notifyDataSetChanged();
						return true;
					}
				} else {
					Log.i(TAG, entryParent + " != " + currentPath);
				}
			} else {
				Log.i(TAG, "Failed getting file info for " + path);
			}
		}
		
		return false;
	}
	
	/**
	 * Removes only the first entry whose path equals fileName and returns false when none matches;
	 * root mode delegates as in addFile.
	 */
	public final boolean removeFile(String fileName) {
		if (rootMode && RootBrowser.getInstance() != null) {
			RootBrowser.removeFileFromOpenPages(fileName);
			return true;
		} else {
			final List<FileEntry> allFiles = adapter.getFiles();
			for (Iterator iter = allFiles.iterator(); iter.hasNext();) {
				FileEntry entry = (FileEntry) iter.next();
				if (entry.getPath().equals(fileName)) {
					iter.remove();
					adapter.notifyDataSetChanged();
					return true;
				}
			}
		}
		
		return false;
	}
	
	public final void hideActionButtons() {
		if (rootBrowsing) {
			final RootBrowser rootBrowser = RootBrowser.getInstance();
			if (rootBrowser != null) {
				rootBrowser.hideActionBar();
				return;
			}
		}
		
		// Texts are cleared at once, while the listener attached to the exit animation takes care
		// of the layout once it ends; root browsing delegates to RootBrowser instead.
		final Animation animOut = AnimationUtils.loadAnimation(context, AnimationRes.ACTION_BAR_EXIT);
		animOut.setAnimationListener(new HideOnAnimationEndListener(this));
		actionBarLayout.startAnimation(animOut);
		leftButton.setText("");
		rightButton.setText("");
	}
	
	/**
	 * Unknown stored strings fall back to the FileManagerConfig defaults, not to the literal
	 * defaults shown here.
	 */
	private void loadPreferences() {
		preferences = new SharedPrefs(context);
		
		String d = preferences.getString("fb_date_format", "MMM dd, yyyy");
		String t = preferences.getString("fb_time_format", "KK:mm:ss a");
		
		// With the defaults this gives "MMM dd, yyyy KK:mm:ss a", which the entry factory
		// receives.
		dateTimeFormat = d + " " + t;
		
		String s = preferences.getString("fb_list_view", "detailed_listview");
		viewMode = s.equals("detailed_listview") ? ViewMode.DETAILED_LISTVIEW : s.equals("simple_listview") ? ViewMode.SIMPLE_LISTVIEW : s.equals("simple_gridview") ? ViewMode.SIMPLE_GRIDVIEW : FileManagerConfig.defaultViewMode;
		
		s = preferences.getString("fb_default_sort_type", "s_name_asc");
		sortType = s.equals("s_name_asc") ? SortType.NAME_ASC : s.equals("s_name_desc") ? SortType.NAME_DESC : s.equals("s_date_asc") ? SortType.DATE_ASC : s.equals("s_date_desc") ? SortType.DATE_DESC : s.equals("s_size_asc") ? SortType.SIZE_ASC : s.equals("s_size_desc") ? SortType.SIZE_DESC : s.equals("s_type_asc") ? SortType.TYPE_ASC : s.equals("s_type_desc") ? SortType.TYPE_DESC : FileManagerConfig.defaultSortType;
		
		s = preferences.getString("fb_toolbar_view", "toolbar_gone");
		toolbarPosition = s.equals("toolbar_top") ? ToolbarMode.TOP_TOOLBAR : s.equals("toolbar_btm") ? ToolbarMode.BTM_TOOLBAR : s.equals("toolbar_gone") ? ToolbarMode.GONE : FileManagerConfig.defaultToolbarMode;
		
		onBackBehavior = preferences.getString("fb_on_back_pressed_behavior", "exit_on_second_attempt");
		addParentFolder = preferences.getBoolean("fb_add_parent_folder", true);
		exploreDirectories = preferences.getBoolean("fb_explore_directories", true);
		exploreFiles = preferences.getBoolean("fb_explore_files", true);
		exploreDatabaseFiles = preferences.getBoolean("fb_explore_database_files", true);
		exploreZipFiles = preferences.getBoolean("fb_explore_zip_files", true);
		exploreRarFiles = preferences.getBoolean("fb_explore_rar_files", true);
		exploreTarFiles = preferences.getBoolean("fb_explore_tar_files", true);
		showStorageBar = preferences.getBoolean("fb_show_storage_bar", false);
		showNavigationBar = preferences.getBoolean("fb_show_navigation_bar", true);
		enableFastScroll = preferences.getBoolean("fb_enable_fast_scroll", true);
		showThumbnails = preferences.getBoolean("fb_show_image_thumbnails", true);
		// On the first load the default is "/"; on later refreshes the previous home folder serves
		// as the default.
		homeDirectory = preferences.getString("fb_home_directory", homeDirectory != null ? homeDirectory : "/");
		foldersFirst = preferences.getBoolean("fb_list_folders_first", true);
		showHiddenFiles = preferences.getBoolean("fb_show_hidden_files", true);
		// These are set on every load and are not read from preferences: navigation stays enabled,
		// toolbar actions come from FileManagerConfig and the theme is always dark.
		navigable = true;
		defaultActions = FileManagerConfig.defaultActions;
		selectionActions = FileManagerConfig.selectionActions;
		theme = Theme.Dark_Theme;
	}
}
