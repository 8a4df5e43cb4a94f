/*
 * Overwrite button of the file-exists prompt: it dismisses the dialog and calls startCopy(false),
 * which skips the existence check and copies onto the existing destination.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ConflictOverwriteListener implements DialogInterface.OnClickListener {

    final FileCopyController owner;

    ConflictOverwriteListener(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.startCopy(false);
    }
}
