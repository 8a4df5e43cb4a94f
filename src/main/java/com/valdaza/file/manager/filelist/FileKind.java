package com.valdaza.file.manager.filelist;

/**
 * Where a listed entry comes from: the file system (Folder) or a zip, rar or tar archive.
 */
public enum FileKind {
    Folder, Zip, Rar, Tar
}
