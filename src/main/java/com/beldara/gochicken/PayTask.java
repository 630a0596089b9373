/*
 * Runs one payment on a worker thread through the owner's payment service and posts the outcome to
 * a Handler. It waits on the owner's refCount monitor for alixPay, then registers the owner's
 * callback, pays, clears paying, unregisters and unbinds.
 */
package com.beldara.gochicken;

import android.os.Handler;
import android.os.Message;

final class PayTask implements Runnable {
    private AlipayPayer owner;
    private final String productId;
    private final int requestCode;
    private final Handler handler;

    PayTask(AlipayPayer owner, String productId, Handler handler) {
        this.owner = owner;
        this.productId = productId;
        this.requestCode = 1;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // wait until the payment service is bound
            synchronized (this.owner.refCount) {
                // A single check, not a loop: if alixPay is still null after one wakeup, the next
                // line throws NullPointerException, which the catch reports.
                if (this.owner.alixPay == null) {
                    this.owner.refCount.wait();
                }
            }
            this.owner.alixPay.registerCallback(this.owner.remoteCallback);
            String result = this.owner.alixPay.Pay(this.productId);
            String logLine = "After Pay: " + result;
            this.owner.paying = false;
            this.owner.alixPay.unregisterCallback(this.owner.remoteCallback);
            this.owner.activity.unbindService(this.owner.serviceConnection);
            Message message = new Message();
            message.what = this.requestCode;
            message.obj = result;
            this.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = this.requestCode;
            message.obj = e.toString();
            this.handler.sendMessage(message);
        }
    }
}
