// Stand-in for the OpenFeint SDK's entry point (no network): initialize only keeps the context, settings and delegate.
package com.openfeint.api;

import android.content.Context;

public final class OpenFeint {
    private static Context context;
    private static OpenFeintSettings settings;
    private static OpenFeintDelegate delegate;

    private OpenFeint() {
    }

    public static synchronized void initialize(Context ctx, OpenFeintSettings s, OpenFeintDelegate d) {
        context = ctx;
        settings = s;
        delegate = d;
    }
}
