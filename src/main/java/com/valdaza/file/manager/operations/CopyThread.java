/*
 * Copies each source of a multi-file FileCopyController into its destination directory on a
 * background thread. For each source the target is the destination plus the source's name, and
 * copyFile does the work. It then posts what 2 with that file's result and path, and what 1 with
 * the source name. After the loop, or after a cancel, it posts what 3 with the combined result.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valdaza.file.manager.filetype.FileUtils;

import java.io.File;

final class CopyThread extends Thread {

    final FileCopyController owner;

    CopyThread(FileCopyController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // Starts true, so an empty array or a cancel before the first file reports success.
        boolean result = true;
        for (File source : this.owner.sources) {
            // Cancellation is only checked between sources, so a source already being copied
            // finishes first.
            if (this.owner.cancelled) {
                Log.i("CopyFile", "Cancelled copying over files");
                break;
            }
            File target = new File(this.owner.destination, source.getName());
            // Without overwrite the target passes through getUniqueCopyFile, so the copy gets a
            // "Copy" name instead of replacing what is there.
            if (!this.owner.overwrite) {
                target = FileUtils.getUniqueCopyFile(target.getAbsolutePath(), "Copy");
            }
            // Each what 2 carries its own file's result; one failed file makes the final what 3
            // report failure.
            boolean copied = this.owner.copyFile(source, target);
            result = copied && result;
            Message message = this.owner.handler.obtainMessage(2);
            Bundle bundle = new Bundle();
            bundle.putString("path", target.getAbsolutePath());
            bundle.putBoolean("result", copied);
            message.setData(bundle);
            message.setTarget(this.owner.handler);
            message.sendToTarget();
            message = this.owner.handler.obtainMessage(1);
            bundle = new Bundle();
            bundle.putString("message", source.getName());
            message.setData(bundle);
            message.setTarget(this.owner.handler);
            message.sendToTarget();
        }
        Message message = this.owner.handler.obtainMessage(3);
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        message.setData(bundle);
        message.setTarget(this.owner.handler);
        message.sendToTarget();
    }
}
