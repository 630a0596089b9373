/*
 * Background thread that refreshes the level selector and then sets its loaded flag, which
 * SelectorSceneSwitchCallback polls.
 */
package com.beldara.gochicken.activity;

final class LevelSelectorLoadThread extends Thread {

    private LevelSelectorActivity activity;

    LevelSelectorLoadThread(LevelSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LevelSelectorActivity.buildScene(activity);
        activity.loaded=true;
    }
}
