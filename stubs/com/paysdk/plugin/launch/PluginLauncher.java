/*
 * Stand-in for the IPS payment plug-in SDK (com.paysdk), which no registry serves. Payment is
 * an outside service: the stand-in takes the request and answers it unpaid, the way the payment
 * page reads an answer: it brings the calling activity back to the top (singleTop) with "pStatus"
 * in its new intent ("10" would be paid, which no stand-in answers).
 */
package com.paysdk.plugin.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PluginLauncher {

    /** The status of a payment that was not made. */
    static final String UNPAID = "11";

    /** Takes the payment request and answers it unpaid to the calling activity. */
    public static void launch(Activity activity, Bundle request) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("pStatus", UNPAID));
    }
}
