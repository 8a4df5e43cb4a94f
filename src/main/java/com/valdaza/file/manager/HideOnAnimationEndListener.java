/*
 * Removes the browser's action bar layout from the layout once its animation ends, so the bar
 * takes no space afterwards; start and repeat events are ignored.
 */
package com.valdaza.file.manager;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class HideOnAnimationEndListener implements AnimationListener {

	final RootBrowser browser;

	HideOnAnimationEndListener(RootBrowser rootBrowser) {
		browser = rootBrowser;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		browser.actionBarLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
