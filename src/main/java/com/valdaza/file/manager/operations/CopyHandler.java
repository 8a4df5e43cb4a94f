/*
 * Receives the copy threads' messages on the handler's thread and updates the FileCopyController's
 * dialogs. What 0 shows the name of a file just copied in whichever progress dialog is showing,
 * unless progress was hidden. What 1 advances the multi-file dialog by one source. What 2 passes
 * one file's result and destination path to the completion listener, and what 3 ends the whole
 * copy through onFinished. Other codes are ignored.
 */
package com.valdaza.file.manager.operations;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class CopyHandler extends Handler {

    final FileCopyController owner;

    CopyHandler(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        String text;
        switch (message.what) {
            case 0:
                // In multi mode a what 0 only ever touches the multi dialog and never reaches the
                // single dialog.
                if (this.owner.multiple) {
                    if (!this.owner.progressHidden
                            && this.owner.multiProgressDialog != null
                            && this.owner.multiProgressDialog.isShowing()) {
                        text = message.getData().getString("message");
                        this.owner.multiProgressDialog.setProgressMessage(text);
                        return;
                    }
                    return;
                } else if (!this.owner.progressHidden
                        && this.owner.singleProgressDialog != null
                        && this.owner.singleProgressDialog.isShowing()) {
                    text = message.getData().getString("message");
                    this.owner.singleProgressDialog.setContentText(text);
                    return;
                } else {
                    return;
                }
            case 1:
                text = message.getData().getString("message");
                if (this.owner.multiProgressDialog != null && !this.owner.progressHidden) {
                    this.owner.multiProgressDialog.advanceProgress(text);
                    return;
                }
                return;
            case 2:
                // With no listener set the per-file result is dropped; the overall result still
                // arrives later as what 3.
                if (this.owner.callback != null) {
                    boolean result = message.getData().getBoolean("result");
                    File file = new File(message.getData().getString("path"));
                    this.owner.callback.onFinished(result, file);
                    return;
                }
                return;
            case 3:
                this.owner.onFinished(message.getData().getBoolean("result"));
                return;
            default:
                return;
        }
    }
}
