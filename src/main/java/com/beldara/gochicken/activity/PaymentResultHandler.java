/*
 * Handler that takes a payment result string in messages whose what is 1, cuts the status, success
 * flag and signature parts out of it by finding fixed key markers, and starts an UpdateThread to
 * report the outcome. A verified success first stores the purchase flag and transaction id; any
 * other outcome reports the described status instead. Every path ends in cleanUpPayment.
 */
package com.beldara.gochicken.activity;

import android.os.Handler;
import android.os.Message;

import com.beldara.gochicken.AppUtils;
import com.beldara.gochicken.DatabaseStore;
import com.beldara.gochicken.PayResultMessages;
import com.beldara.gochicken.SignatureVerifier;

final class PaymentResultHandler extends Handler {

    private UpdateActivity activity;

    PaymentResultHandler(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            String result = (String) msg.obj;

            switch (msg.what) {
                case 1:

                    // The loading indicator is dismissed before parsing, so it closes even when
                    // the string turns out malformed.
                    activity.dismissLoading();

                    // The payment result is a string of key={value} / key="value" pairs
                    int status0 = result.indexOf("resultStatus={");
                    int status1 = status0 + "resultStatus={".length();
                    // Example: for text containing resultStatus={9000};memo={, the status is
                    // "9000", the text between the braces. If the end marker is missing, indexOf
                    // gives -1 and substring throws, which the outer catch handles.
                    String resultStatus = result.substring(status1, result.indexOf("};memo={"));

                    try {
                        int suc0 = result.indexOf("success=");
                        int suc1 = suc0 + "success=".length();
                        // Quotes are stripped so a value written as success="true" compares equal
                        // to "true".
                        String success = result.substring(suc1, result.indexOf("&sign_type=")).replace("\"", "");
                        SignatureVerifier sv = new SignatureVerifier(result);
                        int sign = sv.verify();
                        // All three must hold: verify() returns 2, the status is "9000", and
                        // success is "true". Failing any one sends a report with true as the
                        // second argument and the described status.
                        if ((sign != 2) || !"9000".equals(resultStatus) || !"true".equals(success)) {
                            activity.paymentTask = new UpdateThread(activity, true, "gochicken", PayResultMessages.describe(resultStatus), resultStatus, 2);
                            activity.paymentTask.start();
                        } else {
                            int memo0 = result.indexOf("memo=");
                            int memo1 = memo0 + "memo=".length();
                            String memo = result.substring(memo1, result.indexOf(";result="));
                            int tid0 = result.indexOf("out_trade_no=");
                            int tid1 = tid0 + "out_trade_no=".length();
                            // The transaction id is the text after out_trade_no= up to &subject=,
                            // with its quotes removed.
                            String transId = result.substring(tid1, result.indexOf("&subject=")).replace("\"", "");
                            DatabaseStore ds = new DatabaseStore(activity);
                            DatabaseStore.put("buy", "true");
                            DatabaseStore.put("transid", transId);
                            // The success report carries the device id and the transaction id, the
                            // same pair DeviceIdSubmitThread sends using the stored "transid".
                            activity.paymentTask = new UpdateThread(activity, false, "gochicken", activity.telephony.getDeviceId(), transId, 2);
                            activity.paymentTask.start();
                        }
                    } catch (Exception e) {
                        // An error while parsing or verifying the success details is shown to the
                        // user as an alert built from the status already parsed.
                        e.printStackTrace();
                        activity.cleanUpPayment();
                        AppUtils.showAlertDialog(activity, "提示", PayResultMessages.describe(resultStatus));
                    }
                    break;
                default:
                    break;
            }
            activity.cleanUpPayment();

            super.handleMessage(msg);

        } catch (Exception e) {
            activity.cleanUpPayment();
            e.printStackTrace();
        }

        // cleanUpPayment runs on every path, and on some paths more than once, so it has to cope
        // with repeated calls.
        activity.cleanUpPayment();
    }
}
