/*
 * Button listener tied to an OwnerGroupPicker; it only dismisses the dialog, and no ownership
 * change is started.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class OptionsDismissListener implements DialogInterface.OnClickListener {

    final OwnerGroupPicker owner;

    OptionsDismissListener(OwnerGroupPicker picker) {
        this.owner = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
