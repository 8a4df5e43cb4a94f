/*
 * When the dialog is cancelled, passes the stored request code to the factory's result listener.
 * The listener is read at cancel time, so one set after construction is still told.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final DialogFactory dialog;
    private final int requestCode;

    DialogCancelListener(DialogFactory dialog, int requestCode) {
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override public final void onCancel(DialogInterface d) {
        if (dialog.listener != null) {
            dialog.listener.onCancelled(requestCode);
        }
    }
}
