package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * Cancel button of the permissions editor; closes without applying.
 */
final class EditorDismissListener implements DialogInterface.OnClickListener {

    final PermissionsEditor owner;

    EditorDismissListener(PermissionsEditor editor) {
        this.owner = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
