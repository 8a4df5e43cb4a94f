/*
 * Close button of the file-exists prompt: it only dismisses the dialog, so the single-file copy
 * ends without anything being copied.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ConflictDismissListener implements DialogInterface.OnClickListener {

    final FileCopyController owner;

    ConflictDismissListener(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
