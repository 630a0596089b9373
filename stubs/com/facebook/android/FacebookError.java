// Stand-in for the Facebook SDK's API error type (no network): only used as a listener parameter type by the game.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
