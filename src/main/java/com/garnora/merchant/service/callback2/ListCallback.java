/*
 * Adds list delivery with a total count, plus a message-only error.
 */
package com.garnora.merchant.service.callback2;

import java.util.List;

public interface ListCallback<T> extends ErrorCallback{

    void onListLoaded(List<T> list, int totalCount);

    void onError(String msg);

}
