package com.valdaza.file.manager.toolbar;

import android.widget.HorizontalScrollView;

/**
 * Posted by ActionBarView.setActions to scroll its bar back to the first button.
 */
final class RootBrowserScrollTask implements Runnable {
	final ActionBarView owner;

	RootBrowserScrollTask(ActionBarView owner) {
		this.owner = owner;
	}

	/**
	 * Scrolls horizontally to the first button in the action bar.
	 */
	@Override
	public final void run() {
		owner.scroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
	}
}
