// Stand-in for the Alipay payment service interface (AIDL-style, no network): Pay and callback registration as the game calls them.
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IAlixPay {
    /** Runs a payment for the order string and answers the result string (blocking). */
    String Pay(String orderInfo) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    /** Base class of an in-process service binder. */
    abstract class Stub extends Binder implements IAlixPay {
        public Stub() {
        }

        /**
         * The service behind a binder handed to onServiceConnected: the binder itself when it is
         * an IAlixPay living in this process, else null (this stand-in has no cross-process proxy).
         */
        public static IAlixPay asInterface(IBinder binder) {
            if (binder instanceof IAlixPay) {
                return (IAlixPay) binder;
            }
            return null;
        }
    }
}
