/*
 * Confirm button of the owner and group picker; it starts a ChangeOwnershipThread so the root
 * commands run off the main thread.
 */
package com.valdaza.file.manager.operations;

import android.content.DialogInterface;

final class ChangeOwnerClickListener implements DialogInterface.OnClickListener {

    final OwnerGroupPicker owner;

    ChangeOwnerClickListener(OwnerGroupPicker picker) {
        this.owner = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ChangeOwnershipThread(this).start();
    }
}
