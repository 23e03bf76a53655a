/*
 * Stand-in for the IPS payment SDK (com.sdk.pay), which no registry serves. Payment is an outside
 * service: nothing is paid. startPay answers "unpaid"; only a test's own call to setAnswer may set
 * another answer.
 */
package com.sdk.pay.launch;

import android.app.Activity;
import android.os.Bundle;

public class PaymentLauncher {

    public static final String UNPAID = "unpaid";

    private static String answer = UNPAID;
    private static Bundle lastRequest;

    /** Takes the payment request; returns the payment's answer. */
    public static String startPay(Activity activity, Bundle request) {
        lastRequest = request;
        return answer;
    }

    /** For tests only. */
    public static void setAnswer(String testAnswer) {
        answer = testAnswer;
    }

    /** For tests only: the last request handed in. */
    public static Bundle getLastRequest() {
        return lastRequest;
    }
}
