/*
 * Stand-in for the IPS payment plug-in SDK (com.paysdk), which no registry serves. Payment is an
 * outside service: nothing is paid. launch answers "unpaid"; only a test's own call to setAnswer
 * may set another answer.
 */
package com.paysdk.plugin.launch;

import android.app.Activity;
import android.os.Bundle;

public class PluginLauncher {

    public static final String UNPAID = "unpaid";

    private static String answer = UNPAID;
    private static Bundle lastRequest;

    /** Takes the payment request; returns the payment's answer. */
    public static String launch(Activity activity, Bundle request) {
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
