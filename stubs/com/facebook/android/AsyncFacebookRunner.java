// Stand-in for the Facebook SDK's async runner (no network): logout ends the local sign-in and reports completion at once.
package com.facebook.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /** Ends the session, then calls onComplete("true", null) on the calling thread. */
    public void logout(Context context, RequestListener listener) {
        facebook.endSession();
        listener.onComplete("true", null);
    }

    /** Request outcome callbacks, as the game implements them. */
    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
