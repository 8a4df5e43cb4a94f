/*
 * Handles links clicked in the dialog's WebView when interception is enabled.
 */
package com.valdaza.apps.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {
	final ConfigurableDialog dialog;
	
	LinkWebViewClient(ConfigurableDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	    // Non-http links are loaded here; returning false leaves http links to the WebView.
	    if (!url.startsWith("http")) {
	        view.loadUrl(url);
	        return true;
	    }
	    return false;
	}
}
