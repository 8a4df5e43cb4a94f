/*
 * Cancel button of the multi-file progress dialog: it sets the controller's cancelled flag, which
 * CopyThread checks before each source, and closes the dialog.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class CancelCopyListener implements DialogInterface.OnClickListener {

    final FileCopyController owner;

    CancelCopyListener(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.cancelled = true;
        dialog.dismiss();
    }
}
