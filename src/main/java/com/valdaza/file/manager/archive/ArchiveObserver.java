package com.valdaza.file.manager.archive;

/**
 * Interface for observing files being added during the creation of an archive.
 */
public interface ArchiveObserver {

}
