/*
 * Collects constant paths and names used by the root code: the external storage path,
 * /proc/mounts, build.prop, busybox and su locations under /system/xbin and /system/bin, the PATH
 * and LD_LIBRARY_PATH values, a package name list and a command name list. All are static finals
 * computed once when the class loads.
 */
package com.valdaza.apps.root;

import android.os.Environment;

import java.io.File;

public final class RootPaths {
    
    /**
     * Package names kept as plain data; nothing in this class looks them up.
     */
    public static final String[] rootManagerPackages = new String[] {
            "com.valdaza.liberty.toolboxpro", "com.valdaza.liberty.toolbox", "com.valdaza.app.managerfree",
            "com.valdaza.app.manager", "com.valdaza.root.browser",
            "com.koushikdutta.rommanager", "com.keramidas.TitaniumBackup"
    };
    
    /**
     * Resolved once at class load and never refreshed afterwards.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final File procMounts = new File("/proc/mounts");
    public static final File buildProp = new File("/system/build.prop");
    
    public static final String busyboxXbinPath = "/system/xbin" + File.separator + "busybox";
    public static final String busyboxBinPath = "/system/bin" + File.separator + "busybox";
    public static final File busyboxXbin = new File(busyboxXbinPath);
    public static final File busyboxBin = new File(busyboxBinPath);
    
    public static final File suXbin = new File("/system/xbin", "su");
    public static final File suBin = new File("/system/bin", "su");
    
    /**
     * System.getenv returns null for an unset variable, so either field may be null.
     */
    public static final String envPath = System.getenv("PATH");
    public static final String envLdLibraryPath = System.getenv("LD_LIBRARY_PATH");
    
    /**
     * Command names kept as plain data; this class runs none of them.
     */
    public static final String[] toolboxCommands = new String[] {
            "cat", "chmod", "chown", "cmp", "date", "dd", "df", "dmesg", "getevent", "getprop",
            "hd", "id", "ifconfig", "iftop", "insmod", "ioctl", "ionice", "kill", "ln", "log",
            "ls", "lsmod", "lsof", "md5", "mkdir", "mount", "mv", "nandread", "netstat",
            "newfs_msdos", "notify", "printenv", "ps", "renice", "rm", "rmdir", "rmmod", "route",
            "schedtop", "sendevent", "setconsole", "setprop", "sleep", "smd", "start", "stop",
            "sync", "top", "touch", "umount", "uptime", "vmstat", "watchprops", "wipe"
    };

}
