// Stand-in for the Alipay payment service's binder (no network, never charges): every Pay answers "not paid" (status 6001, cancelled).
package com.alipay.android.app;

/**
 * The binder the stand-in service hands out. It never answers paid and has no setting to do so;
 * a test that needs another answer subclasses it (overriding Pay) or supplies its own IAlixPay.Stub.
 */
public class AlixPayStub extends IAlixPay.Stub {
    /** The answer to every payment: status 6001, which the game shows as "user cancelled". */
    public static final String UNPAID_RESULT =
            "resultStatus={6001};memo={Alipay stand-in: payment not made};result={}";

    @Override
    public String Pay(String orderInfo) {
        return UNPAID_RESULT;
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) {
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) {
    }
}
