/*
 * Holds the first four whitespace-split fields of a /proc/mounts line. primaryOption returns the
 * first comma-separated option, for example "ro" from "ro,relatime", or an empty string when
 * options is null.
 */
package com.valdaza.apps.root;

/**
 * Like /proc/mounts data but in Java objects.
 * 
 */
public final class MountEntry {
    
    public String device;
    public String mountPoint;
    public String fsType;
    public String options;
    
    public MountEntry(String[] entry) {
        device = entry[0];
        mountPoint = entry[1];
        fsType = entry[2];
        options = entry[3];
    }

    public final String primaryOption() {
        return options != null ? options.split(",")[0] : "";
    }

}
