/*
 * Background thread that sends the device id and the stored "transid" value to the server under
 * "gochicken", then records in the local store whether that send succeeded.
 */
package com.beldara.gochicken.activity;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.ServerClient;

final class DeviceIdSubmitThread extends Thread {

    private MainMenuActivity activity;

    DeviceIdSubmitThread(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            DatabaseStore ds = new DatabaseStore(activity);

            boolean success = ServerClient.insertRecord("gochicken", ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), DatabaseStore.get("transid"), 1);

            ds = new DatabaseStore(activity);
            // The outcome is saved as the string "true" or "false" under "submit", so a failed
            // send is recorded rather than left unset; an exception before this point leaves the
            // old value in place.
            if (success) {
                DatabaseStore.put("submit", "true");
            } else {
                DatabaseStore.put("submit", "false");
            }
        } catch (Exception e) {
            // Submission failures are ignored
        }
    }
}
