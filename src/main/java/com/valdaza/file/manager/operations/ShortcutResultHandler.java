/*
 * Shows the symlink result, which arrives as message code 0 with a "symlinked" flag. On success it
 * closes the progress dialog and adds the link path to the file list. It then notifies or toasts
 * depending on notifyOnFinish. On failure it shows an error dialog instead.
 */
package com.valdaza.file.manager.operations;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.filetype.NotificationUtils;

import java.util.Random;

final class ShortcutResultHandler extends Handler {

	final CreateShortcutOperation owner;

	ShortcutResultHandler(CreateShortcutOperation owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			boolean symlinked = msg.getData().getBoolean("symlinked"); 
			owner.dialog.dismiss();
			if (symlinked) {
				owner.fileManager.addFile(owner.link.getAbsolutePath());
				if (owner.notifyOnFinish) {
					// The notification id is a random number from 0 to 999.
					NotificationUtils.showNotification(owner.context,
							AppDrawables.notificationIcon,
							owner.context.getString(AppStrings.shortcutFinishedTitle),
							owner.context.getString(AppStrings.shortcutFinishedTitle),
							owner.context.getString(AppStrings.shortcutCreated),
							new Random().nextInt(1000));
				} else {
					Toast.makeText(owner.context, AppStrings.shortcutCreated, Toast.LENGTH_LONG).show();
				}
			} else {
				new DialogBuilder(owner.context)
						.setTitle(AppStrings.errorTitle)
						.setIcon(AppDrawables.errorIcon)
						.setMessage(AppStrings.shortcutFailedMessage)
						.setNegativeButton(AppStrings.okLabel, new SymlinkResultDismissListener(this))
						.show();
			}
			break;
		}
	}
		
}
