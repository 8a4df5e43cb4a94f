/*
 * Stand-in for the store's in-app billing service (not available here): only the members the
 * lite edition calls. Billing is supported, nothing is ever restored, and every purchase request
 * is answered as cancelled, so nothing is ever bought through it.
 */
package com.valdaza.billing;

public enum ResponseCode {
	RESULT_OK, RESULT_USER_CANCELED
}
