// Stand-in for the Renren SDK's session (no network, nothing persisted): authorize signs in one fixed local user at once; requests answer from that sign-in.
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renren.api.connect.android.view.RenrenAuthListener;

public class Renren {
    /** The one local user this stand-in signs in. */
    static final String LOCAL_USER_ID = "200001";
    static final String LOCAL_USER_NAME = "Renren player";
    static final long SESSION_LENGTH_MS = 24L * 60L * 60L * 1000L;

    private final String appId;
    private String sessionKey;
    private long expireTime;

    public Renren(String appId) {
        this.appId = appId;
    }

    /**
     * The real SDK reloads a saved session here; this stand-in saves no session, so there is
     * nothing to reload and the current (in-memory) state is kept.
     */
    public void restorSessionKey(Context context) {
    }

    public synchronized boolean isSessionKeyValid() {
        return sessionKey != null && System.currentTimeMillis() < expireTime;
    }

    /** Signs the local user in at once (no dialog) and reports it through the listener. */
    public void authorize(Activity activity, String[] permissions, RenrenAuthListener listener) {
        Bundle values = new Bundle();
        synchronized (this) {
            sessionKey = "local-" + appId + "-" + LOCAL_USER_ID + "-" + System.currentTimeMillis();
            expireTime = System.currentTimeMillis() + SESSION_LENGTH_MS;
            values.putString("access_token", sessionKey);
            values.putString("expires_in", String.valueOf(SESSION_LENGTH_MS / 1000L));
        }
        listener.onComplete(values);
    }

    /** Ends the sign-in (called by AsyncRenren.logout). */
    synchronized void endSession() {
        sessionKey = null;
        expireTime = 0;
    }

    /**
     * Answers the methods the game sends ("method" parameter), from the sign-in state:
     * users.getLoggedInUser gives {"uid":...}, users.getInfo gives [{"uid","name"}] for the
     * signed-in user's id among "uids".
     * Signed out or an unknown method: a JSON object with "error_msg" (the game's parsing then fails).
     */
    public String requestJSON(Bundle parameters) {
        if (!isSessionKeyValid()) {
            return "{\"error_msg\":\"Renren stand-in: not signed in\"}";
        }
        String method = parameters.getString("method");
        if ("users.getLoggedInUser".equals(method)) {
            return "{\"uid\":\"" + LOCAL_USER_ID + "\"}";
        }
        if ("users.getInfo".equals(method)) {
            String uids = parameters.getString("uids");
            if (uids != null) {
                for (String uid : uids.split(",")) {
                    if (LOCAL_USER_ID.equals(uid.trim())) {
                        return "[{\"uid\":\"" + LOCAL_USER_ID + "\",\"name\":\"" + LOCAL_USER_NAME + "\"}]";
                    }
                }
            }
            return "[]";
        }
        return "{\"error_msg\":\"Renren stand-in: unsupported method\"}";
    }
}
