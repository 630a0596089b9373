/*
 * Background thread that starts the main menu animation and only then marks music as on in the
 * activity.
 */
package com.beldara.gochicken.activity;

final class MainMenuLoadThread extends Thread {

    private MainMenuActivity activity;

    MainMenuLoadThread(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startAnimation();
        activity.musicOn=true;
    }
}
