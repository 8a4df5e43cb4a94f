package com.valdaza.apps.root;

import android.os.Build;

import java.io.File;

/**
 * Uses the system's ls command via toolbox to gather file permissions and
 * ownership information for a file.
 * 
 * 
 */
public final class FilePermissions {

    /**
     * Runs toolbox ls on the file, through "su" if the file can't be read.
     * 
     * @param file the file to get info on
     * @return {@link FileInfo} object if successful, null otherwise
     */
    public static FileInfo getFileInfo(File file) {
        final String filePath = file.getAbsolutePath();
        // The path is quoted so spaces or shell characters in a file name reach ls as one
        // argument.
        final String command = "toolbox ls -l -d " + shellQuote(filePath);
        // su is only used when the file can't be read as the app user.
        final CommandResult cr = (new File(filePath).canRead() ? new ShShell() : new SuShell()).execute(command);
        if (cr.output != null) {
            // ls -l output splits into permissions, owner, group and more; only lines with a
            // 10-character mode and at least 5 fields are parsed.
            final String[] arr = cr.output.split("\\s+");
            final String permissions = arr[0];
            final int length = permissions.length();
            if (length == 10 && arr.length >= 5) {
                final char type = permissions.charAt(0);
                final int special = parseSpecialBits(permissions);
                final int user = parseTriplet(permissions.substring(1, 4));
                final int group = parseTriplet(permissions.substring(4, 7));
                final int other = parseTriplet(permissions.substring(7, 10));
                final String mode = permissions.substring(1, length);
                // Example: "-rwsr-xr-x" gives special 4, user 7, group 5, other 5, so "4755".
                final String octal = String.format("%d%d%d%d", special, user, group, other);
                final String owner = arr[1];
                final String groupName = arr[2];

                String linkDest = null;
                // The last " -> " marks a symlink's target; a relative target is joined to the
                // file's parent folder.
                final int linkIndex = cr.output.lastIndexOf(" -> ");
                if (type == 'l' && linkIndex != -1) {
                    linkDest = cr.output.substring(linkIndex + 4);
                    if (!linkDest.startsWith("/")) {
                        String parentDir = file.getParent();
                        if (parentDir == null) {
                            parentDir = "";
                        }
                        linkDest = parentDir + File.separator + linkDest;
                    }
                }

                FileInfo info = new FileInfo();
                info.type = type;
                info.permissions = mode;
                info.special = special;
                info.userBits = user;
                info.groupBits = group;
                info.otherBits = other;
                info.octal = octal;
                info.owner = owner;
                info.group = groupName;
                info.linkTarget = linkDest;
                return info;
            }
        }
        return null;
    }

    /**
     * Finds info for a file.
     * 
     * @param file the file to get info on
     * @return {@link FileInfo} object if successful, null otherwise
     */
    public static FileInfo getFileInfo(String file) {
        return getFileInfo(new File(file));
    }

    /**
     * Converts permissions string to octal representation.
     * 
     * @param permissions String that should be a 9 or 10 character String
     *            indicating the file's permissions.<br>
     *            <br>
     *            For example, using "-rwxr-xr-x" would result in "0755".
     * @return the octal representation (e.g. 0777) of the specified permissions
     */
    public static String toOctal(String permissions) {
        // A 9-character string has no type character; the "-" prefix keeps the indices below lined
        // up.
        if (permissions.length() == 9) {
            // Make it the right length
            permissions = "-" + permissions;
        }
        final int special = parseSpecialBits(permissions);
        final int user = parseTriplet(permissions.substring(1, 4));
        final int group = parseTriplet(permissions.substring(4, 7));
        final int other = parseTriplet(permissions.substring(7, 10));
        return String.format("%d%d%d%d", special, user, group, other);
    }

    /**
     * Finds out if a file is executable by all (user, group, and others).
     * 
     * @param file File to check
     * @return true if the specified file is executable by user, group, and
     *         others
     */
    public static boolean isExecutableByAll(File file) {
        // File.canExecute exists only from API 9. It checks the calling app's access, not all
        // three classes, so any true from it returns early.
        if (Build.VERSION.SDK_INT >= 9 && file.exists() && file.canExecute()) {
            return true;
        }
        FileInfo info = getFileInfo(file);
        // Only the last three digits are compared, so the special bits are ignored; 775 and 755
        // count even though group or others lack write.
        return info != null && (info.octal.endsWith("777") || info.octal.endsWith("775") || info.octal.endsWith("755"));
    }

    /** Wraps a path in single quotes so the shell takes it literally. */
    private static String shellQuote(String path) {
        // Each ' becomes '\'' to close the quote, add an escaped quote, and reopen: a'b becomes
        // 'a'\''b'.
        return "'" + path.replace("'", "'\\''") + "'";
    }

    private static int parseTriplet(String tripletPermissions) {
        int total = 0;
        // s and t count as x, while S and T mean the special bit without x; example: "rws" gives 7.
        final char execute = tripletPermissions.charAt(2);
        if (tripletPermissions.charAt(0) == 'r') {
            total += 4;
        }
        if (tripletPermissions.charAt(1) == 'w') {
            total += 2;
        }
        if (execute == 'x' || execute == 's' || execute == 't') {
            total += 1;
        }
        return total;
    }

    /**
     * Reads setuid at index 3, setgid at 6 and sticky at 9 (the execute slots) of the
     * 10-character string; upper or lower case both count.
     */
    private static int parseSpecialBits(String permissions) {
        int total = 0;
        permissions = permissions.toLowerCase();
        if (permissions.charAt(3) == 's') {
            total += 4;
        }
        if (permissions.charAt(6) == 's') {
            total += 2;
        }
        if (permissions.charAt(9) == 't') {
            total += 1;
        }
        return total;
    }

}
