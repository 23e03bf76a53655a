package com.garnora.merchant.dataaccess.callback;

/**
 * The JSON result callback of OKHttpUtil, under the name that CommonHandler gives it.
 */
public interface HttpCallback extends ResultCallback {
}
