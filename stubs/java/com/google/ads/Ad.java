/*
 * Stand-in for the AdMob SDK (not available here): only the members Ad.java calls. There is no
 * ad service, so every ad request fails and Ad falls back to its default drawable ad.
 */
package com.google.ads;

/** An ad, as the listener callbacks name it. */
public interface Ad {
}
