/*
 * Stand-in for the AdMob SDK (not available here): only the members Ad.java calls. There is no
 * ad service, so every ad request fails and Ad falls back to its default drawable ad.
 */
package com.google.ads;

/** Ad size. */
public class AdSize {
	/**
	 * Holds no size, unlike the 320x50 AdMob banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
