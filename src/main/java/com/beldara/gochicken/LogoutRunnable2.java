package com.beldara.gochicken;

import com.facebook.android.AsyncFacebookRunner;

final class LogoutRunnable2 implements Runnable {
    private final AsyncFacebookRunner runner;
    final FacebookButton owner;

    LogoutRunnable2(FacebookButton facebookButton,
                    AsyncFacebookRunner mAsyncRunner) {
        this.owner = facebookButton;
        this.runner = mAsyncRunner;
    }

    @Override
    public final void run() {
        this.runner.logout(this.owner.activity, (new FacebookLogoutListener(this)));
    }
}
