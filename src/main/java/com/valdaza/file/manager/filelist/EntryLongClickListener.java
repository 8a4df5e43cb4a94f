package com.valdaza.file.manager.filelist;

/**
 * Interface definition for a callback to be invoked when a {@link FileEntry} is long clicked.
 */
public interface EntryLongClickListener {

    /**
     * Called when a {@link FileEntry} is long clicked.
     * 
     * @param entry {@link FileEntry} that was long clicked
     */
    void onEntryLongClick(FileEntry entry);

}
