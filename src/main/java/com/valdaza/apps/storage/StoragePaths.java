/*
 * Resolves external storage, the system root directory and a romtoolbox folder inside external
 * storage once at class load, and exposes each as a File and as an absolute path string.
 */
package com.valdaza.apps.storage;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    
    public static final File externalStorage = Environment.getExternalStorageDirectory();
    public static final File rootDirectory = Environment.getRootDirectory();
    
    public static final File romToolboxDir = new File(externalStorage, "romtoolbox");
    
    public static final String externalStoragePath = externalStorage.getAbsolutePath();
    public static final String rootDirectoryPath = rootDirectory.getAbsolutePath();
    
    public static final String romToolboxPath = romToolboxDir.getAbsolutePath();
    
}
