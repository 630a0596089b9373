// Stand-in for the Renren SDK's API error type (no network): only used as a listener parameter type by the game.
package com.renren.api.connect.android.exception;

public class RenrenError extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
