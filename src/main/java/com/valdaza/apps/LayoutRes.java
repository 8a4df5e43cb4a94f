package com.valdaza.apps;

/**
 * Layout resource id of a bookmark row. Each field holds R.layout of the same name.
 */
public final class LayoutRes {
	/**
	 * The layout id of one bookmark row, equal to R.layout.bookmark_list_item.
	 */
	public static final int bookmark_list_item = R.layout.bookmark_list_item;
}
