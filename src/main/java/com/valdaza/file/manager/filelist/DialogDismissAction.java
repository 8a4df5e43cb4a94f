/*
 * Closes the dialog it was built with, then reports the stored request code to the factory's
 * result listener as a cancellation. The dismissal happens even when no listener is set.
 */
package com.valdaza.file.manager.filelist;

import android.app.Dialog;

final class DialogDismissAction implements ActionCallback {

    final DialogFactory dialog;
    private final Dialog dialogRef;
    private final int requestCode;

    DialogDismissAction(DialogFactory dialog, Dialog d, int requestCode) {
        this.dialog = dialog;
        dialogRef = d;
        this.requestCode = requestCode;
    }

    @Override public final void onAction() {
        dialogRef.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancelled(requestCode);
        }
    }
}
