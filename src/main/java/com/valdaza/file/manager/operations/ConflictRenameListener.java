package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

import com.valdaza.file.manager.filetype.FileUtils;

/**
 * Rename choice on the file-exists prompt: picks a unique "Copy" name and restarts without the
 * existence check.
 */
final class ConflictRenameListener implements DialogInterface.OnClickListener {

    final FileCopyController owner;

    ConflictRenameListener(FileCopyController fileCopyController) {
        this.owner = fileCopyController;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Note that the unique name is derived from and stored in source, not destination.
        this.owner.source = FileUtils.getUniqueCopyFile(this.owner.source.getAbsolutePath(), "Copy");
        this.owner.startCopy(false);
    }
}
