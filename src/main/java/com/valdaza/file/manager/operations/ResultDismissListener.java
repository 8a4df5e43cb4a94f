/*
 * OK button of the permissions-failure dialog built by PermissionsResultHandler; it only closes
 * that dialog.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnClickListener {

    final PermissionsResultHandler owner;

    ResultDismissListener(PermissionsResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
