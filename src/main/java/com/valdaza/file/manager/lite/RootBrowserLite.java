/*
 * Extends the file browser with ads and in-app billing. onCreate reads the stored remove-ads flag,
 * wires up a BillingService and a PurchaseObserver, and builds the ad only when ads are enabled.
 * The options menu then offers an upgrade dialog whose choices go to PurchaseDialogListener. The
 * static adsEnabled flag is shared with PurchaseObserver, which changes it on a purchase, a refund
 * or unsupported billing. The observer is registered in onCreate and onStart; it is unregistered,
 * and the service unbound, in onDestroy.
 */
package com.valdaza.file.manager.lite;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.adhelper.Ad;
import com.valdaza.adhelper.AdHelper;
import com.valdaza.apps.AppDrawables;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.billing.BillingResponseHandler;
import com.valdaza.billing.BillingService;
import com.valdaza.file.manager.RootBrowser;

import java.util.ArrayList;
import java.util.List;

public class RootBrowserLite extends RootBrowser {

	PurchaseObserver purchaseObserver;
	BillingService billing;
	protected SharedPreferences prefs;
	boolean billingSupported;
	/**
	 * A single static handler shared by every instance and passed to each PurchaseObserver's base
	 * class.
	 */
	private static final Handler handler = new Handler();
	/**
	 * Static, so it outlives the activity. onCreate resets it from preferences and
	 * PurchaseObserver changes it while the app runs.
	 */
	public static boolean adsEnabled = true;
	Ad adView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Ads stay on unless the remove-ads purchase was stored as true; a missing key counts as
		// not purchased.
		adsEnabled = !prefs.getBoolean("ic_remove_ads_in_root_browser", false);

		purchaseObserver = new PurchaseObserver(this, handler);
		billing = new BillingService();
		billing.setContext(this);
		BillingResponseHandler.register(purchaseObserver);
		// The result is kept for PurchaseDialogListener, which refuses purchases when it is false.
		billingSupported = billing.checkBillingSupported();

		if (adsEnabled) {
			adView = new Ad(this, ViewIds.adContainer, AppDrawables.defaultAd);
			// Two package names load the ad from JSON. Any other package uses an AdMob unit when
			// AdMob is available, and otherwise the default drawable.
			if (getPackageName().equals("com.example.liberty.toolbox")
					|| getPackageName().equals("com.example.root.browserfree")) {
				adView.loadAdFromJSON();
			} else {
				if (AdHelper.isAdmobAvailable(this))
					adView.setAdmobAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				else
					adView.setDefaultAd(AppDrawables.defaultAd);
			}
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// The upgrade item is added only while ads are enabled, so once remove-ads is bought or
		// billing is unsupported it disappears after the menu is rebuilt.
		if (adsEnabled)
			menu.add(0, 153, 0, getString(AppStrings.upgrade)).setShowAsAction(8);
		return super.onCreateOptionsMenu(menu);
	}

	public void onDestroy() {
		super.onDestroy();
		BillingResponseHandler.unregister();
		billing.unbind();
		// The ad view exists only if ads were enabled in onCreate, hence the null check.
		if (adView != null)
			adView.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 153 is the id given to the upgrade item in onCreateOptionsMenu.
		case 153:
			String[] itemNames = new String[] { getString(AppStrings.romToolboxPro),
					getString(AppStrings.removeAds) };
			// Ids are matched by index to itemNames, itemDescrip and icons; PurchaseDialogListener
			// looks up the chosen id by the clicked position.
			String[] itemIds = new String[] { "com.example.liberty.toolboxpro",
					"remove_ads_in_root_browser" };
			String[] itemDescrip = new String[] {
					getString(AppStrings.romToolboxProSummary),
					getString(AppStrings.removeAdsSummary) };
			Bitmap icon = ((BitmapDrawable) getResources().getDrawable(
					AppDrawables.appIcon)).getBitmap();
			icon = Bitmap.createScaledBitmap(icon, 40, 40, true);

			// icons is sized from itemNames but filled by hand, so adding a product also needs
			// another icon line.
			Drawable[] icons = new Drawable[itemNames.length];
			icons[0] = getResources().getDrawable(AppDrawables.romToolboxProIcon);
			icons[1] = getResources().getDrawable(AppDrawables.removeAdsIcon);

			List<ListItem> items = new ArrayList<ListItem>();
			for (int i = 0; i < itemNames.length; i++)
				items.add(new ListItem(icons[i], itemNames[i], itemDescrip[i]));
			// The back key and outside touches cannot cancel the dialog; only choosing an item or
			// pressing Cancel closes it.
			new DialogBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false)
					.setIcon(AppDrawables.appIcon)
					.setTitle(AppStrings.upgrade)
					.setItems(items, new PurchaseDialogListener(this, itemIds))
					.setNegativeButton(AppStrings.cancel, new DismissDialogListener(this)).show();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onStart() {
		super.onStart();
		// Registers the observer again each time the activity becomes visible.
		BillingResponseHandler.register(purchaseObserver);
	}

	public void onStop() {
		super.onStop();
	}
}
