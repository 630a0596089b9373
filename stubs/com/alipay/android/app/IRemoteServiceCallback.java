// Stand-in for the Alipay service's callback interface (AIDL-style, no network): the one call the game's PayRemoteCallback answers.
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface IRemoteServiceCallback {
    void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

    /** Base class a local callback extends (in-process binder; startActivity left abstract). */
    abstract class Stub extends Binder implements IRemoteServiceCallback {
        public Stub() {
        }
    }
}
