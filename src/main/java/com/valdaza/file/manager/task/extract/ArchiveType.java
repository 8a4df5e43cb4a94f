/*
 * Tells whether a tar archive is read plain or through gzip.
 */
package com.valdaza.file.manager.task.extract;

public enum ArchiveType {
  NONE, GZIP
}
