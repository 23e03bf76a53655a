/*
 * Adds onSuccess, which delivers one typed result, to ErrorCallback's failure methods.
 */
package com.garnora.merchant.service.callback2;

public interface ResultCallback<T> extends ErrorCallback {

    void onSuccess(T result);

}
