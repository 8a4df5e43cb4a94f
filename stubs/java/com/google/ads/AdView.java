/*
 * Stand-in for the AdMob SDK (not available here): only the members Ad.java calls. There is no
 * ad service, so every ad request fails and Ad falls back to its default drawable ad.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** The ad view: it shows nothing, and each request reports a failure to its listener. */
public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	/** With no ad loaded, the view takes no height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void destroy() {
		listener = null;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad: with no ad service, the request fails. */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
	}
}
