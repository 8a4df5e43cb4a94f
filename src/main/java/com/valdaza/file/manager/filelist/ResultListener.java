package com.valdaza.file.manager.filelist;

/**
 * Marker type held by the dialog factory as its result listener; it declares no methods.
 */
public interface ResultListener {
}
