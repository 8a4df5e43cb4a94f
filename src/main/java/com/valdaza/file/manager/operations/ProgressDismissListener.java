/*
 * Button listener holding an OwnerHandler; it only dismisses its dialog and leaves the handler
 * untouched.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnClickListener {

    final OwnerHandler owner;

    ProgressDismissListener(OwnerHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
