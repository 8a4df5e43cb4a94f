/*
 * Copies the state of the chooser's remember checkbox into the owner's rememberChoice flag, which
 * AppLaunchListener reads after a successful launch.
 */
package com.valdaza.file.manager.fileactions;

import android.widget.CompoundButton;

final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FileActions owner;

	RememberCheckListener(FileActions owner) {
		this.owner = owner;
	}

	@Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.rememberChoice = isChecked;
	}
}
