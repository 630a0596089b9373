/*
 * Holds one binary blob read from the class path in a static array, from which callers copy byte
 * ranges. loadData must run before getDataSlice or loadResource, and releaseData drops both the
 * blob and the instance.
 */
package com.paypal.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DataResources 
{
	private static byte[] data;
	private static DataResources _instance = null;

	/**
	 * Creates the instance on first call; every call rereads the resource and replaces data, which
	 * becomes null if the read fails.
	 */
	public static void loadData()
	{
		if (_instance == null)
		{
			_instance = new DataResources();
		}
		
		data = _instance.readResource("com/paypal/android/utils/data/data.bin");
	}
	
	public static byte[] getDataSlice(int offset, int length)
	{
		return DataResources.copySlice(offset, length, DataResources.data);
	}

    /**
     * Copies length bytes starting at offset; System.arraycopy throws if source is null or the
     * range runs past the end, e.g. offset 900 and length 200 on a 1000-byte array.
     */
    public static byte[] copySlice(int offset, int length, byte[] source)
    {
        byte[] result = new byte[length];
        System.arraycopy(source, offset, result, 0, length);
        
        return result;
    }
	
	/**
	 * Uses the instance set by loadData, so loadData must run first.
	 */
	public static byte[] loadResource(String resource)
	{
		return DataResources._instance.readResource(resource);
	}
	
	public static void releaseData()
	{
		DataResources.data = null;
		DataResources._instance = null;
	}
	
	/**
	 * Reads in chunks of up to 1024 bytes, yielding the thread after each, and returns null when
	 * there is no class loader, no such resource, or an I/O error.
	 */
	private byte[] readResource(String resource)
	{
		ByteArrayOutputStream bos = null;
		InputStream in = null;
		try
		{ 
			ClassLoader cl = this.getClass().getClassLoader();
			if (cl != null)
			{
				in = cl.getResourceAsStream(resource);
			}
			
			if (in != null)
			{
				bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				
				int len = 0;
				while ( (len = in.read(buf, 0, buf.length)) != -1)
				{
					bos.write(buf, 0, len);
					Thread.yield();
				}
				
				return bos.toByteArray();
			}
			else
			{
				return null;
			}
		} 
		catch (IOException e)
		{
			return null;
		} 
		finally
		{
			if (bos != null)
			{
				try { bos.close(); } catch (Throwable t) {}
			}
			if (in != null)
			{
				try { in.close(); } catch (Throwable t) {}
			}
		}
	}


}
