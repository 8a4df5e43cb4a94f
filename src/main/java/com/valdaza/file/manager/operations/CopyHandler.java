package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Main-thread receiver for copy events: 0 names the file in progress, 1 advances the multi-file
 * bar, 2 reports one file to the callback, 3 finishes the whole copy.
 */
final class CopyHandler extends Handler {

    final FileCopyController owner;

    CopyHandler(FileCopyController fileCopyController) {
        this.owner = fileCopyController;
    }

    @Override
    public final void handleMessage(Message message) {
        String str;
        Bundle data;
        File file;
        switch (message.what) {
            case 0:
                // Progress text is dropped once the user hid the dialog or it is no longer
                // showing.
                if (this.owner.multiple) {
                    if (!this.owner.progressHidden
                            && this.owner.multiProgressDialog != null
                            && this.owner.multiProgressDialog.isShowing()) {
                        str = message.getData().getString("message");
                        this.owner.multiProgressDialog.setProgressMessage(str);
                        return;
                    }
                    return;
                } else if (!this.owner.progressHidden
                        && this.owner.singleProgressDialog != null
                        && this.owner.singleProgressDialog.isShowing()) {
                    str = message.getData().getString("message");
                    this.owner.singleProgressDialog.setContentText(str);
                    return;
                } else {
                    return;
                }
            case 1:
                str = message.getData().getString("message");
                if (this.owner.multiProgressDialog != null && !this.owner.progressHidden) {
                    this.owner.multiProgressDialog.advanceProgress(str);
                    return;
                }
                return;
            case 2:
                if (this.owner.callback != null) {
                    boolean z = message.getData().getBoolean("result");
                    data = message.getData();
                    String str2 = "path";
                    // A missing "path" makes new File(null) throw; CopyThread always sets it.
                    file = new File((String) data.getString(str2));
                    this.owner.callback.onFinished(z, file);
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
