// Stand-in for the Facebook SDK's sign-in dialog error type (no network): only used as a listener parameter type by the game.
package com.facebook.android;

public class DialogError extends Exception {
    private static final long serialVersionUID = 1L;
}
