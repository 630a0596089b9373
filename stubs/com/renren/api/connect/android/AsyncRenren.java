// Stand-in for the Renren SDK's async runner (no network): logout ends the local sign-in and reports completion at once.
package com.renren.api.connect.android;

import android.content.Context;

public class AsyncRenren {
    private final Renren renren;

    public AsyncRenren(Renren renren) {
        this.renren = renren;
    }

    /** Ends the session, then calls onComplete on the calling thread. */
    public void logout(Context context, RequestListener listener) {
        renren.endSession();
        listener.onComplete("{\"result\":1}");
    }
}
