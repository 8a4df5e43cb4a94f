/*
 * Sets the action bar layout to GONE when an animation ends, so the bar leaves the layout only
 * after the animation has played. Start and repeat events are ignored.
 */
package com.valdaza.file.manager.filelist;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	final FileList browser;
	HideOnAnimationEndListener(FileList browser) {
		this.browser = browser;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		browser.actionBarLayout.setVisibility(View.GONE);
	}
}
