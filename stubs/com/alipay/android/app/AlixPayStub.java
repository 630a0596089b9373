// Stand-in for the Alipay payment service's binder (no network, never charges): every Pay answers "not paid" (status 6001, cancelled).
package com.alipay.android.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The binder the stand-in service hands out. It never answers paid and has no setting to do so;
 * a test that needs another answer subclasses it (overriding Pay) or supplies its own IAlixPay.Stub.
 */
public class AlixPayStub extends IAlixPay.Stub {
    /** The answer to every payment: status 6001, which the game shows as "user cancelled". */
    public static final String UNPAID_RESULT =
            "resultStatus={6001};memo={Alipay stand-in: payment not made};result={}";

    /** The callbacks currently registered (a test subclass may use them to open the "Alipay UI"). */
    protected final List<IRemoteServiceCallback> callbacks = new ArrayList<IRemoteServiceCallback>();

    @Override
    public String Pay(String orderInfo) {
        return UNPAID_RESULT;
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }
}
