/*
 * Told of a permissions change: the entry, whether it succeeded, and the mode string.
 */
package com.valdaza.file.manager.operations;

import com.valdaza.file.manager.filelist.FileEntry;

public interface PermissionsCallback {

    void onResult(FileEntry fileEntry, boolean success, String permissions);
}
