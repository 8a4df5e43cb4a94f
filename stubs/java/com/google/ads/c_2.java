/*
 * Stand-in for the AdMob SDK (not available here): only the members Ad.java calls. There is no
 * ad service, so every ad request fails and Ad falls back to its default drawable ad.
 */
package com.google.ads;

/** Listener of an ad's events. */
public interface c_2 {
	void onDismissScreen(a_2 ad);

	void onFailedToReceiveAd(a_2 ad, e errorCode);

	void onLeaveApplication(a_2 ad);

	void onPresentScreen(a_2 ad);

	void onReceiveAd(a_2 ad);
}
