/*
 * Timer callback that waits on a loading scene until the level selector has loaded, then switches
 * the engine to the selector scene and schedules removal of the loading view half a second later.
 */
package com.beldara.gochicken.activity;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

final class SelectorSceneSwitchCallback implements ITimerCallback {

    private final Scene scene;
    final LevelSelectorActivity activity;

    SelectorSceneSwitchCallback(LevelSelectorActivity activity, Scene scene) {
        this.activity=activity;
        this.scene=scene;
    }

    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        if(activity.loaded&&activity.loadingView!=null)
        {
            // The flag is cleared and this timer unregistered before the switch, so a later tick
            // cannot repeat it.
            activity.loaded=false;
            scene.unregisterUpdateHandler(pTimerHandler);
            activity.getEngine().setScene(activity.scene);
            activity.scene.registerUpdateHandler(new TimerHandler(0.5f, false, new RemoveViewCallback(this)));
        }
    }
}
