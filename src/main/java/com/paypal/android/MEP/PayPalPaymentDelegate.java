/*
 * Callbacks a payment screen uses to report success, failure or cancellation, and to let the
 * caller adjust amounts for an address.
 */
package com.paypal.android.MEP;

public interface PayPalPaymentDelegate {

	void paymentSucceeded(String token);

	void paymentFailed(String res, String token);

	void paymentCanceled();

	MEPAmounts AdjustAmounts(MEPAddress address, String currencyType, float amount, float tax, float shipping);
}
