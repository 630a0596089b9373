/*
 * Runs when a level-transition modifier ends and decides whether the chosen level may open. Levels
 * up to 8 launch GameActivity and finish the current activity, and so does any level once the buy
 * setting is true. Higher levels without a purchase need a network connection and a purchase check
 * on a background thread.
 */
package com.beldara.gochicken;

import android.content.Context;

import com.beldara.gochicken.activity.GameActivity;

import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

final class LevelFinishedListener implements IModifierListener {
    final LevelScroller screen;
    private final int level;

    LevelFinishedListener(LevelScroller levelScroller, int newLevel) {
        this.level = newLevel;
        this.screen = levelScroller;
    }

    @Override
    public final void onModifierFinished(IModifier pModifier, Object pItem) {
        this.screen.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Created before the buy setting is read through DatabaseStore.
        new DatabaseStore(this.screen.activity);
        
        // Example: level 9 without buy while offline shows the network alert. Online, it shows
        // progress and starts PurchaseCheckThread, and this activity stays open.
        if (this.level > 8 && !GameUtils.getBooleanSetting("buy", false)) {
            if (!GameUtils.isNetworkConnected(this.screen.activity)) {
                this.screen.activity.runOnUiThread(new ShowNetworkAlertTask(this));
            } else {

                // show progress
                this.screen.activity.runOnUiThread(new ShowProgressTask(this));

                PurchaseCheckThread thread = new PurchaseCheckThread(this.screen,
                        this.level, this.screen.activity);
                thread.start();
            }
        } else {
            GameActivity.launch(this.screen.activity, this.level);
            this.screen.activity.finish();
        }
    }
}
