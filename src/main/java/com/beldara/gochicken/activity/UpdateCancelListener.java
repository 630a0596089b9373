/*
 * Cancel button listener for the update dialog; a click runs no code of its own, and the stored
 * activity is never read.
 */
package com.beldara.gochicken.activity;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

    private UpdateActivity activity;

    UpdateCancelListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
