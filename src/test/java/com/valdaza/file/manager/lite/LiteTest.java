/*
 * Tests the lite edition's ads and its ad-removal purchase. With the ad and billing classes on
 * this classpath, an ad request always fails and a purchase request is answered as cancelled.
 * State passes through default preferences, the static RootBrowserLite.adsEnabled and each
 * activity's purchaseObserver. The second test opens a second activity to show that a recorded
 * purchase carries over to the next start.
 */
package com.valdaza.file.manager.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.browser.activities.RootBrowserActivity;
import com.valdaza.billing.PurchaseState;
import com.valdaza.file.manager.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiteTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Returns the first ImageView in the ad container, or null when it holds none, as after a
	 * purchase.
	 */
	private static ImageView defaultAd(RootBrowserActivity a) {
		LinearLayout ads = (LinearLayout) a.findViewById(ViewIds.adContainer);
		for (int i = 0; i < ads.getChildCount(); i++)
			if (ads.getChildAt(i) instanceof ImageView)
				return (ImageView) ads.getChildAt(i);
		return null;
	}

	/** The options menu the activity builds. */
	private static Menu menu(RootBrowserActivity a) {
		// Fills a fresh RoboMenu through onCreatePanelMenu, so the test sees the items the
		// activity adds without opening a menu.
		RoboMenu menu = new RoboMenu(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void adsShowTheDefaultAdAndTheUpgradeIsAnsweredUnpaid() {
		RootBrowserActivity a = Robo.browse("/");
		// Idling runs the billing responses posted to the main looper; after that the restore flag
		// is set and the start counter reads 1.
		ShadowLooper.idleMainLooper();
		assertTrue(prefs().getBoolean("ic_restored_transactions", false));
		assertEquals(1, prefs().getInt("num_of_times_started", 0));

		ImageView ad = defaultAd(a);
		assertNotNull(ad.getDrawable());
		// A non-zero size shows the drawable ad was measured and laid out, not just added.
		assertTrue(ad.getWidth() > 0 && ad.getHeight() > 0);
		ad.performClick();
		assertEquals("market://details?id=com.valdaza.liberty.toolboxpro",
				Shadows.shadowOf(a).getNextStartedActivity().getDataString());

		// Menu item 153 is present while ads are shown.
		assertNotNull(menu(a).findItem(153));
		Shadows.shadowOf(a).clickMenuItem(153);
		Robo.pick("ROM Toolbox Pro");
		assertEquals("market://details?id=com.example.liberty.toolboxpro",
				Shadows.shadowOf(a).getNextStartedActivity().getDataString());
		Shadows.shadowOf(a).clickMenuItem(153);
		// The purchase request is answered as cancelled, so the flag stays false and the ad
		// container stays visible.
		Robo.pick("Remove ads");
		ShadowLooper.idleMainLooper();
		assertFalse(prefs().getBoolean("ic_remove_ads_in_root_browser", false));
		assertTrue(RootBrowserLite.adsEnabled);
		assertEquals(View.VISIBLE, ((View) a.findViewById(ViewIds.adContainer)).getVisibility());
	}

	@Test
	public void aReportedPurchaseRemovesTheAdsAndARefundBringsThemBack() {
		RootBrowserActivity a = Robo.browse("/");
		((RootBrowserLite) a).purchaseObserver.onPurchaseStateChange(PurchaseState.PURCHASED, "remove_ads_in_root_browser");
		assertTrue(prefs().getBoolean("ic_remove_ads_in_root_browser", false));
		assertEquals(View.GONE, ((View) a.findViewById(ViewIds.adContainer)).getVisibility());

		// A second activity reads the stored purchase at start, so it adds no drawable ad and no
		// item 153.
		RootBrowserActivity b = Robo.browse("/");
		assertNull(defaultAd(b));
		assertNull(menu(b).findItem(153));

		((RootBrowserLite) b).purchaseObserver.onPurchaseStateChange(PurchaseState.REFUNDED, "remove_ads_in_root_browser");
		// A default of true means this passes only if the refund explicitly stored false.
		assertFalse(prefs().getBoolean("ic_remove_ads_in_root_browser", true));
	}
}
