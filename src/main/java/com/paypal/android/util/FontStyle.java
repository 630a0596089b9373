/*
 * Font choices that TextViews.createTextView maps to a Helvetica typeface and size.
 */
package com.paypal.android.util;

public enum FontStyle 
{
	HELVETICA_16_BOLD,
	HELVETICA_16_NORMAL,
	HELVETICA_12_NORMAL
}
