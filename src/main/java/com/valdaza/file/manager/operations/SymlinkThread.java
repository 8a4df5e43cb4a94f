package com.valdaza.file.manager.operations;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;
import com.valdaza.apps.root.ShShell;
import com.valdaza.apps.root.SuShell;

import java.io.File;
import java.util.List;

/**
 * Background worker that creates a symbolic link from owner.link to owner.target and reports the
 * outcome to the owner's handler as message 0.
 */
final class SymlinkThread extends Thread {

    final CreateShortcutOperation owner;

    SymlinkThread(CreateShortcutOperation createShortcutOperation) {
        this.owner = createShortcutOperation;
    }

    @Override
    public final void run() {
        boolean z = false;
        // Prepares a looper on this worker thread before the root helpers run.
        Looper.prepare();
        Remounter.remount(this.owner.link.getAbsolutePath(), "rw");
        Remounter.remount(this.owner.source.getAbsolutePath(), "rw");
        String path = this.owner.source.getAbsolutePath();
        File link = this.owner.link;
        String absolutePath = link.getAbsolutePath();
        boolean z2 = false;
        // Both paths are single-quoted so spaces or shell characters in names reach ln as one
        // argument each.
        List buildCommands = RootFileOps.buildCommands(z2, new StringBuilder()
                .append("ln -s ")
                .append(shellQuote(path))
                .append(" ")
                .append(shellQuote(absolutePath))
                .toString(), "busybox");
        File parentFile = new File(absolutePath).getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            RootFileOps.makeDirs(parentFile.getAbsolutePath());
        }
        // Picks a plain shell when the target is readable and the link's parent is writable,
        // otherwise a root shell; a null parent also takes the root branch.
        if ((!new File(path).canRead() || parentFile == null || !parentFile.canWrite() ? 1 : null) == null) {
            new ShShell();
        } else {
            new SuShell();
        }
        if (RootFileOps.runAllCommands(buildCommands)) {
            z = true;
        }
        // The result goes in the "symlinked" key of what 0; false covers any failed command.
        Message obtainMessage = this.owner.handler.obtainMessage(0);
        Bundle bundle = new Bundle();
        bundle.putBoolean("symlinked", z);
        obtainMessage.setData(bundle);
        obtainMessage.setTarget(this.owner.handler);
        obtainMessage.sendToTarget();
    }

    /**
     * Wraps a value in single quotes and turns each embedded quote into '\'' so the shell reads it
     * literally, e.g. a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
