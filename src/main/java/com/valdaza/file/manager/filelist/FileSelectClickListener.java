/*
 * Confirms a choice: hands the file-select listener a File for the FileList's current path, if a
 * listener is set, then dismisses the dialog either way.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

import java.io.File;

final class FileSelectClickListener implements DialogInterface.OnClickListener {

    final DialogFactory dialog;
    private final FileList state;

    FileSelectClickListener(DialogFactory dialog, FileList state) {
        this.dialog = dialog;
        this.state = state;
    }

    @Override public final void onClick(DialogInterface d, int which) {
        if (dialog.fileSelectListener != null) {
            dialog.fileSelectListener.onFileSelected(new File(state.currentPath));
        }
        d.dismiss();
    }
}
