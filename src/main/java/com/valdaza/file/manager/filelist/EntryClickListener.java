package com.valdaza.file.manager.filelist;

/**
 * Interface definition for a callback to be invoked when a {@link FileEntry} is clicked.
 */
public interface EntryClickListener {

    /**
     * Called when a {@link FileEntry} is clicked.
     * 
     * @param entry {@link FileEntry} that was clicked
     */
    void onEntryClick(FileEntry entry);

}
