// Stands in for Alipay's PayTask (billing; not served): pay() answers unpaid, in Alipay's result
// format, as if the user left the payment. Only a test's own call to setPaidForTest(true) makes it
// answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {}

    /** For tests only: whether the next payments answer paid (9000) or unpaid (6001). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /**
     * Answers at once; Alipay's own pay() blocks until the user finishes paying.
     */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
