package com.valdaza.file.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Custom {@link FragmentPagerAdapter} for adapting Fragments to
 * {@link ViewPager}
 * 
 * @see FragmentPagerAdapter
 */

final class PathPagerAdapter extends FragmentPagerAdapter {

	// number of pages
	private int pageCount;

	final RootBrowser browser;

	public PathPagerAdapter(RootBrowser rootBrowser, FragmentManager fm) {
		super(fm);
		browser = rootBrowser;
		// Fixed at construction, so later changes to homeDirs' length do not change the page
		// count.
		pageCount = rootBrowser.homeDirs.length;
	}

	/**
	 * Get number of pages
	 * 
	 * @return page count
	 */
	@Override
	public final int getCount() {
		return pageCount;
	}

	/**
	 * Creates and returns the Fragment to be used New <code>FileListFragment</code>
	 * is created with <code>path</code> loaded when <code>position < homeDirs.length</code>
	 * 
	 * @see FileListFragment
	 */
	@Override
	public final Fragment getItem(int position) {
		String homeDir = "/";
		// Positions past homeDirs open "/".
		if (position < browser.homeDirs.length)
			homeDir = browser.homeDirs[position];
		return FileListFragment.newInstance(homeDir, position);
	}
}
