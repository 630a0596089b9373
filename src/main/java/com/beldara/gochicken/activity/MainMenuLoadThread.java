/*
 * Background thread that builds the main menu scene and only then marks it ready in the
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
        MainMenuActivity.buildScene(activity);
        activity.sceneReady=true;
    }
}
