/*
 * Runnable that refreshes the update activity's views on whichever thread runs it.
 */
package com.beldara.gochicken.activity;

final class UpdateRunnable implements Runnable {

    private UpdateActivity activity;

    UpdateRunnable(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshViews();
    }
}
