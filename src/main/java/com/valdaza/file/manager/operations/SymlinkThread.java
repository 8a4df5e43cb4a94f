/*
 * Runs the link creation as a shell command on a background thread. The mounts of both paths are
 * made writable first. A single "ln -s" command is built with each path single-quoted, and a
 * missing parent directory of the link is created before it runs. RootFileOps.runAllCommands
 * executes the command, and its result becomes the "symlinked" flag.
 */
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
 * Background worker that creates a symbolic link at owner.link pointing to owner.source and reports
 * the outcome to the owner's handler as message 0.
 */
final class SymlinkThread extends Thread {

    final CreateShortcutOperation owner;

    SymlinkThread(CreateShortcutOperation operation) {
        this.owner = operation;
    }

    @Override
    public final void run() {
        boolean symlinked = false;
        Looper.prepare();
        Remounter.remount(this.owner.link.getAbsolutePath(), "rw");
        Remounter.remount(this.owner.source.getAbsolutePath(), "rw");
        String path = this.owner.source.getAbsolutePath();
        String linkPath = this.owner.link.getAbsolutePath();
        List commands = RootFileOps.buildCommands(false,
                "ln -s " + shellQuote(path) + " " + shellQuote(linkPath), "busybox");
        File parentFile = new File(linkPath).getParentFile();
        // The parent directory must exist before the link is made inside it; otherwise ln has
        // nowhere to write the link.
        if (parentFile != null && !parentFile.exists()) {
            RootFileOps.makeDirs(parentFile.getAbsolutePath());
        }
        if (new File(path).canRead() && parentFile != null && parentFile.canWrite()) {
            new ShShell();
        } else {
            new SuShell();
        }
        if (RootFileOps.runAllCommands(commands)) {
            symlinked = true;
        }
        Message message = this.owner.handler.obtainMessage(0);
        Bundle bundle = new Bundle();
        bundle.putBoolean("symlinked", symlinked);
        message.setData(bundle);
        message.setTarget(this.owner.handler);
        message.sendToTarget();
    }

    /**
     * Wraps a value in single quotes and turns each embedded quote into '\'' so the shell reads
     * the path as one literal word; for example, it's becomes 'it'\''s'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
