package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

/**
 * OK button of the permissions editor: closes the dialog, then applies the chosen mode.
 */
final class EditorApplyListener implements DialogInterface.OnClickListener {

    final PermissionsEditor owner;

    EditorApplyListener(PermissionsEditor editor) {
        this.owner = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.applyPermissions();
    }
}
