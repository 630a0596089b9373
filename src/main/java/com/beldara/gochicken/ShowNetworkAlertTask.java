/*
 * A Runnable that shows a non-cancelable "Network" alert with the network_tip message on the
 * owner's screen activity. Its single OK button hands this task to an ExitDialogListener.
 */
package com.beldara.gochicken;

final class ShowNetworkAlertTask implements java.lang.Runnable {
    private com.beldara.gochicken.LevelFinishedListener owner;
    ShowNetworkAlertTask(com.beldara.gochicken.LevelFinishedListener owner) {
        this.owner = owner;
    }
    public final void run() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(owner.screen.activity);
        alert.setTitle("Network").setMessage(R.string.network_tip).setCancelable(false).setPositiveButton("OK", new com.beldara.gochicken.ExitDialogListener(this));
        android.app.AlertDialog dialog = alert.create();
        dialog.show();
    }
}
