/*
 * On cancel, dismisses the dialog and then hands the stored request code to the factory's result
 * listener when one is set at that moment.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {

    final DialogFactory dialog;
    private final int requestCode;

    DismissCancelListener(DialogFactory dialog, int requestCode) {
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override public final void onCancel(DialogInterface d) {
        d.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onCancelled(requestCode);
        }
    }
}
