/*
 * Checked exception for billing errors, with or without a detail message.
 */
package com.valdaza.billing.error;

public final class BillingException extends Exception {
   public BillingException() {
      super();
   }

   public BillingException(String msg) {
      super(msg);
   }
}
