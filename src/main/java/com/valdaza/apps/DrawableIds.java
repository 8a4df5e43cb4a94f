package com.valdaza.apps;

/**
 * Drawable resource ids of the dialog rows. Each field holds R.drawable of the same name.
 */
public final class DrawableIds {
	/**
	 * These are resource ids only. Each drawable is loaded where its id is used.
	 */
	public static final int checkbox_light = R.drawable.checkbox_light;
	public static final int list_item_background = R.drawable.list_item_background;
	public static final int list_item_background_light = R.drawable.list_item_background_light;
	public static final int radio_light = R.drawable.radio_light;
}
