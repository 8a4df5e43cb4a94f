/*
 * File categories; the first seventeen match FileTypes.extensionsByType by position, and MISC is
 * the fallback.
 */
package com.valdaza.file.manager.filetype;

public enum FileType {
  TEXT, IMAGE, VIDEO, AUDIO, ZIP, FONT, WEB, WORD_DOC,
  SPREADSHEET, SYSTEM, TAR, SCRIPT, DATABASE, PDF, APK, JAR, RAR, MISC
}
