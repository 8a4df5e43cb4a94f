package com.valdaza.apps;

/**
 * Drawable resource id of the bookmark icon. Each field holds R.drawable of the same name.
 */
public final class DrawableRes {
	/**
	 * The drawable resource id of the bookmark icon, equal to R.drawable's.
	 */
	public static final int default_bookmark_icon = R.drawable.default_bookmark_icon;
}
