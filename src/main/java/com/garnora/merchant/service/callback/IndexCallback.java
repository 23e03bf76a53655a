/*
 * Single-method callback that passes the new int index to the listener.
 */
package com.garnora.merchant.service.callback;

public interface IndexCallback {

    void onIndexChanged(int index);

}
