/*
 * Rename button of the file-exists prompt: it replaces the controller's destination with a unique
 * "Copy" name derived from the current path. It then calls startCopy(false), so the new name skips
 * the existence check.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

import com.valdaza.file.manager.filetype.FileUtils;

final class ConflictRenameListener implements DialogInterface.OnClickListener {

    final FileCopyController owner;

    ConflictRenameListener(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.destination = FileUtils.getUniqueCopyFile(this.owner.destination.getAbsolutePath(), "Copy");
        this.owner.startCopy(false);
    }
}
