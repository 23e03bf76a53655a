/*
 * Stand-in for the IPS payment SDK (com.sdk.pay), which no registry serves. Payment is an outside
 * service: nothing is paid, and no payment answer comes back, so every order stays unpaid.
 */
package com.sdk.pay.launch;

import android.app.Activity;
import android.os.Bundle;

public class PaymentLauncher {

    /** Takes the payment request; the payment app is not here, so it answers nothing (unpaid). */
    public static void startPay(Activity activity, Bundle request) {
    }
}
