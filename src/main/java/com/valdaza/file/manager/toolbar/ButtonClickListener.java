package com.valdaza.file.manager.toolbar;

import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Forwards toolbar button clicks to the manager's current listener together with the manager's
 * FileList.
 */
final class ButtonClickListener implements View.OnClickListener {

	final ToolbarManager manager;

	ButtonClickListener(ToolbarManager manager) {
		this.manager = manager;
	}

	/**
	 * If there is a registered {@link ActionListener} then call its
	 * onActionSelected method passing in the view and the action clicked.
	 * 
	 * @param view
	 *            the view clicked.
	 */
	@Override
	public final void onClick(View view) {
		// Plays the click sound here before the listener runs, whether or not a listener is
		// registered.
		if (view.isSoundEffectsEnabled()) {
			view.playSoundEffect(SoundEffectConstants.CLICK);
		}
		// Reads the listener at click time, so a setListener call after setActions still takes
		// effect.
		if (manager.listener != null) {
			ToolbarAction action = (ToolbarAction) view.getTag();
			manager.listener.onActionSelected(manager.browser, view, action);
		}
	}
}
