/*
 * Confirm button for creating a link: it dismisses the prompt and then calls the operation's
 * start, so the work begins only after confirmation.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ShortcutConfirmListener implements DialogInterface.OnClickListener {

    final CreateShortcutOperation owner;

    ShortcutConfirmListener(CreateShortcutOperation operation) {
        this.owner = operation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.start();
    }
}
