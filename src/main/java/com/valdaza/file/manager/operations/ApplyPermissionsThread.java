/*
 * Applies a new permission mode to one file on a background thread and reports whether it took.
 * The run remounts the file's mount read-write and changes the mode using the octal form. It then
 * reads the file's info back and compares the reported symbolic string with the requested one. The
 * outcome goes to the editor's handler as message 0 with a "success" flag, and
 * PermissionsResultHandler turns that into the user-facing result.
 */
package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.root.FileInfo;
import com.valdaza.apps.root.FilePermissions;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;

final class ApplyPermissionsThread extends Thread {

    final PermissionsEditor owner;
    private final String octalMode;
    private final String symbolicMode;

    ApplyPermissionsThread(PermissionsEditor editor, String symbolicMode, String octalMode) {
        this.owner = editor;
        this.symbolicMode = symbolicMode;
        this.octalMode = octalMode;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // The editor's permissions field takes the requested mode before the change runs, so the
        // result handler passes this mode to the callback whether or not it was applied.
        this.owner.permissions = this.symbolicMode;
        String absolutePath = this.owner.file.getAbsolutePath();
        Remounter.remount(absolutePath, "rw");
        RootFileOps.changeMode(absolutePath, this.octalMode);
        boolean success = false;
        FileInfo fileInfo = FilePermissions.getFileInfo(absolutePath);
        String permissions = fileInfo != null ? fileInfo.permissions : null;
        if (permissions != null) {
            // Success needs an exact match with the nine-character string the editor built;
            // missing info or a null permission string leaves it false.
            success = permissions.equals(this.symbolicMode);
        }
        Message message = this.owner.handler.obtainMessage(0);
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);
        message.setData(bundle);
        message.setTarget(this.owner.handler);
        message.sendToTarget();
    }
}
