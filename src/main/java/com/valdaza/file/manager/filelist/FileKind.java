package com.valdaza.file.manager.filelist;

/**
 * The constants are not referenced by any of the listeners shown here.
 */
public enum FileKind {
    Folder, Zip, Rar, Tar
}
