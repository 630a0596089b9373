/*
 * Receives the payment service binding and stores its IAlixPay interface on the host.
 */
package com.beldara.gochicken;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class PayServiceConnection implements ServiceConnection {
	private  AlipayPayer host;
	PayServiceConnection(AlipayPayer host) {
		this.host = host;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The interface is stored while holding host.refCount's monitor, which notify requires,
		// and one thread waiting on that monitor is woken.
		synchronized (host.refCount) {
			host.alixPay = IAlixPay.Stub.asInterface(service);
			host.refCount.notify();
		}
	}

	/**
	 * Disconnection clears the interface without taking that monitor.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name) { host.alixPay = null; }
}
