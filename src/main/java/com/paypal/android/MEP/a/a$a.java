/*
 * The three states of the payment review screen: normal, sending a payment, and error.
 */
package com.paypal.android.MEP.a;

public enum a$a {
    
	STATE_NORMAL,
    STATE_SENDING_PAYMENT,
    STATE_ERROR
}
