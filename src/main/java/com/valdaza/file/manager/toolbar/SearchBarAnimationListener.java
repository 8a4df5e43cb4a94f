/*
 * Ends the search bar's out-animation by hiding the bar.
 */
package com.valdaza.file.manager.toolbar;

import android.view.View;
import android.view.animation.Animation;

final class SearchBarAnimationListener implements Animation.AnimationListener {
	final ActionMenu	menu;

	SearchBarAnimationListener(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE also frees the bar's layout space; toggleSearchBar relies on this state to know to
		// show the bar next time.
		menu.fileManager.toolbarLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
