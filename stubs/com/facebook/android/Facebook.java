// Stand-in for the Facebook SDK's session (no network): authorize signs in one fixed local user at once; requests answer from that sign-in.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {
    /** The one local user this stand-in signs in. */
    static final String LOCAL_USER_ID = "100001";
    static final String LOCAL_USER_NAME = "Facebook player";
    /** A sign-in lasts this long (the code keeps the expiry time in its own preferences). */
    static final long SESSION_LENGTH_MS = 24L * 60L * 60L * 1000L;

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public synchronized boolean isSessionValid() {
        return accessToken != null
                && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized void setAccessToken(String token) {
        this.accessToken = token;
    }

    public synchronized long getAccessExpires() {
        return accessExpires;
    }

    public synchronized void setAccessExpires(long time) {
        this.accessExpires = time;
    }

    /** Signs the local user in at once (no dialog) and reports it through the listener. */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        Bundle values = new Bundle();
        synchronized (this) {
            accessToken = "local-" + appId + "-" + LOCAL_USER_ID + "-" + System.currentTimeMillis();
            accessExpires = System.currentTimeMillis() + SESSION_LENGTH_MS;
            values.putString("access_token", accessToken);
            values.putString("expires_in", String.valueOf(SESSION_LENGTH_MS / 1000L));
        }
        listener.onComplete(values);
    }

    /** Ends the sign-in (called by AsyncFacebookRunner.logout). */
    synchronized void endSession() {
        accessToken = null;
        accessExpires = 0;
    }

    /**
     * Answers the REST-style methods the game sends ("method" parameter), from the sign-in state:
     * users.getLoggedInUser gives the bare user id, users.getInfo gives [{"uid","name"}] for the
     * signed-in user's id among "uids". Signed out or an unknown method: IOException.
     */
    public String request(Bundle parameters) throws IOException {
        if (!isSessionValid()) {
            throw new IOException("Facebook stand-in: not signed in");
        }
        String method = parameters.getString("method");
        if ("users.getLoggedInUser".equals(method)) {
            return LOCAL_USER_ID;
        }
        if ("users.getInfo".equals(method)) {
            String uids = parameters.getString("uids");
            StringBuilder json = new StringBuilder("[");
            if (uids != null) {
                for (String uid : uids.split(",")) {
                    if (LOCAL_USER_ID.equals(uid.trim())) {
                        json.append("{\"uid\":\"").append(LOCAL_USER_ID)
                                .append("\",\"name\":\"").append(LOCAL_USER_NAME).append("\"}");
                        break;
                    }
                }
            }
            return json.append("]").toString();
        }
        throw new IOException("Facebook stand-in: unsupported method " + method);
    }

    /** Sign-in outcome callbacks, as the game implements them. */
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
