/*
 * Changes a file's owner and group with root commands on a background thread and reports the
 * outcome to the picker's handler. The names come from the "name" entries of the picker's groups
 * list, at each spinner's selected position. The mount is switched to read-write for the changes
 * and back to read-only afterwards. The file is then re-read and its reported owner and group are
 * copied into the picker's file entry. Message 0 means both match the requested names; message 1
 * means a mismatch, or that no info could be read.
 */
package com.valdaza.file.manager.operations;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.FileInfo;
import com.valdaza.apps.root.FilePermissions;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootFileOps;

import java.util.HashMap;

final class ChangeOwnershipThread extends Thread {

    final ChangeOwnerClickListener owner;

    ChangeOwnershipThread(ChangeOwnerClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        Looper.prepare();
        String ownerId = (String) ((HashMap) this.owner.owner.groups.get(this.owner.owner.userSpinner
                .getSelectedItemPosition())).get("name");
        String groupId = (String) ((HashMap) this.owner.owner.groups.get(this.owner.owner.groupSpinner
                .getSelectedItemPosition())).get("name");
        Remounter.remount(this.owner.owner.file.getPath(), "rw");
        RootFileOps.changeOwner(this.owner.owner.file.getPath(), ownerId);
        RootFileOps.changeGroup(this.owner.owner.file.getPath(), groupId);
        Remounter.remount(this.owner.owner.file.getPath(), "ro");
        FileInfo fileInfo = FilePermissions.getFileInfo(this.owner.owner.file.getPath());
        if (fileInfo != null) {
            String actualGroup = fileInfo.group;
            String actualOwner = fileInfo.owner;
            // The entry takes what the system reports even on a mismatch, so the shown owner and
            // group follow the real state.
            this.owner.owner.file.setGroup(actualGroup);
            this.owner.owner.file.setOwner(actualOwner);
            if (actualGroup.equals(groupId) && actualOwner.equals(ownerId)) {
                Log.i("ChangeOwnership", "owner.group: " + ownerId + "." + groupId);
                this.owner.owner.handler.sendEmptyMessage(0);
                return;
            }
            Log.i("ChangeOwnership", "Failed to set gid and/or uid");
            this.owner.owner.handler.sendEmptyMessage(1);
            return;
        }
        Log.i("ChangeOwnership", "Failed getting permission info for " + this.owner.owner.file.getPath());
        this.owner.owner.handler.sendEmptyMessage(1);
    }
}
