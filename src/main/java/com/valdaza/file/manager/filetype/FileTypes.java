/*
 * Maps a file extension to a FileType and a path to a DirectoryType using fixed lookup tables.
 * Each lookup walks a table of arrays in order. It returns the enum constant whose ordinal equals
 * the position of the first array with an exact match. Array order must therefore follow enum
 * order, and earlier arrays win when a value appears twice. Directory entries are built from
 * FileManagerConfig.externalStoragePath when the class initializes.
 */
package com.valdaza.file.manager.filetype;

import com.valdaza.file.manager.FileManagerConfig;

import java.io.File;
import java.io.IOException;

public final class FileTypes {
  /**
   * doc and docx also appear in wordExtensions, but this array is checked first. Those extensions
   * therefore resolve to TEXT and never reach WORD_DOC.
   */
  public static final String[] documentExtensions = {
      "doc", "docx",
      "log",
      "msg",
      "odt",
      "pages",
      "rtf",
      "tex",
      "txt",
      "wpd", "wps"
  };

  public static final String[] imageExtensions = {
      "png", "jpg", "jpeg", "bmp", "gif", "jfif", "tif",
      "tiff", "ico", "yuv", "thm", "dds"
  };

  public static final String[] videoExtensions = {
      "3g2", "3gp", "asf", "asx", "avi", "flv", "mov",
      "mp4", "mpg", "mpeg", "mpeg-4", "rm", "srt", "swf",
      "vob", "wmv"
  };

  public static final String[] audioExtensions = {
      "aif", "iff", "flac", "m3u", "m4a", "mid", "mp2",
      "mp3", "mpa", "ogg", "ra", "wv", "wav", "wma"
  };

  /**
   * bz2 is also listed in tarExtensions. This array comes earlier, so bz2 resolves to ZIP.
   */
  public static final String[] archiveExtensions = {
      "7z", "bz2", "zip", "zipx"
  };

  public static final String[] fontExtensions = {
      "ttf", "otf", "fon", "fnt"
  };

  public static final String[] webExtensions = {
      "css", "html", "js", "php", "rss", "xhtml", "xml"
  };

  public static final String[] wordExtensions = {
      "doc", "docx"
  };

  public static final String[] spreadsheetExtensions = {
      "xltx", "fcs", "ots", "xlr", "xls", "xlsb",
      "xlshtml", "xlsm", "xlsmhtml", "xlsx"
  };

  public static final String[] systemExtensions = {
      "cfg", "conf", "ini", "inf", "prf", "sys", "prop"
  };

  public static final String[] tarExtensions = {
      "tar", "gz", "bz2", "lz", "tgz",
      "tbz", "taz", "tlz", "txz", "lzma"
  };

  public static final String[] scriptExtensions = {
      "bsh", "sh", "ash", "rc"
  };

  public static final String[] databaseExtensions = {
      "db", "sql", "sqlite"
  };

  public static final String[] pdfExtensions = {
      "pdf"
  };
  
  public static final String[] apkExtensions = {
    "apk"
  };
  
  public static final String[] jarExtensions = {
    "jar"
  };
  
  public static final String[] rarExtensions = {
    "rar"
  };

  // Indexed in the order of FileType
  public static final String[][] extensionsByType = {
      documentExtensions,
      imageExtensions,
      videoExtensions,
      audioExtensions,
      archiveExtensions,
      fontExtensions,
      webExtensions,
      wordExtensions,
      spreadsheetExtensions,
      systemExtensions,
      tarExtensions,
      scriptExtensions,
      databaseExtensions,
      pdfExtensions,
      apkExtensions,
      jarExtensions,
      rarExtensions
  };

  /**
   * Entries only match when they are entirely lower case, because getDirectoryType lowercases the
   * path before comparing.
   */
  public static final String[] storageRoots = {
    FileManagerConfig.externalStoragePath
  };

  public static final String[] downloadDirs = {
      FileManagerConfig.externalStoragePath + "/download"
  };

  public static final String[] pictureDirs = {
      FileManagerConfig.externalStoragePath + "/dcim", FileManagerConfig.externalStoragePath + "/pictures"
  };

  public static final String[] musicDirs = {
      FileManagerConfig.externalStoragePath + "/music",
      FileManagerConfig.externalStoragePath + "/ringtones",
      FileManagerConfig.externalStoragePath + "/podcasts"
  };

  public static final String[] videoDirs = {
      FileManagerConfig.externalStoragePath + "/video", FileManagerConfig.externalStoragePath + "/movies"
  };

  public static final String[] documentDirs = {
      FileManagerConfig.externalStoragePath + "/documents"
  };

  public static final String[] fontDirs = {
      "/system/fonts"
  };

  public static final String[] systemDirs = {
      "/system"
  };

  // Indexed in the order of DirectoryType
  public static final String[][] dirsByType = {
      storageRoots,
      downloadDirs,
      pictureDirs,
      musicDirs,
      videoDirs,
      documentDirs,
      fontDirs,
      systemDirs
  };

  /**
   * The extension must be given without a leading dot, since ".txt" matches nothing and yields
   * MISC. Example: "JPG" becomes "jpg", which is found in the second array, so index 1 gives
   * IMAGE. Null or empty input gives MISC.
   */
  public static FileType getFileType(String extension) {
    if (extension == null || extension.equals(""))
      return FileType.MISC;

    extension = extension.toLowerCase();
    int type = 0;

    for (String[] ex : extensionsByType) {
      for (String e : ex) {
        if (e.equals(extension))
          return FileType.values()[type];
      }
      type++;
    }

    return FileType.MISC;
  }

  public static DirectoryType getDirectoryType(String path) {
    File file = new File(path);
    // If canonicalization fails, the path is compared exactly as passed in.
    try {
      path = file.getCanonicalPath();
    } catch (IOException e) { }

    int type = 0;

    for (String[] dl : dirsByType) {
      for (String d : dl) {
        // Only an exact match on the whole path counts. A subfolder such as download/sub is
        // reported as NORMAL_DIR.
        if (d.equals(path.toLowerCase()))
          return DirectoryType.values()[type];
      }
      type++;
    }

    return DirectoryType.NORMAL_DIR;
  }
}
