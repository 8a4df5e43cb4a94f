/*
 * Handles a click on a view whose tag holds a directory path string. It plays the click sound when
 * the view allows it, then calls navigateTo with that path.
 */
package com.valdaza.file.manager.filelist;

import android.view.SoundEffectConstants;
import android.view.View;

final class PathClickListener implements View.OnClickListener {
	final FileList browser;
	
	PathClickListener(FileList browser) {
		this.browser = browser;
	}
	
	@Override
	public final void onClick(View v) {
		if (v.isSoundEffectsEnabled()) {
			v.playSoundEffect(SoundEffectConstants.CLICK);
		}
		final String directoryToLaunch = (String) v.getTag();
		browser.navigateTo(directoryToLaunch);
	}
	
}
