/*
 * Stand-in for the AdMob SDK (not available here): only the members Ad.java calls. There is no
 * ad service, so every ad request fails and Ad falls back to its default drawable ad.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** An ad request: gender and keywords. */
public class d {
	private f gender;
	private final Set<String> keywords = new HashSet<String>();

	public d() {
	}

	public void a(f gender) {
		this.gender = gender;
	}

	public void a(Set<String> keywords) {
		this.keywords.addAll(keywords);
	}
}
