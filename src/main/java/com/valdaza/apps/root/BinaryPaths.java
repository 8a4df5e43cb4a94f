package com.valdaza.apps.root;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the on-device paths of the native helper binaries (busybox,
 * toolbox, sqlite3, ...). A path stays the bare name when no executable copy
 * is found.
 */
public final class BinaryPaths {

    /**
     * Taken from the EXTERNAL_STORAGE environment variable; null when the variable is unset.
     */
    public static final String EXTERNAL_STORAGE;

    public static final File EXTERNAL_STORAGE_DIR = Environment
            .getExternalStorageDirectory();

    /**
     * Never null or empty after class init: the environment value wins when non-empty, else the
     * Environment directory.
     */
    public static final String STORAGE_ROOT;

    /** All managed binary names. */
    private static final String[] BINARY_NAMES = {
            "busybox", "toolbox", "sqlite3", "fix_permissions",
            "zipalign", "reboot", "unrar", "zip"
    };

    static {

        EXTERNAL_STORAGE = System.getenv("EXTERNAL_STORAGE");

        // An empty variable counts as unset, so STORAGE_ROOT falls back to the Environment
        // directory.
        if (EXTERNAL_STORAGE == null
                || EXTERNAL_STORAGE.equals("")) {
            STORAGE_ROOT = EXTERNAL_STORAGE_DIR.getAbsolutePath();
        } else {
            STORAGE_ROOT = EXTERNAL_STORAGE;
        }

    }

    /**
     * Each path field holds its bare binary name until resolved; callers test equality with that
     * name to decide whether to search again.
     */
    public static String busyboxPath = "busybox";
    public static String toolboxPath = "toolbox";
    public static String sqlitePath = "sqlite3";
    public static String zipalignPath = "zipalign";
    public static String rebootPath = "reboot";
    public static String unrarPath = "unrar";
    public static String zipPath = "zip";

    /**
     * Falls back to the absolute path when canonical resolution throws, so callers always get a
     * path.
     */
    private static String canonicalPathOf(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static String canonicalPathOf(String file) {
        return canonicalPathOf(new File(file));
    }

    /** Returns the path of the first executable copy of the given binary in
     * the files dir of a known package, or the name if none was found. */
    private static String findInAppData(String name) {
        // Package order sets priority: the first package whose files dir holds an executable copy
        // wins.
        for (String pkg : RootPaths.rootManagerPackages) {
            File dataDir = new File("/data/data" + File.separator + pkg);
            File file = new File(dataDir, "files" + File.separator + name);
            if (file.exists() && FilePermissions.isExecutableByAll(file)) {
                return file.getAbsolutePath();
            }
        }
        return name;
    }

    /**
     * Searches the system PATH for an executable of the given name.
     */
    private static String findInSystemPath(String name) {
        if (RootPaths.envPath != null) {
            // PATH entries are tried in order; an empty entry yields a path relative to the
            // current directory.
            for (String dir : RootPaths.envPath.split(":")) {
                File f = new File(dir, name);
                if (f.exists() && FilePermissions.isExecutableByAll(f)) {
                    return f.getAbsolutePath();
                }
            }
        }
        return name;
    }

    /**
     * Resolves the path for the given binary name. Checks the app data directories,
     * then the system PATH, and finally returns the bare name as a fallback.
     */
    public static String resolveBinaryPath(String name) {
        String path = findInAppData(name);
        // Returning the name itself is the "not found" signal, so unequal means a real file was
        // found.
        if (!path.equals(name)) {
            return path;
        }
        return findInSystemPath(name);
    }

    /**
     * Returns the path of the first installed file for the binary with the
     * specified name, looking in this app's files dir first
     *
     * @param name
     *            The name of the binary to search for (example "busybox")
     * @return The path to the binary or the name of the binary if no file was
     *         found
     */
    private static String resolveInFilesDir(Context context, String name) {
        // Search order here differs from resolveBinaryPath: own files dir, then PATH, then other
        // packages' files dirs.
        File f = new File(context.getFilesDir(), name);
        if (f.exists() && FilePermissions.isExecutableByAll(f)) {
            return f.getAbsolutePath();
        }
        // Check system PATH
        String sysPath = findInSystemPath(name);
        if (!sysPath.equals(name)) {
            return sysPath;
        }
        // Check app data directories
        String appPath = findInAppData(name);
        if (!appPath.equals(name)) {
            return appPath;
        }
        return name;
    }

    /**
     * Initializes all binaries that will be used
     *
     * @param context
     *            context used to locate the app's files dir
     */
    public static void initPaths(Context context) {
        // Busybox goes first so later lookups and callers see its resolved path.
        resolveBusybox(context);

        // Only unresolved entries are searched, so a path set earlier is never overwritten.
        if (toolboxPath.equals("toolbox")) {
            toolboxPath = resolveInFilesDir(context, "toolbox");
        }

        if (sqlitePath.equals("sqlite3")) {
            sqlitePath = resolveInFilesDir(context, "sqlite3");
        }

        if (zipalignPath.equals("zipalign")) {
            zipalignPath = resolveInFilesDir(context, "zipalign");
        }

        if (rebootPath.equals("reboot")) {
            rebootPath = resolveInFilesDir(context, "reboot");
        }

        if (unrarPath.equals("unrar")) {
            unrarPath = resolveInFilesDir(context, "unrar");
        }

        if (zipPath.equals("zip")) {
            zipPath = resolveInFilesDir(context, "zip");
        }
    }

    /**
     * Returns full path to busybox on device
     *
     * @return Path or just the name if no binary was found
     */
    public static String getBusyboxPath() {
        // Resolution is lazy and retried on every call while no file was found.
        if (busyboxPath.equals("busybox")) {
            busyboxPath = resolveBinaryPath("busybox");
        }
        return busyboxPath;
    }

    /**
     * Returns full path to sqlite on device
     *
     * @return Path or just the name if no binary was found
     */
    public static String getSqlitePath() {
        if (sqlitePath.equals("sqlite3")) {
            sqlitePath = resolveBinaryPath("sqlite3");
        }
        return sqlitePath;
    }

    /**
     * Search device for busybox and take the path to first binary found
     *
     * @return Path or just name if no binary was found
     */
    public static String resolveBusybox(Context c) {
        if (busyboxPath.equals("busybox")) {
            busyboxPath = resolveInFilesDir(c, "busybox");
        }

        return busyboxPath;
    }

    /**
     * Unlike the resolvers, collects every match: PATH hits first, then package files dirs;
     * duplicates are kept.
     */
    public static List findAllBinaries(String check) {

        List<String> results = new ArrayList<String>();

        // Check system PATH
        if (RootPaths.envPath != null) {
            for (String dir : RootPaths.envPath.split(":")) {
                File f = new File(dir, check);
                if (f.exists() && FilePermissions.isExecutableByAll(f)) {
                    results.add(f.getAbsolutePath());
                }
            }
        }

        // Check app data directories
        for (String pkg : RootPaths.rootManagerPackages) {
            File dataDir = new File("/data/data" + File.separator + pkg);
            File file = new File(dataDir, "files" + File.separator + check);
            if (file.exists() && FilePermissions.isExecutableByAll(file)) {
                results.add(file.getAbsolutePath());
            }
        }

        return results;
    }

    public static String getUnrarPath() {

        if (unrarPath.equals("unrar")) {
            unrarPath = resolveBinaryPath("unrar");
        }

        return unrarPath;

    }

    public static String getZipPath() {

        if (zipPath.equals("zip")) {
            zipPath = resolveBinaryPath("zip");
        }

        return zipPath;

    }
}
