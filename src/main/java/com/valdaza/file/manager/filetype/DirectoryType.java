/*
 * Directory categories; the first eight match FileTypes.dirsByType by position, and NORMAL_DIR is
 * the fallback.
 */
package com.valdaza.file.manager.filetype;

public enum DirectoryType {
  EXTERNAL_STORAGE_DIR, DOWNLOAD_DIR, PICTURE_DIR, MUSIC_DIR,
  VIDEO_DIR, DOCUMENTS_DIR, FONT_DIR, SYSTEM_DIR, NORMAL_DIR
}
