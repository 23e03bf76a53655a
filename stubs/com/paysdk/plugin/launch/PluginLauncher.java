/*
 * Stand-in for the IPS payment plug-in SDK (com.paysdk), which no registry serves. Payment is an
 * outside service: nothing is paid, and no payment answer comes back, so every order stays unpaid.
 */
package com.paysdk.plugin.launch;

import android.app.Activity;
import android.os.Bundle;

public class PluginLauncher {

    /** Takes the payment request; the payment app is not here, so it answers nothing (unpaid). */
    public static void launch(Activity activity, Bundle request) {
    }
}
