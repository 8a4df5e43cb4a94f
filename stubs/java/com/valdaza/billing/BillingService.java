/*
 * Stand-in for the store's in-app billing service (not available here): only the members the
 * lite edition calls. Billing is supported, nothing is ever restored, and every purchase request
 * is answered as cancelled, so nothing is ever bought through it.
 */
package com.valdaza.billing;

import android.content.Context;

/** Sends billing requests; each response goes to the registered observer. */
public class BillingService {
	private Context context;

	public BillingService() {
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean checkBillingSupported() {
		final BillingObserver observer = BillingResponseHandler.observer();
		if (observer != null)
			observer.post(new Runnable() {
				public void run() {
					observer.onBillingSupported(true);
				}
			});
		return true;
	}

	/** The purchase is answered as cancelled: nothing is bought. */
	public boolean requestPurchase(final String productId) {
		final BillingObserver observer = BillingResponseHandler.observer();
		if (observer != null)
			observer.post(new Runnable() {
				public void run() {
					observer.onRequestPurchaseResponse(new PurchaseRequest(productId),
							ResponseCode.RESULT_USER_CANCELED);
				}
			});
		return true;
	}

	/** Nothing was ever bought, so there is nothing to restore. */
	public boolean restoreTransactions() {
		final BillingObserver observer = BillingResponseHandler.observer();
		if (observer != null)
			observer.post(new Runnable() {
				public void run() {
					observer.onRestoreTransactionsResponse(ResponseCode.RESULT_OK);
				}
			});
		return true;
	}

	public void unbind() {
		context = null;
	}
}
