/*
 * Makes the Back key walk up the folder tree of the shared FileList while a dialog is open; the
 * dialog field is stored but never read here.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final DialogFactory dialog;
    private final FileList state;

    DialogBackKeyListener(DialogFactory dialog, FileList state) {
        this.dialog = dialog;
        this.state = state;
    }

    @Override public final boolean onKey(DialogInterface d, int keyCode, KeyEvent e) {
        // Only a finished Back press (key-up, not cancelled) counts, so one press moves up one
        // level; returning true keeps the dialog from handling Back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP
                && !e.isCanceled()) {
            state.navigateUp();
            return true;
        }
        return false;
    }
}
