/*
 * Performs file operations (chmod, chown, chgrp, mkdir, mv, cp, rm, cat) through shell commands,
 * trying candidate command lines until one exits with code zero. Each path is escaped and wrapped
 * in double quotes, and buildCommands expands a command into variants prefixed with each busybox
 * or toolbox copy that BinaryPaths finds, with the bare command last. Move, copy and delete try
 * several spellings in turn, and each spelling gets its own candidate list. Every operation except
 * readFile runs as root through SuShell.
 */
package com.valdaza.apps.root;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class RootFileOps {

    public static boolean chmodFile(File path, String perms) {
        return changeMode(path.getAbsolutePath(), perms);
    }

    /** Runs the commands as root one by one until one succeeds. */
    public static boolean runAllCommands(List cc) {
        // The raw List is copied into a String array, so each element must be a String or toArray
        // throws ArrayStoreException.
        return allSucceed(new SuShell(), (String[]) cc
                .toArray(new String[0]));
    }

    /** Runs the commands as root one by one until one succeeds. */
    public static boolean runCommandList(List cc) {
        // Every operation in this class except readFile goes through this method.
        return allSucceed(new SuShell(), (String[]) cc
                .toArray(new String[0]));
    }

    /**
     * Escapes a value for use inside double quotes in a shell command.
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        // The backslash is replaced first so the backslashes added before quote, dollar and
        // backtick are not doubled again; for example $HOME becomes \$HOME and is not expanded
        // inside the double quotes.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("`", "\\`");
    }

    /**
     * Build candidate command lines for a command: the command prefixed with
     * every busybox/toolbox (or the given binary) found, plus the bare
     * command, which comes first if useToolbox is set and last otherwise.
     */
    public static List buildCommands(boolean useToolbox, String command,
                                     String binary) {
        List result = new ArrayList();
        List<String> binaries = new ArrayList<String>();

        // A null binary collects busybox copies and then toolbox copies, while any other name
        // collects only copies of that name.
        if (binary == null || binary.equals("busybox")) {
            binaries.addAll(BinaryPaths.findAllBinaries("busybox"));
        }

        if (binary == null || binary.equals("toolbox")) {
            binaries.addAll(BinaryPaths.findAllBinaries("toolbox"));
        }

        if (binary != null && !binary.equals("busybox")
                && !binary.equals("toolbox")) {
            binaries.addAll(BinaryPaths.findAllBinaries(binary));
        }

        // With one busybox at /system/xbin/busybox and useToolbox false, chmod 644 "f" yields
        // [/system/xbin/busybox chmod 644 "f", chmod 644 "f"]; with useToolbox true the bare
        // command moves to the front.
        if (useToolbox) {
            result.add(command);
        }

        for (String bin : binaries) {
            result.add(bin + " " + command);
        }

        if (!useToolbox) {
            result.add(command);
        }

        return result;
    }

    private static List commandsFor(String command) {
        // The first word names the applet: commands listed in RootPaths.toolboxCommands search
        // both busybox and toolbox copies, and all others search only busybox copies.
        String binary = command.split("\\s+")[0];
        boolean toolbox = Arrays.asList(RootPaths.toolboxCommands).contains(
                binary);
        return buildCommands(false, command, toolbox ? null : "busybox");
    }

    /**
     * Builds the same candidate list as commandsFor; moveFile, copyFile and deleteFile use it.
     */
    private static List commandsForSu(String command) {
        String binary = command.split("\\s+")[0];
        boolean toolbox = Arrays.asList(RootPaths.toolboxCommands).contains(
                binary);
        return buildCommands(false, command, toolbox ? null : "busybox");
    }

    public static boolean changeOwner(String path, String user) {
        // Only the path is escaped and quoted, so user must already be a single shell word such as
        // root:root.
        return runCommandList(buildCommands(false, "chown " + user + " \""
                + escape(path) + "\"", null));
    }

    public static boolean changeMode(String path, String mode) {
        return runCommandList(buildCommands(false, "chmod " + mode + " \""
                + escape(path) + "\"", null));
    }

    public static boolean changeGroup(String path, String group) {
        return runCommandList(buildCommands(false, "chgrp " + group + " \""
                + escape(path) + "\"", null));
    }

    public static String readFile(File file) {
        String path = file.getAbsolutePath();
        List cc = commandsFor("cat \"" + escape(path) + "\"");

        CommandShell shell;
        // canRead uses the app's own permissions, so a readable file is read through sh without
        // root and any other file through su.
        if (new File(path).canRead()) {
            shell = new ShShell();
        } else {
            shell = new SuShell();
        }

        Iterator i = cc.iterator();

        String result = "";

        // The first successful run with non-null output wins; if none succeeds, the result stays
        // the empty string.
        while (i.hasNext()) {
            CommandResult cr = shell.run((String) i.next());

            if (cr.isSuccess() && cr.output != null) {
                result = cr.output;
                break;
            }
        }

        return result;
    }

    /**
     * Runs the commands one by one until one succeeds.
     */
    private static boolean allSucceed(CommandShell shell, String... cmds) {
        // Stops at the first zero exit code, so later candidates never run; an empty list returns
        // false.
        for (String cmd : cmds) {
            if (shell.run(cmd).isSuccess()) return true;
        }
        return false;
    }

    public static boolean moveFile(File source, File target) {
        String src = source.getAbsolutePath();
        String dst = target.getAbsolutePath();
        // Plain mv is tried before mv -f, and each spelling runs its whole candidate list before
        // the next one.
        String[] alternatives = {
                "mv \"" + escape(src) + "\" \"" + escape(dst) + "\"",
                "mv -f \"" + escape(src) + "\" \"" + escape(dst) + "\""
        };
        for (String cmd : alternatives) {
            if (runCommandList(commandsForSu(cmd))) return true;
        }
        return false;
    }

    public static boolean copyFile(File source, File target) {
        String src = source.getAbsolutePath();
        String dst = target.getAbsolutePath();
        String[] alternatives = {
                "cp -f \"" + escape(src) + "\" \"" + escape(dst) + "\"",
                "cp \"" + escape(src) + "\" \"" + escape(dst) + "\"",
                "cat \"" + escape(src) + "\" > \"" + escape(dst) + "\"",
                "dd if=\"" + escape(src) + "\" of=\"" + escape(dst) + "\""
        };
        // The parent directory is created first because cp, cat redirection and dd cannot create
        // it; the mkdir result is not checked.
        File targetParent = new File(dst).getParentFile();
        if (targetParent != null && !targetParent.exists()) {
            makeDirs(targetParent.getAbsolutePath());
        }
        for (String cmd : alternatives) {
            if (runCommandList(commandsForSu(cmd))) return true;
        }
        return false;
    }

    public static boolean deleteFile(File path) {
        // path + "" uses File.toString, the path as it was given, rather than getAbsolutePath.
        String p = escape(path + "");
        String[] alternatives;
        if (path.isDirectory()) {
            alternatives = new String[]{
                    "rm -f -R \"" + p + "\"",
                    "rm -R \"" + p + "\"",
                    "rm -r \"" + p + "\"",
                    "rm -fr \"" + p + "\""
            };
        } else {
            alternatives = new String[]{
                    "rm -f \"" + p + "\"",
                    "rm \"" + p + "\""
            };
        }
        for (String cmd : alternatives) {
            if (runCommandList(commandsForSu(cmd))) return true;
        }
        return false;
    }

    public static boolean makeDirs(String path) {
        // mkdir -p also creates missing parents and succeeds when the directory already exists.
        return runCommandList(buildCommands(false, "mkdir -p \"" + escape(path) + "\"",
                null));
    }

    public static boolean copyRecursive(File source, File target) {

        boolean success = false;

        if (source.isDirectory()) {
            String s = source.getAbsolutePath();
            String t = target.getAbsolutePath();
            // Directories are copied using busybox copies only, with the bare cp as the last
            // candidate.
            List cc = buildCommands(false, "cp -f -R \"" + escape(s) + "\" \"" + escape(t)
                    + "\"", "busybox");

            File targetParent = new File(t).getParentFile();
            if (targetParent != null && !targetParent.exists()) {
                makeDirs(targetParent.getAbsolutePath());
            }

            success = runCommandList(cc);
        } else {
            // Anything that is not a directory, including a missing source, goes through copyFile
            // and its four spellings.
            success = RootFileOps.copyFile(source, target);
        }

        return success;

    }

}
