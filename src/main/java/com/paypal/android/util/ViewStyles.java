/*
 * Factory helpers for rounded gradient backgrounds and LinearLayout rows.
 */
package com.paypal.android.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public final class ViewStyles {

	/**
	 * Six stops with only the first white mean the white-to-light-blue blend covers the top fifth
	 * of the height, and the rest is flat light blue; corners are rounded by 10, with a 2-pixel
	 * grey border.
	 */
	public static GradientDrawable createDefaultBackground()
	{
		int[] colors = new int[] 
					{0xFFFFFFFF,0xFFE8F1FA,0xFFE8F1FA,0xFFE8F1FA,0xFFE8F1FA,0xFFE8F1FA};
		GradientDrawable gradientDrawable = 
			new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors); 
		gradientDrawable.setCornerRadius(10);
		gradientDrawable.setStroke(2, 0xFF888888);
		return gradientDrawable;
	}

    /**
     * Same white-topped gradient, with fillColor as the body colour and borderColor as the 2-pixel border,
     * and a smaller corner radius of 5.
     */
    public static GradientDrawable createBackground(int orientation, int fillColor, int borderColor) {
        int[] colors = new int[] {
            0xFFFFFFFF,fillColor,fillColor,fillColor,fillColor,fillColor
        };
        GradientDrawable gradientdrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientdrawable.setCornerRadius(5F);
        gradientdrawable.setStroke(2, borderColor);
        return gradientdrawable;
    }

    /**
     * Row with full parent width and the given height in pixels.
     */
    public static LinearLayout createRow(Context context, int orientation, int height)
    {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(orientation);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
        return row;
    }

    /**
     * Row that wraps its content in both directions and takes the given layout weight.
     */
    public static LinearLayout createWeightedRow(Context context, int orientation, int type, float weight)
    {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(orientation);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return row;
    }
    
}
