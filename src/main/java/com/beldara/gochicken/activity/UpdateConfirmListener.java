/*
 * Confirm button listener for the update dialog: any click, whatever button index arrives, shows
 * the activity's loading indicator.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    private UpdateActivity activity;

    UpdateConfirmListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showLoading();
    }
}
