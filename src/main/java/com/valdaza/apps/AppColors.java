package com.valdaza.apps;

/**
 * Color resource ids. Each field holds R.color of the same name.
 */
public final class AppColors {
	/**
	 * This is a color resource id, the same value as in R.color, not a packed ARGB color.
	 */
	public static final int highlight = R.color.highlight;
	public static final int selected_white = R.color.selected_white;
}
