/*
 * Single-method callback that hands back one String result message.
 */
package com.garnora.merchant.service.callback;

public interface StringCallback {

    void onResult(String msg);

}
