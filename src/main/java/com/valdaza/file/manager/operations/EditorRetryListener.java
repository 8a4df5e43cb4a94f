package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * OK button of the permissions editor: closes the dialog, then applies the chosen mode.
 */
final class EditorRetryListener implements DialogInterface.OnClickListener {

    final PermissionsEditor owner;

    EditorRetryListener(PermissionsEditor permissionsEditor) {
        this.owner = permissionsEditor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.applyPermissions();
    }
}
