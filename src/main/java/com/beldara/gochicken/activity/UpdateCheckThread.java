/*
 * Thread that runs the update activity's update check away from the thread that starts it.
 */
package com.beldara.gochicken.activity;

final class UpdateCheckThread extends Thread {

    private UpdateActivity activity;

    UpdateCheckThread(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.checkForUpdates();
    }
}
