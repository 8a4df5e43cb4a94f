package com.valdaza.file.manager.toolbar;

import android.widget.HorizontalScrollView;

/**
 * Posted by setActions to scroll the active toolbar back to its first button.
 */
final class ScrollToStartTask implements Runnable {

	final ToolbarManager manager;

	ScrollToStartTask(ToolbarManager manager) {
		this.manager = manager;
	}

	/**
	 * Scrolls horizontally to the first button in the action bar.
	 */
	@Override
	public final void run() {
		// Reads activeScroll when it runs, which is null if the mode changed to GONE in the
		// meantime; there is then no toolbar to scroll.
		if (manager.activeScroll != null) {
			manager.activeScroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
		}
	}
}
