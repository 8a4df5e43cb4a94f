/*
 * Main browsing activity: a CustomViewPager of FileList pages whose two start folders come from
 * preferences, the first replaceable by a BROWSE_TO intent. Static pageMap maps page index to
 * FileList, and the static helpers scan it to add or remove an entry on every open page showing
 * the affected folder. showActionBar and hideActionBar drive a bottom bar whose positive button
 * carries the pending FileAction as its tag, with the selection in static fields. On restart,
 * pages refresh if RootBrowserPrefs flagged a change; on destroy, temp cleanup starts and root
 * shells close.
 */
package com.valdaza.file.manager;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.valdaza.apps.AnimationRes;
import com.valdaza.apps.AppLayouts;
import com.valdaza.apps.AppStyles;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.RootHelper;
import com.valdaza.file.manager.filelist.FileEntry;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filetype.SharedPrefs;
import com.valdaza.file.manager.operations.FileAction;
import com.valdaza.file.manager.toolbar.ActionBarView;
import com.valdaza.file.manager.toolbar.ToolbarActionListener;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RootBrowser extends SherlockFragmentActivity {

	/**
	 * Set in onCreate and returned by getInstance; the most recently created activity wins.
	 */
	private static RootBrowser instance;
	
	/**
	 * Keys are Integer page indices; recreated empty in each onCreate.
	 */
	public static HashMap pageMap;

	public static List openFiles;

	public static FileEntry selectedFile;

	public static boolean selectionActive;
	
	public final static RootBrowser getInstance() {
		return instance;
	}
	
	/**
	 * Returns null for an index with no page stored.
	 */
	public final static FileList getPage(int index) {
		return (FileList) pageMap.get(index);
	}
	
	/**
	 * Try to add a file to open pages if it is in the current directory of that
	 * page
	 */
	public static void addFileToOpenPages(String path) {
		// Visits keys 0 to size-1, so only pages stored under consecutive indices from 0 are
		// reached.
		for (int i = 0; i < pageMap.size(); i++) {
			FileList page = (FileList) pageMap.get(i);
			if (page == null) continue;
			FileEntry entry = page.fileFactory.getEntry(path);
			if (entry == null) continue;
			String parent = entry.getFile().getParent();
			// Only a root path has no parent; treating that case as "/" lets it match a page
			// showing "/".
			if (parent == null) parent = "/";
			if (parent.equals(page.currentPath)) {
				// A path already listed is not added twice; a new entry is appended and the whole
				// list resorted so it lands in sort order.
				boolean add = true;
				for (Object item : page.adapter.getItems())
					if (((FileEntry) item).getPath().equals(path)) {
						add = false;
						break;
					}
				if (add) {
					page.adapter.getItems().add(entry);
					page.sorter.sort(page.adapter.getItems());
					page.adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	public static void removeFileFromOpenPages(String path) {
		for (int i = 0; i < pageMap.size(); i++) {
			FileList page = (FileList) pageMap.get(i);
			if (page == null) continue;
			// The first entry with a matching path is removed through the iterator, which allows
			// changing the list during the walk; at most one entry per page goes.
			for (Iterator<FileEntry> iter = page.adapter.getItems().iterator(); iter.hasNext();) {
				FileEntry entry = iter.next();
				if (entry.getPath().equals(path)) {
					iter.remove();
					page.adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	FileList activePage;
	private View.OnClickListener clickListener = new RootBrowserActionListener(this);
	/**
	 * Views the pager leaves touches to, passed to setExcludedViewIds in onCreate.
	 */
	final int[] pagerIds = { ViewIds.noSwipeFirst, ViewIds.noSwipeSecond, ViewIds.noSwipeThird };
	protected PathPagerAdapter pagerAdapter;
	/**
	 * buttonText needs at least two entries: [0] labels the positive button, [1] the negative. The
	 * slide-up only runs when the bar is hidden, so repeated calls just relabel it and replace the
	 * tag.
	 */
	public final void showActionBar(String[] buttonText, FileEntry file, FileAction action) {
		selectionActive = true;
		selectedFile = file;
		// The page is captured when the bar opens, so swiping to another page afterwards does not
		// change it.
		activePage = getPage(viewPager.getCurrentItem());
		positiveButton.setText(buttonText[0]);
		negativeButton.setText(buttonText[1]);
		positiveButton.setTag(action);
		if (actionBarLayout.getVisibility() != View.VISIBLE) {
			actionBarLayout.setVisibility(View.VISIBLE);
			Animation slide_up = AnimationUtils.loadAnimation(getBaseContext(), AnimationRes.slideUp);
			actionBarLayout.startAnimation(slide_up);
		}
	}

	LinearLayout actionBarLayout;

	public final int getCurrentPageIndex() {
		return viewPager.getCurrentItem();
	}
	
	/**
	 * selectionActive is cleared at once, and the labels are blanked while the slide-down
	 * animation plays.
	 */
	public final void hideActionBar() {
		selectionActive = false;
		Animation slide_down = AnimationUtils.loadAnimation(getBaseContext(), AnimationRes.slideDown);
		slide_down.setAnimationListener(new HideOnAnimationEndListener(this));
		actionBarLayout.startAnimation(slide_down);
		positiveButton.setText("");
		negativeButton.setText("");
	}

	/**
	 * Start folders for the two pages, index 0 and 1.
	 */
	String[] homeDirs;

	@Override
	public void onBackPressed() {
		FileList page = (FileList) pageMap.get(viewPager.getCurrentItem());
		if (page != null) {
			page.navigateUp();
		}
	}

	Button positiveButton;
	Button negativeButton;

	protected UnderlinePageIndicator pageIndicator;

	protected CustomViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme is set before super.onCreate so it applies to the window.
		setTheme(AppStyles.rootBrowserTheme);

		SharedPrefs prefs = new SharedPrefs(this);
		homeDirs = new String[2];
		homeDirs[0] = prefs.getString("fb_home_directory_p1", "/");
		homeDirs[1] = prefs.getString("fb_home_directory_p2", FileManagerConfig.defaultHomeDir);
		super.onCreate(savedInstanceState);
		setContentView(AppLayouts.rootBrowser);
		// instance and pageMap are reset before the pager adapter is built.
		instance = this;
		pageMap = new HashMap();
		viewPager = (CustomViewPager) findViewById(ViewIds.viewPager);
		pageIndicator = (UnderlinePageIndicator) findViewById(ViewIds.pageIndicator);
		pagerAdapter = new PathPagerAdapter(this, getSupportFragmentManager());

		actionBarLayout = (LinearLayout) findViewById(ViewIds.actionBarLayout);
		positiveButton = (Button) findViewById(ViewIds.positiveButton);
		negativeButton = (Button) findViewById(ViewIds.negativeButton);

		final Intent intent = getIntent();
		final String action = (intent == null) ? null : intent.getAction();
		// BROWSE_TO replaces only the first start folder for this run; the stored preference stays
		// unchanged.
		if (action != null && action.equals("com.valdaza.root.browser.action.BROWSE_TO")) {
			homeDirs[0] = intent.getExtras().getString("browse_to_path");
		}

		viewPager.setExcludedViewIds(pagerIds);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setFades(false);
		
		positiveButton.setOnClickListener(clickListener);
		negativeButton.setOnClickListener(clickListener);
		
		new UtilsDownloader(this).checkUtils();
		
		ViewGroup decorView	= (ViewGroup) findViewById(android.R.id.content).getRootView();
		ActionBarView actionBar = new ActionBarView(this, decorView);
		actionBar.setActions(FileManagerConfig.toolbarActions);
		actionBar.setListener(new ToolbarActionListener());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("FileLists", "onDestory()");
		new TempCleanupThread().start();
		RootHelper.closeShells();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onBackPressed is only dispatched by the framework from API 5, so older levels route the
		// first back press here; the key still goes on to super.
		if ((Build.VERSION.SDK_INT < 5) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Checks if preferences were updated and refreshes each page */
	@Override
	public void onRestart() {
		super.onRestart();
		Log.i("FileLists", "onRestart()");
		for (int i = 0; i < pageMap.size(); i++) {
			FileList page = (FileList) pageMap.get(i);
			// Pages refresh only when settingsChanged is set, with displayChanged passed along;
			// both flags are reset afterwards even when there are no pages.
			if (page != null && RootBrowserPrefs.settingsChanged)
				page.refresh(RootBrowserPrefs.displayChanged);
		}
		RootBrowserPrefs.settingsChanged = false;
		RootBrowserPrefs.displayChanged = false;
	}
	
}
