/*
 * Stand-in for the IPS payment plug-in SDK (com.paysdk), which no registry serves. Payment is an
 * outside service: the stand-in takes the request and answers it unpaid, as the plug-in does when
 * the payment is not made: it brings the calling activity back to the top with the answer in its
 * new intent ("pStatus"; "10" would be paid, which no stand-in answers).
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
