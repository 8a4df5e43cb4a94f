package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * Background button of the shortcut progress dialog: hides it, and the result is then reported
 * by notification.
 */
final class ShortcutBackgroundListener implements DialogInterface.OnClickListener {

    final CreateShortcutOperation owner;

    ShortcutBackgroundListener(CreateShortcutOperation operation) {
        this.owner = operation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the reporting changes. The operation keeps running after the dialog closes.
        owner.notifyOnFinish = true;
        dialog.dismiss();
    }
}
