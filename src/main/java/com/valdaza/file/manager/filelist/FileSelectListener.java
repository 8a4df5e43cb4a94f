/*
 * Receives a File built from the browser's current path when selection is confirmed.
 */
package com.valdaza.file.manager.filelist;

import java.io.File;

public interface FileSelectListener {

    void onFileSelected(File file);

}
