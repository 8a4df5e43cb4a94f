/*
 * Builds FileEntry lists for a folder on disk or for a folder inside a zip, tar or rar archive,
 * and a single entry for one path. Disk listings run ls -l in a shell: a plain one when the path
 * is readable and a root one otherwise. They try toolbox first and fall back to busybox, and
 * parseLine splits each output line according to the named format. Archive listings read item
 * names and keep only the level just below the requested inner folder. The directoriesOnly and
 * showParent switches, set before listing, drop files and prepend a ".." entry.
 */
package com.valdaza.file.manager.filelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.Log;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.valdaza.apps.root.BinaryPaths;
import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.root.CommandShell;
import com.valdaza.apps.root.RootHelper;
import com.valdaza.apps.root.ShShell;
import com.valdaza.apps.root.SuShell;
import com.valdaza.apps.root.shell.command.OutputCollector;
import com.valdaza.file.manager.filetype.FileType;
import com.valdaza.file.manager.filetype.FileTypes;
import com.valdaza.file.manager.filetype.FileUtils;
import com.valdaza.file.manager.filetype.ThumbnailUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class is responsible for retrieving a list of files from a provided path. It will retrieve
 * permissions, size, date modified, etc. for each file in the path.
 */
public final class FileEntryFactory {

    /**
     * Used to format sizes, pick default icons and load the ".." icon.
     */
    private Context context;
    /** Path of the busybox binary */
    private String busyboxPath;
    /**
     * Used only by init, which calls its cleanup.
     */
    private RootHelper shell;
    /** The format of the date */
    private String dateFormat;
    /** Get only directories from list commands */
    private boolean directoriesOnly;
    /** Show ".." parent entry */
    private boolean showParent;

    public FileEntryFactory(Context context) {
        this(context, "MMM dd, yyyy KK:mm:ss a");
    }

    /**
     * The busybox path is resolved once here and reused by every busybox command the lists run.
     */
    public FileEntryFactory(Context context, String dateFormat) {
        this.context = context;
        this.dateFormat = dateFormat;
        showParent = false;
        shell = new RootHelper(context);
        busyboxPath = BinaryPaths.resolveBusybox(context);
    }

    /** Wraps a path in double quotes for the shell, escaping characters the shell would expand. */
    private static String shellQuote(String path) {
        // Backslashes are escaped first so the backslashes added for the other characters are not
        // doubled; for example, a"b$c becomes "a\"b\$c".
        return "\"" + path.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$")
                .replace("`", "\\`") + "\"";
    }

    /**
     * Splitting on runs of CR/LF drops blank lines. Lines that fail to parse, the "." and ".."
     * rows, and files when directoriesOnly is on are all left out.
     */
    private List<FileEntry> parseLines(String path, String listOutput, String listType) {
        List<FileEntry> entries = new ArrayList<FileEntry>();
        String[] lines = listOutput.split("[\r\n]+");
        for (String line : lines) {
            FileEntry entry = parseLine(path, line, listType);
            if (entry != null && (entry.isDirectory() || !directoriesOnly)
                    && !entry.getName().equals(".") && !entry.getName().equals("..")) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Parses one ls -l line into an entry, with path as the folder the name is resolved in;
     * listType "toolbox" or "busybox" selects the column layout, and null means the line was
     * skipped.
     */
    private FileEntry parseLine(String path, String line, String listType) {
        FileEntry entry = null;
        try {
            String[] parts = line.split("\\s+");
            // Short lines such as the "total 24" header that ls prints first have fewer than five
            // fields and yield no entry.
            if (parts.length < 5) {
                return null;
            }
            char firstChar = line.charAt(0);
            // Check if entry is a symlink
            boolean isSymlink = firstChar == 'l';
            boolean isDirectory = firstChar == 'd';
            String symlinkTarget = null;
            if (isSymlink) {
                // The target is everything after the last " -> ", and the line is cut back before
                // it so the name taken later does not include the arrow.
                symlinkTarget = line.substring(line.lastIndexOf(" -> ") + 4);
                // A link counts as a directory when its target is one, so links to folders can be
                // browsed. A relative target is resolved against the listed folder.
                isDirectory = (symlinkTarget.startsWith("/") ? new File(symlinkTarget)
                        : new File(path, symlinkTarget)).isDirectory();
                line = line.substring(0, line.length() - symlinkTarget.length() - 4);
            }
            // parts was split before the line was trimmed, but only the fields before the name are
            // read from it, so the target text in later fields is never used.
            String permissions = parts[0].substring(1, parts[0].length());
            String owner = null, group = null;

            // Toolbox lines read perms, owner, group, [size], date, time, name. Busybox lines read
            // perms, links, owner, group, size, month, day, time or year, name.
            if (listType.equals("toolbox")) {
                owner = parts[1];
                group = parts[2];
            } else {
                owner = parts[2];
                group = parts[3];
            }

            int lastFieldBeforeName = 0;
            if (listType.equals("toolbox")) {
                // Index of the last field before the name: in "-rw-r--r-- root root 1024
                // 2011-09-20 10:30 a.txt" the time sits at index 5, but directories, links,
                // sockets and five-field lines have no size, so their time sits at index 4.
                if (isDirectory || isSymlink || firstChar == 's' || parts.length == 5) {
                    lastFieldBeforeName = 4;
                } else {
                    lastFieldBeforeName = 5;
                }
            } else {
                lastFieldBeforeName = 7;
            }

            // The name starts one space after the last time or year field; taking the rest of the
            // line keeps names that contain spaces intact. Each field is looked for after the one
            // before it, so a name holding the same text as the time or year is not cut there.
            int fieldStart = 0;
            // Finds where each field starts, searching just past the previous one; for "... 2011
            // 2011.txt" the year is found before the name, so the name becomes "2011.txt" and not
            // a cut-off fragment.
            for (int k = 0; k <= lastFieldBeforeName; k++)
                fieldStart = line.indexOf(parts[k], k == 0 ? 0 : fieldStart + parts[k - 1].length());
            String name = line
                    .substring(fieldStart + parts[lastFieldBeforeName].length() + 1, line.length());
            // Only the last component of a name given as an absolute path is kept, so File(path,
            // name) stays inside the listed folder.
            if (name.startsWith("/")) name = new File(name).getName();
            File file = new File(path, name);

            // File.lastModified gives 0 when the file cannot be read or found, which is the case
            // that falls through to parsing the date from the listing.
            long lastModified = file.lastModified();

            if (lastModified == 0) {
                if (listType.equals("toolbox")) {
                    String dateString = "yyyy-MM-dd HH:mm";
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(dateString);
                        // A directory line has no size column, so its date and time sit one field
                        // earlier than a file's; a parse failure leaves lastModified at 0.
                        Date myDate = isDirectory ? sdf.parse(parts[3] + " " + parts[4]) : sdf
                                .parse(parts[4] + " " + parts[5]);
                        Calendar c = new GregorianCalendar();
                        c.setTime(myDate);
                        c.add(Calendar.HOUR, 2);
                        lastModified = c.getTime().getTime();
                    } catch (Exception e) {
                    }
                } else if (listType.equals("busybox")) {
                    /*
                     * parts example: -rw-r--r-- 1 user group 1024 Sep 20 2011 name
                     */
                    String mon[] = {
                            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
                            "Nov", "Dec"
                    };
                    // Nine fields are needed to reach the month, day and time-or-year columns;
                    // shorter lines keep 0.
                    if (parts.length >= 9) {
                        String m = parts[5];
                        String d = parts[6];
                        String yt = parts[7];
                        int month = 1;
                        int day = 1;
                        int year = 1970;
                        int hour = 0;
                        int minute = 0;
                        // The month index is 0-based, matching what Calendar.set expects, e.g.
                        // "Sep" gives 8.
                        for (int i = 0; i < 12; i++) {
                            if (m.toLowerCase().startsWith(mon[i].toLowerCase())) {
                                month = i;
                                break;
                            }
                        }
                        // Busybox prints a time such as "14:05" for recent files and a year such
                        // as "2011" otherwise; with a time, the current year is assumed, and with
                        // a year, the time stays 00:00.
                        if (yt.contains(":")) {
                            year = Calendar.getInstance().get(Calendar.YEAR);
                            String time[] = yt.split(":");
                            try {
                                hour = Integer.parseInt(time[0]);
                                minute = Integer.parseInt(time[1]);
                            } catch (NumberFormatException e) {
                            } catch (IndexOutOfBoundsException e) {
                            }
                        } else {
                            try {
                                year = Integer.parseInt(yt);
                            } catch (NumberFormatException e) {
                            }
                        }
                        try {
                            day = Integer.parseInt(d);
                        } catch (NumberFormatException e) {
                        }
                        Calendar cal = Calendar.getInstance();
                        // Calendar.getInstance starts from the current moment and set does not
                        // touch seconds or milliseconds, so those carry over from the time of
                        // parsing.
                        cal.set(year, month, day, hour, minute);
                        lastModified = cal.getTime().getTime();
                    }
                }
            }

            // A lastModified still at 0 formats as the epoch in the device's time zone.
            String modified = new SimpleDateFormat(dateFormat).format(lastModified);
            long size = 0;

            if (!isDirectory) {
                // The size column is index 3 for toolbox and 4 for busybox; a non-number there
                // leaves 0.
                String temp = listType.equals("toolbox") ? parts[3] : parts[4];
                try {
                    if (temp != null) {
                        size = Long.parseLong(temp);
                    }
                } catch (NumberFormatException e) {
                    size = 0;
                }
            }

            String sizeStr = Formatter.formatFileSize(context, size);
            String extension = FileUtils.getExtension(name);
            FileType mimeType = FileTypes.getFileType(extension);
            entry = new FileEntry();
            entry.setModifiedDate(modified);
            entry.setFile(file);
            entry.setName(name);
            entry.setSize(size);
            entry.setGroup(group);
            entry.setLastModified(lastModified);
            entry.setPath(file.getAbsolutePath());
            entry.setPermissions(permissions);
            entry.setSizeText(sizeStr);
            entry.setLinkTarget(symlinkTarget);
            entry.setOwner(owner);
            entry.setDirectory(isDirectory);
            entry.setSymlink(isSymlink);
            entry.setExtension(extension);
            entry.setMime(mimeType);
            // Every disk entry, folder or file, is tagged Folder here; the archive listings tag
            // theirs Zip, Tar or Rar.
            entry.fileType = FileKind.Folder;

            Drawable icon = ThumbnailUtil.getDefaultIcon(context, entry);
            entry.setIcon(icon);
        } catch (Exception e) {
            Log.e("FileLister", "Failed parsing " + line);
            entry = null;
        }
        return entry;
    }

    /**
     * Counts separator characters, used as the depth of an archive-internal path: "docs/img/"
     * gives 2 and "" gives 0.
     */
    private static int countSeparators(String s) {
        int count = 0;
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (s.charAt(i) == File.separatorChar)
                ++count;
        }
        return count;
    }

    /**
     * Creates a fake ".." {@link FileEntry} whose path is the parent of the current path
     * 
     * @param path current path
     * @return a {@link FileEntry} whose path is the parent of current path
     */
    private FileEntry createParentEntry(String path) {
        // Root, or a single relative name, has no parent, so the ".." entry then gets an empty
        // path; for example, "docs/" gives "".
        String parentPath = new File(path).getParent();
        FileEntry parent = new FileEntry();
        parent.setDirectory(true);
        parent.setName("..");
        parent.setIcon(context.getResources().getDrawable(com.valdaza.apps.Drawables.parentFolder));
        parent.setPath(parentPath == null ? "" : parentPath);
        parent.setSize(0L);
        parent.setExtension("");

        return parent;
    }

    /**
     * Gets a FileEntry representing the File provided as a param
     * 
     * @param path Full path of file
     * @return the parsed entry, or null if it could not be listed
     */
    public FileEntry getEntry(String path) {
        // Returns null for a null path; otherwise lists the path itself with -d so a directory is
        // described rather than listed.
        CommandShell lister = null;
        String output = null;
        CommandResult result;
        if (path == null) {
            return null;
        } else if (new File(path).canRead()) {
            lister = new ShShell();
        } else {
            lister = new SuShell();
        }

        result = lister.execute("toolbox ls -l -d " + shellQuote(path));

        output = result.output;
        FileEntry entry = null;
        String parent = new File(path).getParent();
        // The parent is passed to parseLine as the folder to resolve the name in; "/" has no
        // parent and uses itself.
        if (parent == null) {
            parent = "/";
        }

        // Busybox is tried only when toolbox fails or prints nothing; its output is parsed without
        // checking the exit status.
        if (result.isSuccess() && output != null) {
            entry = parseLine(parent, output, "toolbox");
        } else {
            result = lister.execute(busyboxPath + " ls -l -d " + shellQuote(path));

            output = result.output;
            if (output != null) {
                entry = parseLine(parent, output, "busybox");
            }
        }
        return entry;
    }

    /**
     * zip is the archive file and path the folder inside it, either "" for the top level or ending
     * in "/", as in "docs/". separators is that folder's depth.
     */
    public List<FileEntry> listZipEntries(String zip, String path) {
        List<FileEntry> entries = new ArrayList<FileEntry>();
        int separators = countSeparators(path);

        // The ".." entry is built by createParentEntry, which always returns an entry, so only
        // showParent decides whether it is added.
        if (showParent && createParentEntry(path) != null) {
            entries.add(createParentEntry(path));
        }

        try {
            ZipFile zipFile = new ZipFile(zip);
            Enumeration zipEnum = zipFile.entries();
            while (zipEnum.hasMoreElements()) {
                ZipEntry item = (ZipEntry) zipEnum.nextElement();
                boolean isEntryDir = item.isDirectory();
                boolean shouldAdd = false;
                String itemPath = item.getName();
                String relPath;
                int relCount;
                // At the top level the whole item name is the relative name; otherwise items
                // outside the folder are skipped and the folder prefix is cut off.
                if (path.equals("")) {
                    relPath = itemPath;
                    relCount = countSeparators(itemPath);
                } else if (itemPath.startsWith(path)) {
                    relPath = itemPath.substring(path.length(), itemPath.length());
                    relCount = countSeparators(relPath);
                } else {
                    continue;
                }
                // Directory
                if (isEntryDir && relCount == 1) {
                    relPath = relPath.replace("/", "");
                    shouldAdd = true;
                }
                // Containing directory and file
                else if (!isEntryDir && relCount == 0) {
                    shouldAdd = true;
                }
                // File inside a subdirectory
                else if (!isEntryDir && relCount > 0) {
                    // Archives may omit directory items, so a subfolder is also built from a
                    // deeper file: with path "docs/" (depth 1) and item "docs/img/a.png",
                    // folderPath becomes "docs/img/" and the name is "img".
                    String[] folders = itemPath.split("/");
                    if (folders.length >= separators) {
                        String folderPath = "";
                        for (int i = 0; i < folders.length; i++) {
                            if (i <= separators && i < folders.length) {
                                folderPath += folders[i] + "/";
                            }
                        }
                        boolean containsPath = true;
                        // One synthetic folder is made per folderPath; later files under the same
                        // subfolder find it by path and are skipped.
                        for (FileEntry entry : entries) {
                            if (entry.getPath().equals(folderPath)) {
                                containsPath = false;
                                break;
                            }
                        }
                        if (containsPath) {
                            shouldAdd = true;
                            relPath = folders[separators];
                            itemPath = folderPath;
                            isEntryDir = true;
                        }
                    }
                }
                if (shouldAdd) {
                    FileEntry entry = new FileEntry();
                    // Folders, whether listed or built, show size 0; getTime is the item's stored
                    // modification time in milliseconds.
                    long fileSize = isEntryDir ? 0L : item.getSize();
                    String sizeStr = Formatter.formatFileSize(context, fileSize);
                    long time = item.getTime();
                    String modifiedString = new SimpleDateFormat(dateFormat).format(time);
                    String extension = FileUtils.getExtension(relPath);
                    FileType mimeType = FileTypes.getFileType(extension);
                    // With directoriesOnly on, files are dropped here, after their size and type
                    // were worked out.
                    if (!isEntryDir && directoriesOnly) {
                        continue;
                    }
                    entry.setPath(itemPath);
                    entry.setName(relPath);
                    entry.setSizeText(sizeStr);
                    entry.setSize(fileSize);
                    entry.setDirectory(isEntryDir);
                    entry.setModifiedDate(modifiedString);
                    entry.setMime(mimeType);
                    Drawable icon = ThumbnailUtil.getDefaultIcon(context, entry);
                    entry.setIcon(icon);
                    entry.setZipEntry(item);
                    entry.fileType = FileKind.Zip;
                    entries.add(entry);
                }
            }
            zipFile.close();
        } catch (IOException e) {
            // On an I/O error the entries gathered so far, including any ".." entry, are still
            // returned.
            Log.e("FileLister", "Error opening zip file", e);
        }

        return entries;
    }

    /**
     * Optional set FileLister to filter only directories. This will remove File objects from list
     * operations
     */
    public void setDirectoriesOnly() {
        // Cannot be turned off again on this instance; it affects every listing made afterward.
        directoriesOnly = true;
    }

    public void init() {
        shell.cleanup();
    }

    /**
     * Takes effect on the next listing call.
     */
    public void setShowParent(boolean show) {
        showParent = show;
    }

    /**
     * Get a list of all files within the provided path.
     * 
     * @param path to a directory
     * @return a list of all files or an empty list if permission is denied
     */
    public List<FileEntry> listDirectory(String path) {
        // The ".." entry is added only when the path has a parent, so "/" gets none.
        List<FileEntry> entries = new ArrayList<FileEntry>();
        File f = new File(path);

        if (showParent && new File(path).getParent() != null) {
            entries.add(createParentEntry(path));
        }

        // A trailing slash is added before the command is built, and the same slashed path is what
        // parseLines resolves names against.
        if (!path.endsWith("/")) {
            path += "/";
        }

        // -a includes "." and "..", which parseLines drops; the busybox fallback uses -A, which
        // leaves them out.
        final String command = "toolbox ls -l -a " + shellQuote(path);
        OutputCollector collector = null;

        if (f.canRead()) {
            collector = RootHelper.runUserTimed(command);
        } else {
            collector = RootHelper.runRootTimed(command);
        }

        String listOutput = collector.getOutput();
        // Only a zero exit code with output counts as a toolbox success; anything else tries
        // busybox.
        boolean success = collector.getExitCode() == 0;
        if (success && listOutput != null) {
            List<FileEntry> addEntries = parseLines(path, listOutput, "toolbox");
            entries.addAll(addEntries);
        } else {
            String busyboxCmd = busyboxPath + " ls -l -A " + shellQuote(path);
            if (f.canRead()) {
                collector = RootHelper.runUserTimed(busyboxCmd);
            } else {
                collector = RootHelper.runRootTimed(busyboxCmd);
            }

            listOutput = collector.getOutput();
            // Busybox output is parsed whatever its exit code; with no output, the list holds at
            // most the ".." entry.
            if (listOutput != null) {
                List<FileEntry> addEntries = parseLines(path, listOutput, "busybox");
                entries.addAll(addEntries);
            }
        }
        return entries;
    }

    /**
     * Lists the items one level below path inside a tar archive, using busybox tar -tvf. Its lines
     * read perms, owner/group, size, date, time, name, as in "-rw-r--r-- u/g 1024 2011-09-20
     * 10:30:00 docs/a.txt".
     */
    public List<FileEntry> listTarEntries(String tar, String path) {
        List<FileEntry> entries = new ArrayList<FileEntry>();
        int separators = countSeparators(path);

        CommandShell lister = null;
        File f = new File(tar);

        if (showParent && createParentEntry(path) != null) {
            entries.add(createParentEntry(path));
        }

        // Readability of the archive file decides between a plain and a su shell.
        if (f.canRead()) {
            lister = new ShShell();
        } else {
            lister = new SuShell();
        }

        CommandResult result = lister.execute(busyboxPath + " tar -tvf " + shellQuote(tar));
        String output = result.output;
        if (output != null) {
            for (String s : output.split("[\r\n]+")) {
                String[] parts = s.split("\\s+");
                if (parts.length >= 6) {
                    char c = s.charAt(0);
                    // The name is taken from the last place the sixth field appears to the end of
                    // the line, so names with spaces stay whole.
                    String file = s.substring(s.lastIndexOf(parts[5]));
                    int size = 0;
                    try {
                        size = Integer.parseInt(parts[2]);
                    } catch (NumberFormatException e) {
                    }
                    final String name;
                    try {
                        // The path component at the folder's depth is the displayed name: with
                        // path "docs/" (depth 1), "docs/img/a.png" gives "img". Items too shallow
                        // to have one are skipped.
                        name = file.split("/")[separators];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        continue;
                    }

                    // Names are deduplicated, so every item under the same subfolder yields a
                    // single entry, built from the first line seen.
                    if (file.startsWith(path)) {
                        boolean containsName = true;
                        for (FileEntry entry : entries) {
                            if (entry.getName().equals(name)) {
                                containsName = false;
                                break;
                            }
                        }
                        if (containsName) {
                            FileEntry entry = new FileEntry();
                            // An item counts as a folder when its type character is 'd' or its
                            // name ends in "/"; its path is rebuilt as path + name + "/".
                            boolean isDirectory = c == 'd' || file.endsWith("/");
                            String filePath = path + name + (isDirectory ? "/" : "");
                            size = isDirectory ? 0 : size;
                            String sizeStr = Formatter.formatFileSize(context, size);
                            String modifiedString;

                            // If the date does not parse, the raw date field is shown instead.
                            modifiedString = parts[3];

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            try {
                                Date date = sdf.parse(parts[3] + " " + parts[4]);
                                modifiedString = new SimpleDateFormat(dateFormat).format(date
                                        .getTime());
                            } catch (ParseException e) {
                                Log.e("FileLister",
                                        "Failed parsing date: " + parts[3] + " " + parts[4], e);
                            }
                            String extension = FileUtils.getExtension(name);
                            FileType mimeType = FileTypes.getFileType(extension);
                            String permissions = parts[0].substring(1, parts[0].length());
                            // With directoriesOnly on, files are dropped after their fields were
                            // computed.
                            if (!isDirectory && directoriesOnly) {
                                continue;
                            }
                            entry.setPermissions(permissions);
                            entry.setPath(filePath);
                            entry.setName(name);
                            entry.setSize(size);
                            entry.setSizeText(sizeStr);
                            entry.setDirectory(isDirectory);
                            entry.setModifiedDate(modifiedString);
                            entry.setMime(mimeType);
                            entry.fileType = FileKind.Tar;
                            Drawable icon = ThumbnailUtil.getDefaultIcon(context, entry);
                            entry.setIcon(icon);
                            entries.add(entry);
                        }
                    }
                }
            }
        }
        return entries;
    }

    /**
     * Lists one level of a rar archive with junrar. An encrypted archive gives only the optional
     * ".." entry, and encrypted items are skipped.
     */
    public List<FileEntry> listRarEntries(String rar, String path) {
        List<FileEntry> entries = new ArrayList<FileEntry>();
        int separators = countSeparators(path);

        if (showParent && createParentEntry(path) != null) {
            entries.add(createParentEntry(path));
        }

        try {
            final Archive archive = new Archive(new File(rar));
            if (!archive.isEncrypted()) {
                final List<FileHeader> headers = (List<FileHeader>) archive.getFileHeaders();
                for (final FileHeader fileHeader : headers) {
                    if (fileHeader.isEncrypted()) {
                        continue;
                    }
                    final String file;
                    file = fileHeader.isUnicode() ? fileHeader.getFileNameW() : fileHeader.getFileNameString();
                    // Rar names use backslashes, so "docs\a.txt" becomes "docs/a.txt" before being
                    // compared with path.
                    String filePath = file.replaceAll("\\\\", "/");
                    // Only items at the folder's own depth are kept: with path "docs/" (depth 1),
                    // "docs/a.txt" and a "docs/img" directory item stay, and "docs/img/a.png" is
                    // dropped. Subfolders therefore appear only through their own directory items.
                    if (countSeparators(filePath) != separators) {
                        continue;
                    }
                    String name;
                    try {
                        name = filePath.split("/")[separators];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        continue;
                    }
                    if (filePath.startsWith(path)) {
                        boolean containsName = true;
                        for (FileEntry entry : entries) {
                            if (entry.getName().equals(name)) {
                                containsName = false;
                                break;
                            }
                        }
                        if (containsName) {
                            FileEntry entry = new FileEntry();
                            boolean isDirectory = fileHeader.isDirectory();
                            long size = isDirectory ? 0 : fileHeader.getFullUnpackSize();
                            String modifiedString = new SimpleDateFormat(dateFormat).format(fileHeader
                                    .getMTime().getTime());
                            String sizeStr = Formatter.formatFileSize(context, size);

                            // Folders get a trailing "/" so their path can be passed back in as
                            // the next inner folder.
                            filePath = path + name + (isDirectory ? "/" : "");
                            String extension = FileUtils.getExtension(name);
                            FileType mimeType = FileTypes.getFileType(extension);
                            if (!isDirectory && directoriesOnly) {
                                continue;
                            }
                            entry.setPath(filePath);
                            entry.setName(name);
                            entry.setSize(size);
                            entry.setSizeText(sizeStr);
                            entry.setDirectory(isDirectory);
                            entry.setModifiedDate(modifiedString);
                            entry.setMime(mimeType);
                            Drawable icon = ThumbnailUtil.getDefaultIcon(context, entry);
                            entry.setIcon(icon);
                            entry.fileType = FileKind.Rar;
                            entries.add(entry);
                        }
                    }
                }
            } else {
                Log.i("FileLister", rar + "is encrypted");
            }
        } catch (RarException e) {
            Log.e("FileLister", "Failed reading " + rar, e);
        } catch (IOException e) {
            Log.e("FileLister", "Failed reading " + rar, e);
        } catch (Exception e) {
            Log.e("FileLister", "Failed reading " + rar, e);
        }
        return entries;
    }

}
