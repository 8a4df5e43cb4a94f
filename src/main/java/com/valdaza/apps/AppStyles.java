package com.valdaza.apps;

/**
 * Style resource ids. Each field holds R.style of the same name.
 */
public final class AppStyles {
	/**
	 * A style resource id with the same value as R.style.rootBrowserTheme.
	 */
	public static final int rootBrowserTheme = R.style.rootBrowserTheme;
}
