/*
 * Stand-in for the store's in-app billing service (not available here): only the members the
 * lite edition calls. Billing is supported, nothing is ever restored, and every purchase request
 * is answered as cancelled, so nothing is ever bought through it.
 */
package com.valdaza.billing;

/** Holds the observer that the billing responses go to. */
public class BillingResponseHandler {
	private static BillingObserver observer;

	public static synchronized void register(BillingObserver billingObserver) {
		observer = billingObserver;
	}

	public static synchronized void unregister() {
		observer = null;
	}

	public static synchronized boolean isRegistered() {
		return observer != null;
	}

	static synchronized BillingObserver observer() {
		return observer;
	}
}
