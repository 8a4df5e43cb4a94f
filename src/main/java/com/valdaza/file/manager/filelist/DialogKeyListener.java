/*
 * Makes the Back key walk up the folder tree of the shared FileList while a dialog is open; the
 * dialog field is kept but not read here.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

    final DialogFactory dialog;
    private final FileList state;

    DialogKeyListener(DialogFactory dialog, FileList state) {
        this.dialog = dialog;
        this.state = state;
    }

    @Override public final boolean onKey(DialogInterface d, int keyCode, KeyEvent e) {
        // Acts once per press, on an uncancelled key-up; returning true consumes Back so the
        // dialog stays open, and every other key falls through with false.
        if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP
                && !e.isCanceled()) {
            state.navigateUp();
            return true;
        }
        return false;
    }
}
