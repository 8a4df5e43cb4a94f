/*
 * Forwards a click on an ActionBarView button, after the click sound if enabled, to the owner's
 * listener with the FileList of the RootBrowser's current page.
 */
package com.valdaza.file.manager.toolbar;

import android.view.SoundEffectConstants;
import android.view.View;

import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.filelist.FileList;

final class RootBrowserClickListener implements View.OnClickListener {
	final ActionBarView owner;

	RootBrowserClickListener(ActionBarView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (view.isSoundEffectsEnabled()) {
			view.playSoundEffect(SoundEffectConstants.CLICK);
		}
		if (owner.listener != null) {
			ToolbarAction action = (ToolbarAction) view.getTag();
			// Any exception here, including one from the listener itself, is swallowed, so the
			// click ends silently.
			try {
				int index = RootBrowser.getInstance().getCurrentPageIndex();
				FileList list = (FileList) RootBrowser.pageMap.get(index);
				owner.listener.onActionSelected(list, view, action);
			} catch (Exception ignored) {
			}
		}
	}
}
