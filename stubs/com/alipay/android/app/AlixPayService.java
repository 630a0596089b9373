// Stand-in for the installed Alipay payment service (no network, never charges): binds to an AlixPayStub, which answers "not paid".
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * It stands for another app, so the game's manifest does not declare it: the host registers it for
 * the action "com.alipay.android.app.IAlixPay" (IAlixPay.class.getName(), the action AlipayPayer binds with).
 */
public class AlixPayService extends Service {
    private final AlixPayStub binder = new AlixPayStub();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
