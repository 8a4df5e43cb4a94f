/*
 * Stand-in for the store's in-app billing service (not available here): only the members the
 * lite edition calls. Billing is supported, nothing is ever restored, and every purchase request
 * is answered as cancelled, so nothing is ever bought through it.
 */
package com.valdaza.billing;

import android.app.Activity;
import android.os.Handler;

/** Receives the billing responses, each posted on its handler. */
public abstract class BillingObserver {
	protected final Activity activity;
	private final Handler handler;

	public BillingObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String productId);

	public abstract void onBillingSupported(boolean supported);

	public abstract void onRequestPurchaseResponse(PurchaseRequest request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(ResponseCode responseCode);

	final void post(Runnable response) {
		handler.post(response);
	}
}
