package com.valdaza.apps.root;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Remounter {

    /**
     * Find the configured mount point for a particular path.
     * 
     * @param path
     * @return information about the requested path
     */
    public static MountEntry findMountForPath(String path) {
        // Walks up from the canonical path until a mount point matches, so the deepest enclosing
        // mount is found and "/" is the last one tried.
        String p = BinaryPaths.canonicalPathOf(path);
        List<MountEntry> mounts = readMounts();
        while (p != null && mounts != null) {
            // Try all known mount points
            for (MountEntry check : mounts) {
                if (check.mountPoint.equals(p)) {
                    return check;
                }
            }

            // Else strip one part from the path, unless we are at root
            if (!p.equals("/")) {
                p = new File(p).getParent();
                if (p == null) {
                    p = "/";
                }
            } else {
                break;
            }
        }

        // No mount point defined
        return null;
    }

    private static List<MountEntry> readMounts() {
        List<MountEntry> toReturn = new ArrayList<MountEntry>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"), 256);
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] arr = line.split("\\s+");
                    // Only lines with exactly six fields are kept; a line with spaces in a field
                    // is skipped.
                    if (arr.length == 6) {
                        toReturn.add(new MountEntry(arr));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException ex) {
            Log.d("Remounter", "/proc/mounts does not exist");
        } catch (IOException ex) {
            Log.d("Remounter", "Error reading /proc/mounts");
        }

        // Returns an empty list when /proc/mounts cannot be read, so no mount is ever found.
        return toReturn;
    }

    /**
     * Remount a path with the specified mount options, using a Java file object.
     * 
     * @param path
     * @param options
     * @return true if the remount command succeeds
     */
    public static boolean remount(File path, String options) {
        return remount(path.getAbsolutePath(), options);
    }

    /**
     * Remount a path with the specified mount options.
     * 
     * @param path
     * @param options
     * @return true if the remount command succeeds
     */
    public static boolean remount(String path, String options) {

        // Verify the path to remount
        if (path == null || options == null) {
            return false;
        }

        // Find out what needs to be executed to get the desired effect
        MountEntry mount = findMountForPath(path);
        if (mount != null) {

            // Check that it's not already mounted as we need
            String mountoption = mount != null ? mount.primaryOption() : "";

            // options is compared with the primary option only, so it should be a single value
            // such as "rw" or "ro".
            if (mountoption.equals(options)) {
                Log.i("Remounter", mount.mountPoint + " is already mounted " + options);
                return true;
            }

            // Device and mount point are placed unquoted into a command run as root.
            final String command = String.format("mount -o remount,%s %s %s",
                    options, mount.device, mount.mountPoint);

            final List commands = RootFileOps.buildCommands(true, command, null);
            new SuShell();
            boolean result = RootFileOps.runAllCommands(commands);

            // See if it worked
            String newOptions = getMountOptions(mount.mountPoint);
            // Success needs both the command result and a fresh read of /proc/mounts showing the
            // new option.
            return result && newOptions.equals(options);
        }
        return false;
    }

    /**
     * Matches the exact mount point only; getMountOptions falls back to the parent walk.
     */
    private static MountEntry findMountPoint(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"), 256);
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] arr = line.split("\\s+");
                    if (arr.length == 6 && arr[1].equals(path)) {
                        reader.close();
                        return new MountEntry(arr);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException ex) {
            Log.d("Remounter", "/proc/mounts does not exist");
        } catch (IOException ex) {
            Log.d("Remounter", "Error reading /proc/mounts");
        }
        return null;
    }

    private static String getMountOptions(String path) {

        // Grab the /proc/mounts entry (if we can)
        MountEntry mount = findMountPoint(path);

        // If no mount point, try again by looking for a parent
        if (mount == null) {
            mount = findMountForPath(path);
        }

        // Try to find the entry corresponding to the path
        return mount != null ? mount.primaryOption() : "";
    }
}
