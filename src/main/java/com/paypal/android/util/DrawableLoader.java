/*
 * Turns a byte range of the shared data blob into a Drawable and returns null on any failure, for
 * example when DataResources.loadData has not run or the range is out of bounds.
 */
package com.paypal.android.util;

import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;

public final class DrawableLoader
{
	public static Drawable loadDrawable(int offset, int length)
	{
		ByteArrayInputStream bin = null;
		try
		{
			byte[] imgBytes = DataResources.getDataSlice(offset,length);
			bin = new ByteArrayInputStream(imgBytes);
			return Drawable.createFromStream(bin, offset + "." + length);
		}
		catch (Throwable e) 
		{
			return null;
		}
		finally 
		{
			try 
			{
				if (bin != null) 
				{
					bin.close();
				}
			} 
			catch (Throwable e)
			{
				// do nothing
			}
		}
	}
}
