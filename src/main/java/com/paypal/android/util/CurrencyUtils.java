/*
 * Formats amounts through Localization and checks currency codes against a fixed list.
 */
package com.paypal.android.util;

public final class CurrencyUtils 
{
	private static String currencyCodes = "AUD, BRL, CAD, CZK, DKK, EUR, HKD, HUF, ILS, JPY, MYR, MXN, NOK, NZD, PHP, PLN, GBP, SGD, SEK, CHF, TWD, THB, USD";
	
    public static String formatAmount(float amount, String currencyCode)
    {
        return Localization.formatCurrency(amount, currencyCode);
    }

    /**
     * Float.parseFloat throws NumberFormatException for non-numeric text, e.g. "12,50".
     */
    public static String formatAmountText(String amount, String currencyCode)
    {
        return Localization.formatCurrency(Float.parseFloat(amount), currencyCode);
    }
    
    /**
     * Uppercases first, so "usd" passes; the length test rejects fragments like "US" that indexOf
     * also finds inside the list.
     */
    public static boolean isValidCurrency(String currencyCode)
    {
    	currencyCode = currencyCode.toUpperCase();
    	boolean isInString = (currencyCodes.indexOf(currencyCode) != -1);
    	boolean validLength = (currencyCode.length() == 3);
    	return (isInString && validLength && Localization.isCurrencySupported(currencyCode));
    }

}
