/*
 * Button listener for a dialog raised by ShortcutResultHandler; it only closes that dialog and
 * changes no state.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class SymlinkResultDismissListener implements DialogInterface.OnClickListener {

    final ShortcutResultHandler owner;

    SymlinkResultDismissListener(ShortcutResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
