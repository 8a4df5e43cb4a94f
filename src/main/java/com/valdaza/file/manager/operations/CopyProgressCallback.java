/*
 * Per-file hook for recursive directory copies: for each file copied it posts a what 0 message
 * carrying the file's name to the controller's handler, which shows that name in the progress
 * dialog. Nothing is posted once the user has hidden the progress.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Message;

import com.valdaza.file.manager.filetype.FileCopyCallback;

import java.io.File;

final class CopyProgressCallback implements FileCopyCallback {

    final FileCopyController owner;

    CopyProgressCallback(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void onFileCopied(File file) {
        if (!this.owner.progressHidden) {
            Message message = this.owner.handler.obtainMessage(0);
            Bundle bundle = new Bundle();
            bundle.putString("message", file.getName());
            message.setData(bundle);
            message.setTarget(this.owner.handler);
            message.sendToTarget();
        }
    }
}
