/*
 * Starts a payment by binding the payment service, if no service interface is held yet, and then
 * running a PayTask on a new thread with the order text and the caller's handler. The paying flag
 * makes a second call return false while it is set. The connection and callback objects are built
 * once per instance and are handed this payer.
 */
package com.beldara.gochicken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public final class AlipayPayer {
	private static String TAG = "MobileSecurePayer";
	
	Integer refCount = 0;
	IAlixPay alixPay = null;
	boolean paying = false;
	Activity activity = null;

	ServiceConnection serviceConnection = new PayServiceConnection(this);
	
	IRemoteServiceCallback remoteCallback = new PayRemoteCallback(this);
	
	public final boolean pay(final String orderInfo, final Handler maintHandler, final Activity mActivity) {
		// Overlapping payments are refused; nothing in this class clears the flag.
		if (this.paying)
			return false;
		
		this.paying = true;

		this.activity = mActivity;
		
		if (this.alixPay == null) {
			// a service is bound by its component: the one that answers the action
			ServiceInfo service = this.activity.getPackageManager().resolveService(new Intent(IAlixPay.class.getName()), 0).serviceInfo;
			this.activity.bindService(new Intent(IAlixPay.class.getName()).setClassName(service.packageName, service.name),
					this.serviceConnection, Context.BIND_AUTO_CREATE);
		}

		// The task starts right after bindService is requested, which returns before the
		// connection is made, so the task does not wait here for the binding.
		new Thread(new PayTask(this, orderInfo, maintHandler)).start();

		return true;
	}
}
