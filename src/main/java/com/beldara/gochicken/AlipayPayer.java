package com.beldara.gochicken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public final class AlipayPayer {
	private static String TAG = "MobileSecurePayer";
	
	Integer refCount = 0;
	IAlixPay alixPay = null;
	boolean paying = false;
	Activity activity = null;

	ServiceConnection serviceConnection = new AlipayServiceConnection(this);
	
	IRemoteServiceCallback remoteCallback = new AlipayRemoteCallback(this);
	
	public final boolean pay(final String orderInfo, final Handler maintHandler, final Activity mActivity) {
		if (this.paying)
			return false;
		
		this.paying = true;

		this.activity = mActivity;
		
		if (this.alixPay == null) {
			this.activity.bindService(new Intent(IAlixPay.class.getName()),
					this.serviceConnection, Context.BIND_AUTO_CREATE);
		}

		new Thread(new PayTask(this, orderInfo, maintHandler)).start();

		return true;
	}
}
