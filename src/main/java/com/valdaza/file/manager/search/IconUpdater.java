/*
 * Posted through the row's Handler; it applies the loaded icon only when the view's tag is still
 * the very entry object the loader worked on, compared by reference.
 */
package com.valdaza.file.manager.search;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class IconUpdater implements Runnable {
	final IconLoader loader;
	private final Drawable icon;
	private final ImageView view;

	IconUpdater(IconLoader loader, ImageView view, Drawable icon) {
		this.loader = loader;
		this.view = view;
		this.icon = icon;
	}
	
	@Override
	public final void run() {
		if (view.getTag() == loader.file) {
			view.setImageDrawable(icon);
		}
	}
}
