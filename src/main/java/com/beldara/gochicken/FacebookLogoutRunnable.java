/*
 * A Runnable that asks the AsyncFacebookRunner to log out, using the owning FacebookButton's
 * activity and a FacebookLogoutListener that is given this runnable.
 */
package com.beldara.gochicken;

import com.facebook.android.AsyncFacebookRunner;

final class FacebookLogoutRunnable implements Runnable {
    private final AsyncFacebookRunner runner;
    final FacebookButton owner;

    FacebookLogoutRunnable(FacebookButton facebookButton,
                    AsyncFacebookRunner mAsyncRunner) {
        this.owner = facebookButton;
        this.runner = mAsyncRunner;
    }

    @Override
    public final void run() {
        this.runner.logout(this.owner.activity, (new FacebookLogoutListener(this)));
    }
}
