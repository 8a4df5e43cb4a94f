/*
 * Holds one row of a file listing, whether a file on disk or an item inside a zip, tar or rar
 * archive. Every field is filled from outside by setters, so which ones are set depends on the
 * listing that built the entry. Disk listings fill owner, group, permissions and link data.
 * Archive listings leave those empty and store an archive-internal path instead. The selected flag
 * is only changed through setSelected and never by the listing code.
 */
package com.valdaza.file.manager.filelist;

import android.graphics.drawable.Drawable;

import com.valdaza.file.manager.filetype.FileType;

import java.io.File;
import java.util.zip.ZipEntry;

public final class FileEntry {

    /**
     * The mode string from an ls or tar line with its leading type character removed, e.g.
     * "rwxr-xr-x"; null for zip and rar entries.
     */
    private String permissions;
    /**
     * Absolute path for disk entries; for archive entries, the path inside the archive, with a
     * trailing "/" on folders.
     */
    private String path;
    private String name;
    /**
     * Size in bytes, or 0 for directories and for sizes that could not be parsed.
     */
    private long size;
    private String sizeText;
    private boolean directory;
    private String modifiedDate;
    private FileType mime;
    /**
     * Set only on zip entries, so code reading the zip item must check for null first.
     */
    private ZipEntry zipEntry;
    private String extension;
    /**
     * Milliseconds since the epoch; stays 0 when the listing gave no usable time.
     */
    private long lastModified;
    private String group;
    private String owner;
    private boolean symlink;
    private Drawable thumbnail;
    private Drawable icon;
    private File file;
    /**
     * Text after " -> " in an ls line; null unless the entry is a symlink.
     */
    private String linkTarget;
    private boolean selected;

    /**
     * Public and set directly by the listing code: Folder for disk entries, Zip, Tar or Rar for
     * archive items; null on entries built by hand, such as the ".." entry.
     */
    public FileKind fileType;

    public final String getName() {
        // Falls back to the File's name when no name was set, and caches that result.
        if (name == null) {
            name = file.getName();
        }
        return name;
    }

    public final File getFile() {
        return file;
    }

    public final boolean isDirectory() {
        return directory;
    }

    public final String getSizeText() {
        return sizeText;
    }

    public final String getModifiedDate() {
        return modifiedDate;
    }

    public final FileType getMime() {
        return mime;
    }

    public final ZipEntry getZipEntry() {
        return zipEntry;
    }

    public final String getExtension() {
        return extension;
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final String getGroup() {
        return group;
    }

    public final String getOwner() {
        return owner;
    }

    public final boolean isSymlink() {
        return symlink;
    }

    public final String getLinkTarget() {
        return linkTarget;
    }

    public final String getPermissions() {
        return permissions;
    }

    public final String getPath() {
        return path;
    }

    public final long getSize() {
        return size;
    }

    public final Drawable getThumbnail() {
        return thumbnail;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDirectory(boolean dir) {
        directory = dir;
    }

    public final void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public final void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public final void setMime(FileType mime) {
        this.mime = mime;
    }

    public final void setZipEntry(ZipEntry zipEntry) {
        this.zipEntry = zipEntry;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final void setOwner(String owner) {
        this.owner = owner;
    }

    public final void setSymlink(boolean symlink) {
        this.symlink = symlink;
    }

    public final void setExtension(String extension) {
        this.extension = extension;
    }

    public final void setLinkTarget(String linkTarget) {
        this.linkTarget = linkTarget;
    }

    public final void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    /**
     * The negation of the directory flag, so a symlink whose target was judged to be a folder is
     * not a file here.
     */
    public final boolean isFile() {
        return !directory;
    }
}
