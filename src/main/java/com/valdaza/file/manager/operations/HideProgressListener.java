/*
 * Hide button of the multi-file progress dialog: it sets progressHidden so later progress messages
 * are skipped, and dismisses the dialog while the copy continues.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class HideProgressListener implements DialogInterface.OnClickListener {

    final FileCopyController owner;

    HideProgressListener(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.progressHidden = true;
        dialog.dismiss();
    }
}
