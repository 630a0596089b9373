/*
 * Starts the activity the Alipay service asks for, passing the caller's process id in the extras
 * and launching it from the host's activity.
 */
package com.beldara.gochicken;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

final class PayRemoteCallback extends IRemoteServiceCallback.Stub {
	private  AlipayPayer host;

	PayRemoteCallback(AlipayPayer host) { this.host = host; }

	@Override
	public final void startActivity(String packageName, String className, int iCallingPid, Bundle bundle) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		// A null bundle is replaced so that CallingPid can always be added; a failure while adding
		// extras is printed and the launch still goes ahead.
		if (bundle == null) bundle = new Bundle();

		try {
			bundle.putInt("CallingPid", iCallingPid);

			intent.putExtras(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		intent.setClassName(packageName, className);
		host.activity.startActivity(intent);
	}
}
