package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

/**
 * Click handler that cancels the dialog, whichever button is pressed.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    final DialogFactory dialog;

    DismissClickListener(DialogFactory dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(DialogInterface d, int i) {
        d.cancel();
    }
}
