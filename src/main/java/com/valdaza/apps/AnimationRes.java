/*
 * Mirrors generated animation ids as constants of a final class, in case-insensitive alphabetical
 * order; a field here compiles only while the anim resource of that name exists.
 */
package com.valdaza.apps;

/**
 * Animation resource ids. Each field holds R.anim of the same name.
 */
public final class AnimationRes {
	public static final int ACTION_BAR_ENTER = R.anim.ACTION_BAR_ENTER;
	public static final int ACTION_BAR_EXIT = R.anim.ACTION_BAR_EXIT;
	public static final int fade_in = R.anim.fade_in;
	public static final int fade_out = R.anim.fade_out;
	public static final int slideDown = R.anim.slideDown;
	public static final int slideUp = R.anim.slideUp;
	public static final int STORAGE_ENTER = R.anim.STORAGE_ENTER;
	public static final int STORAGE_EXIT = R.anim.STORAGE_EXIT;
	public static final int toolbar_in = R.anim.toolbar_in;
	public static final int toolbar_out = R.anim.toolbar_out;
	/**
	 * A separate id from toolbar_in; the two names differ only in spelling.
	 */
	public static final int toolbarIn = R.anim.toolbarIn;
}
