/*
 * Receives in-app billing callbacks for the lite activity and turns them into stored state. A
 * purchase or refund of the remove-ads item writes a boolean preference keyed "ic_" plus the
 * product id and flips the static adsEnabled flag. onBillingSupported starts a restore of earlier
 * transactions; its result arrives later in onRestoreTransactionsResponse. A successful restore is
 * remembered in a second preference, so the restore is not requested again after it succeeds.
 */
package com.valdaza.file.manager.lite;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.valdaza.billing.BillingConstants;
import com.valdaza.billing.BillingObserver;
import com.valdaza.billing.PurchaseRequest;
import com.valdaza.billing.PurchaseState;
import com.valdaza.billing.ResponseCode;

final class PurchaseObserver extends BillingObserver {

  final RootBrowserLite activity;

  public PurchaseObserver(RootBrowserLite activity2, Handler handler) {
    super(activity2, handler);
    this.activity = activity2;
  }

  /**
   * Stores the remove-ads purchase and hides the ad once the item is
   * purchased; a refund clears the stored purchase again.
   */
  @Override
  public final void onPurchaseStateChange(PurchaseState purchaseState, String productId) {
    if (BillingConstants.DEBUG) {
      Log.i("RootBrowserLite", "onPurchaseStateChange() itemId: "
          + productId + " " + purchaseState);
    }

    // Other states write nothing. For other product ids the editor is opened and committed with no
    // changes.
    if (purchaseState == PurchaseState.PURCHASED || purchaseState == PurchaseState.REFUNDED) {
      SharedPreferences.Editor edit = activity.prefs.edit();
      if (productId.equals("remove_ads_in_root_browser")) {
        if (purchaseState == PurchaseState.PURCHASED) {
          // The key becomes "ic_remove_ads_in_root_browser", the same key RootBrowserLite.onCreate
          // reads to set adsEnabled at startup.
          edit.putBoolean("ic_" + productId, true);
          RootBrowserLite.adsEnabled = false;
          // adView is created only when ads were enabled at onCreate, so it may be null here.
          if (activity.adView != null)
            activity.adView.setVisibility(View.GONE);
        } else {
          edit.putBoolean("ic_" + productId, false);
          // Only the flag and the preference change here; the ad view's visibility is left as it
          // is.
          RootBrowserLite.adsEnabled = true;
        }
      }
      edit.commit();
    }
  }

  /**
   * Restores earlier transactions once when billing is supported; otherwise
   * hides the upgrade menu item.
   */
  @Override
  public final void onBillingSupported(boolean supported) {
    if (BillingConstants.DEBUG)
      Log.i("RootBrowserLite", "supported: " + supported);
    if (supported) {
      // This flag is set only by onRestoreTransactionsResponse with RESULT_OK, so a failed or
      // unanswered restore is asked for again on the next billing-supported callback.
      if (!activity.prefs.getBoolean("ic_restored_transactions",
          false)) {
        if (!((RootBrowserLite) activity).billing.restoreTransactions()) {
          Log.d("RootBrowserLite", "Failed restoring transactions");
        } else {
          if (BillingConstants.DEBUG) {
            Log.d("RootBrowserLite", "Restored transactions");
          }
        }
      }
    } else {
      // Clearing adsEnabled and rebuilding the menu makes onCreateOptionsMenu leave out the
      // upgrade item.
      RootBrowserLite.adsEnabled = false;
      activity.invalidateOptionsMenu();
    }
  }

  /**
   * Logs the response code of a purchase request.
   */
  @Override
  public final void onRequestPurchaseResponse(PurchaseRequest request, ResponseCode responseCode) {
    if (BillingConstants.DEBUG)
      Log.d("RootBrowserLite", "purchase response: " + request.productId + ": "
          + responseCode);
    // Every branch only logs, and only when BillingConstants.DEBUG is set. The purchase itself is
    // stored later through onPurchaseStateChange.
    if (responseCode == ResponseCode.RESULT_OK) {
      if (BillingConstants.DEBUG) {
        Log.i("RootBrowserLite",
            "purchase was successfully sent to server");
      }
    } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
      if (BillingConstants.DEBUG) {
        Log.i("RootBrowserLite", "user canceled purchase");
      }
    } else {
      if (BillingConstants.DEBUG) {
        Log.i("RootBrowserLite", "purchase failed");
      }
    }
  }

  /**
   * Remembers a successful restore-transactions request so it is not
   * repeated.
   */
  @Override
  public final void onRestoreTransactionsResponse(ResponseCode responseCode) {
    if (BillingConstants.DEBUG)
      Log.d("RootBrowserLite", "onRestoreTransactionsResponse()");
    // Any code other than RESULT_OK leaves the restored flag false, so onBillingSupported will ask
    // again.
    if (responseCode == ResponseCode.RESULT_OK) {
      SharedPreferences.Editor edit = activity.prefs.edit();
      edit.putBoolean("ic_restored_transactions", true);
      edit.commit();
      if (BillingConstants.DEBUG)
        Log.d("RootBrowserLite",
            "completed RestoreTransactions request");
    } else {
      if (BillingConstants.DEBUG)
        Log.d("RootBrowserLite",
            "RestoreTransactions error: " + responseCode);
    }
  }

}
