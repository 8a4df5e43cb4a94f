package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

/**
 * Click handler that cancels the dialog, whichever button is pressed.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    final DialogFactory dialog;

    CancelClickListener(DialogFactory dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(DialogInterface d, int i) {
        // cancel rather than dismiss, so the dialog's cancel listener also runs, for every button
        // index.
        d.cancel();
    }
}
