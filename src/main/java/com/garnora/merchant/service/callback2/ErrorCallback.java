/*
 * Failure contract: a status code, an error code and a message, or a network error.
 */
package com.garnora.merchant.service.callback2;

public interface ErrorCallback {

    void onFailure(int statusCode, int errorCode, String eMsg);

    void onNetworkError();

}
