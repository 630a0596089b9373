// Stand-in for the Umeng analytics agent (no network, records nothing): the three lifecycle calls the activities make.
package com.mobclick.android;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onError(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
