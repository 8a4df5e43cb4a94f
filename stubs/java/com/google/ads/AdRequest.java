/*
 * Stand-in for the AdMob SDK (not available here): only the members Ad.java calls. There is no
 * ad service, so every ad request fails and Ad falls back to its default drawable ad.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** An ad request: gender and keywords. */
public class AdRequest {
	/** Why an ad request failed. */
	public enum ErrorCode {
		/**
		 * Only one code, unlike the AdMob SDK, which also has NO_FILL and others.
		 */
		NETWORK_ERROR
	}

	/** Gender of an ad request. */
	public enum Gender {
		MALE
	}

	private Gender gender;
	private final Set<String> keywords = new HashSet<String>();

	public AdRequest() {
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setKeywords(Set<String> keywords) {
		this.keywords.addAll(keywords);
	}
}
