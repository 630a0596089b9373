/*
 * Starts Facebook login for a FacebookButton with the shared client and permissions, and hands the
 * result to a FacebookSessionListener that reaches the button through owner.
 */
package com.beldara.gochicken;

final class AuthorizeRunnable implements Runnable {
    final FacebookButton owner;

    AuthorizeRunnable(FacebookButton facebookButton) {
        this.owner = facebookButton;
    }

    @Override
    public final void run() {
        FacebookButton.facebook.authorize(this.owner.activity, 
                FacebookButton.permissions, 
                new FacebookSessionListener(this));
    }
}
