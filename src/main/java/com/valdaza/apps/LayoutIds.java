package com.valdaza.apps;

/**
 * Layout resource id of a dialog row. Each field holds R.layout of the same name.
 */
public final class LayoutIds {
	/**
	 * The layout resource id of one dialog row, equal to R.layout.list_item.
	 */
	public static final int list_item = R.layout.list_item;
}
