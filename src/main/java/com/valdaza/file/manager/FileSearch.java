/*
 * Finds files whose names contain the typed text, under the folder given in the "search_path"
 * extra. Each text change cancels any running search, clears the shared results list and starts a
 * FileSearchTask, or a FileSearchShellTask when the start folder cannot be read directly. The
 * results list, adapter and sorter work together: setSortOrder resorts the list and redraws.
 * Tapping a result shows scripts in a RootCommandDialog and opens other files through FileActions.
 */
package com.valdaza.file.manager;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.BinaryPaths;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.fileactions.FileActions;
import com.valdaza.file.manager.fileactions.RootCommandDialog;
import com.valdaza.file.manager.search.SearchListAdapter;
import com.valdaza.file.manager.sort.SortType;
import com.valdaza.file.manager.sort.Sorter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileSearch extends SherlockActivity implements TextWatcher, AdapterView.OnItemClickListener {
	
	private static final AsyncTask.Status RUNNING_STATUS = AsyncTask.Status.RUNNING;
	
	String busyboxPath, searchPath;
	/**
	 * Result entries shown by the list; cleared before each new search and resorted in place by
	 * setSortOrder.
	 */
	List results;
	SearchListAdapter resultAdapter;
	private EditText searchBox;
	private ListView resultList;
	private TextView statusText;
	Sorter resultSorter;
	SortType sortOrder;
	/**
	 * Set once in onCreate: true when searchPath is not readable by this process, which picks the
	 * shell task over the in-process one for every query.
	 */
	private boolean needsRoot;

	private FileSearchTask fileSearchTask;
	private FileSearchShellTask rootSearchTask;

	/**
	 * Builds a new Sorter for the chosen order, sorts results in place and notifies the adapter so
	 * the list redraws in that order.
	 */
	void setSortOrder(SortType type) {
		sortOrder = type;
		resultSorter = new Sorter(type, true);
		resultSorter.sort(results);
		resultAdapter.notifyDataSetChanged();
	}

	void setProgressVisible(boolean visible) {
		setSupportProgressBarVisibility(visible);
	}

	/**
	 * Depth-first walk that reports files only, never folders, one onFileFound call per match,
	 * comparing lower-cased names. Example: query "Read" becomes "read", which matches both
	 * "readme.txt" and "THREAD.log". A folder whose listFiles returns null is skipped silently.
	 */
	final void searchDirectory(final String dir, final String query, final FileFoundListener listener) {
		File searchDir = new File(dir);
		File[] foundFiles = searchDir.listFiles();
		String keyword = query.toLowerCase();
		if (foundFiles != null) {
			for (File file : foundFiles) {
				if (file.isDirectory()) {
					// The already lowered keyword is passed on, so lowering it again deeper down
					// is harmless. Symlinked folders are skipped, so a link up the tree cannot
					// loop.
					if (!isSymlink(file))
						searchDirectory(file.getAbsolutePath(), keyword, listener);
				} else if (file.getName().toLowerCase().contains(keyword)) {
					listener.onFileFound(file);
				}
			}
		}
	}
	
	/** A folder is a symlink when its canonical path is not its canonical parent plus its name. */
	private static boolean isSymlink(File dir) {
		try {
			// Example: if /sdcard/a links to /data/x, its canonical path /data/x differs from
			// canonical parent plus name, /sdcard/a, so it counts as a link.
			File inParent = new File(dir.getParentFile().getCanonicalFile(), dir.getName());
			return !dir.getCanonicalPath().equals(inParent.getPath());
		} catch (IOException e) {
			// A path that cannot be resolved is treated as a link, so the walk does not go into
			// it.
			return true;
		}
	}

	/**
	 * Switches between the status message and the result list. Showing the status also hides the
	 * list; hiding it shows the list and removes the status. Nothing changes when the wanted view
	 * is already visible.
	 */
	final void setEmptyStateVisible(boolean visible) {
		if (visible && statusText.getVisibility() != View.VISIBLE) {
			statusText.setVisibility(View.VISIBLE);
			if (resultList.getVisibility() != View.GONE)
				resultList.setVisibility(View.GONE);
		} else if (!visible && resultList.getVisibility() != View.VISIBLE) {
			resultList.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
		}
	}

	void showResultList() {
		setEmptyStateVisible(false);
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these calls come before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(AppLayouts.fileSearch);

		searchPath = getIntent().getExtras().getString("search_path");
		searchBox = (EditText) findViewById(ViewIds.searchBox);
		resultList = (ListView) findViewById(ViewIds.resultList);
		statusText = (TextView) findViewById(ViewIds.statusText);
		results = new ArrayList();
		resultAdapter = new SearchListAdapter(this);
		sortOrder = SortType.NAME_ASC;
		resultSorter = new Sorter(sortOrder, true);
		busyboxPath = BinaryPaths.resolveBusybox(this);

		getSupportActionBar().setSubtitle(searchPath);
		searchBox.addTextChangedListener(this);
		resultAdapter.setItems(results);
		resultList.setAdapter(resultAdapter);
		resultList.setFastScrollEnabled(true);

		// Without a path the activity shows an error toast and closes; the text listener is
		// already attached, but item clicks are never hooked up.
		if (searchPath == null) {
			Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// Readability of the start folder alone decides the search mode for the whole session.
			needsRoot = !new File(searchPath).canRead();
			resultList.setOnItemClickListener(this);
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is matched in onOptionsItemSelected to open the sort dialog.
		menu.add(Menu.NONE, 1, Menu.NONE, getString(AppStrings.sortBy))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
							 MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("FileSearch", "onDestroy()");
		// A running file search or root search task is cancelled here.
		if (fileSearchTask != null
				&& fileSearchTask.getStatus() == RUNNING_STATUS)
			fileSearchTask.cancel(true);
		if (rootSearchTask != null
				&& rootSearchTask.getStatus() == RUNNING_STATUS)
			rootSearchTask.cancel(true);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Position indexes the adapter's own item list, so it must match what the list view shows.
		FileEntry file = ((List<FileEntry>) resultAdapter.getItems()).get(position);
		if (file.getMime() == FileType.SCRIPT) {
			RootCommandDialog cmd = new RootCommandDialog(this, file);
			cmd.show();
		} else {
			FileActions actions = new FileActions(this);
			actions.openFile(file);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// Sort list
			case 1:
				Resources res = getResources();
				// Label order must match the indices 0 to 7 assigned from sortOrder below, so the
				// current order is the one pre-checked.
				String sortByOptions[] = { res.getString(AppStrings.sortNameAsc),
						res.getString(AppStrings.sortNameDesc),
						res.getString(AppStrings.sortSizeAsc),
						res.getString(AppStrings.sortSizeDesc),
						res.getString(AppStrings.sortDateAsc),
						res.getString(AppStrings.sortDateDesc),
						res.getString(AppStrings.sortTypeAsc), res.getString(AppStrings.sortTypeDesc) };
				// Stays -1, meaning no option checked, if sortOrder matches none of the cases.
				int checkedItem = -1;
				switch (sortOrder) {
					case NAME_ASC:
						checkedItem = 0;
						break;
					case NAME_DESC:
						checkedItem = 1;
						break;
					case SIZE_ASC:
						checkedItem = 2;
						break;
					case SIZE_DESC:
						checkedItem = 3;
						break;
					case DATE_ASC:
						checkedItem = 4;
						break;
					case DATE_DESC:
						checkedItem = 5;
						break;
					case TYPE_ASC:
						checkedItem = 6;
						break;
					case TYPE_DESC:
						checkedItem = 7;
						break;
				}
				DialogBuilder sortBy = new DialogBuilder(this);
				sortBy.setIconResource(AppDrawables.sortIcon);
				sortBy.setTitleResource(AppStrings.sortBy);
				sortBy.setSingleChoiceItems(sortByOptions, checkedItem,
						new FileSearchSortListener(this));
				sortBy.setThirdButton(AppStrings.dismiss, new FileSearchDismissListener(
						this));
				sortBy.show();
				handled = true;
				break;
			case android.R.id.home:
				finish();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public void onTextChanged(CharSequence keyword, int start, int before, int count) {
		// Cleanup runs only once a search has ever been started; tasks are cancelled only while
		// running, then results are cleared and the idle status shown.
		if (fileSearchTask != null || rootSearchTask != null) {
			if (fileSearchTask != null
					&& fileSearchTask.getStatus() == RUNNING_STATUS)
				fileSearchTask.cancel(true);
			if (rootSearchTask != null
					&& rootSearchTask.getStatus() == RUNNING_STATUS)
				rootSearchTask.cancel(true);
			results.clear();
			resultAdapter.notifyDataSetChanged();
			statusText.setText(getString(AppStrings.searchIdle));
			setEmptyStateVisible(true);
		}
		String query = searchBox.getText().toString();
		// One character or none starts no search: "a" just shows the idle text, while "ab" starts
		// one.
		if (query.length() > 1) {
			statusText.setText(getString(AppStrings.searching));
			if (needsRoot) {
				rootSearchTask = new FileSearchShellTask(this);
				rootSearchTask.execute(query);
			} else {
				fileSearchTask = new FileSearchTask(this);
				fileSearchTask.execute(query);
			}
		} else {
			statusText.setText(getString(AppStrings.searchIdle));
		}
	}
	
}
