/*
 * Handles a choice in the upgrade list. The clicked index picks a product id. One fixed id opens
 * its store page through a market VIEW intent. Every other id goes to in-app billing on the
 * activity, after making sure the activity's purchase observer is registered.
 */
package com.valdaza.file.manager.lite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.billing.BillingResponseHandler;

final class PurchaseDialogListener implements DialogInterface.OnClickListener {

  PurchaseDialogListener(RootBrowserLite activity, String[] itemIds) {
    this.activity = activity;
    this.itemIds = itemIds;
  }

  final RootBrowserLite activity;
  private final String[] itemIds;

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // which is the clicked list position, so itemIds must follow the same order as the list items
    // the activity builds.
    String purchase = itemIds[which];
    if (purchase.equals("com.example.liberty.toolboxpro")) {
      try {
        // If no app can handle the market link, the exception is swallowed and no message is
        // shown.
        activity.startActivity(new Intent("android.intent.action.VIEW",
            Uri.parse("market://details?id=com.example.liberty.toolboxpro")));
      } catch (ActivityNotFoundException localActivityNotFoundException) {
      }
    } else {
      // Registers the observer again if it was unregistered, so the purchase result can still
      // reach PurchaseObserver.
      if (!BillingResponseHandler.isRegistered())
        BillingResponseHandler.register(activity.purchaseObserver);
      // Billing support is checked once in onCreate. An unsupported result and a failed request
      // each show a long toast instead of starting a purchase.
      if (!activity.billingSupported)
        Toast.makeText(activity.getApplicationContext(),
            "In-App Billing is not supported.\n\nPlease try out ROM Toolbox instead.",
            Toast.LENGTH_LONG).show();
      else if (!((RootBrowserLite) activity).billing.requestPurchase(purchase))
        Toast.makeText(activity.getApplicationContext(),
            "Failed connecting to the Google Play Store",
            Toast.LENGTH_LONG).show();
    }
  }
}
