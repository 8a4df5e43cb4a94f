package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

/**
 * Copies each source into the destination in turn, sending per-file what 2 and what 1 messages,
 * then what 3 with the overall result.
 */
final class CopyThread extends Thread {

    final FileCopyController owner;

    CopyThread(FileCopyController fileCopyController) {
        this.owner = fileCopyController;
    }

    @Override
    public final void run() {
        Looper.prepare();
        File[] sources = this.owner.sources;
        int length = sources.length;
        int i = 0;
        // Starts at 1, so an empty array or a cancel before the first file reports success.
        int result = 1;
        while (i < length) {
            File file = sources[i];
            if (this.owner.cancelled) {
                Log.i("CopyFile", "Cancelled copying over files");
                break;
            }
            File file2 = new File(this.owner.destination, file.getName());
            if (!this.owner.overwrite) {
                // Without overwrite, every target is given a unique "Copy" name, so existing files
                // are never replaced.
                file2 = FileUtils.getUniqueCopyFile(file2.getAbsolutePath(), "Copy");
            }
            // Each what 2 carries its own file's result; one failed file makes the final what 3
            // report failure.
            boolean copied = this.owner.copyFile(file, file2);
            result = copied ? result : 0;
            Message obtainMessage = this.owner.handler.obtainMessage(2);
            Bundle bundle = new Bundle();
            bundle.putString("path", file2.getAbsolutePath());
            bundle.putBoolean("result", copied);
            obtainMessage.setData(bundle);
            obtainMessage.setTarget(this.owner.handler);
            obtainMessage.sendToTarget();
            obtainMessage = this.owner.handler.obtainMessage(1);
            bundle = new Bundle();
            bundle.putString("message", file.getName());
            obtainMessage.setData(bundle);
            obtainMessage.setTarget(this.owner.handler);
            obtainMessage.sendToTarget();
            i++;
        }
        Message obtainMessage2 = this.owner.handler.obtainMessage(3);
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("result", result != 0);
        obtainMessage2.setData(bundle2);
        obtainMessage2.setTarget(this.owner.handler);
        obtainMessage2.sendToTarget();
    }
}
