/*
 * Stand-in for the AdMob SDK (not available here): only the members Ad.java calls. There is no
 * ad service, so every ad request fails and Ad falls back to its default drawable ad.
 */
package com.google.ads;

/** Listener of an ad's events. */
public interface AdListener {
	void onDismissScreen(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onLeaveApplication(Ad ad);

	void onPresentScreen(Ad ad);

	void onReceiveAd(Ad ad);
}
