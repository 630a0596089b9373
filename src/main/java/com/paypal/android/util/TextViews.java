/*
 * Builds TextViews with preset padding, colours and a Helvetica font, plus a centred label naming
 * the payee of the current payment.
 */
package com.paypal.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

public final class TextViews 
{
	
	/**
	 * Applies the common layout and colours, then the typeface and size for the style; returns
	 * null for any style none of the branches handles, such as null.
	 */
	public static TextView createTextView(FontStyle style, Context context)
	{
		TextView textView = new TextView(context);
		textView.setLayoutParams(new
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.LEFT);
		textView.setPadding(5, 2, 5, 3);
		
		if (style == FontStyle.HELVETICA_16_BOLD || style == FontStyle.HELVETICA_16_NORMAL)
		{
			textView.setTypeface(Typeface.create("Helvetica", (style == FontStyle.HELVETICA_16_BOLD ? Typeface.BOLD : Typeface.NORMAL)));
			textView.setTextSize(16f);
			
			return textView;			
		} 
		else if (style == FontStyle.HELVETICA_12_NORMAL)
		{
			textView.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
			textView.setTextSize(12f);			
			return textView;
		}
		
		return null;
	}
	

	/**
	 * Payment type 2 shows the localized send-to label followed by the recipient; otherwise a
	 * non-empty merchant name wins, with the recipient as the fallback. It needs PayPal to have a
	 * current payment and passes the style to createTextView, so the style must be one that method
	 * handles.
	 */
	public static TextView createPaymentTextView(FontStyle style, Context context) 
	{
		TextView textview = createTextView(style, context);
		PayPal mypayPal = PayPal.getInstance();
		PayPalPayment mypayment = mypayPal.getPayment();
		if (mypayPal.get_paymentType() == 2) {
			textview.setText(
					Localization.getString("ANDROID_send_to") + ": " + mypayment.getRecipient());
		} 
		else if ((mypayment.getMerchantName() != null) && (mypayment.getMerchantName().length() > 0)) {
			textview.setText(mypayment.getMerchantName());
		} 
		else 
		{
			textview.setText(mypayment.getRecipient());
		}
		textview.setGravity(Gravity.CENTER);
		textview.setPadding(5, 2, 5, 1);
		return textview;
	}
}
