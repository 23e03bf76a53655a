/*
 * Sends each request through OkhttpUtilRestful, with a Relay placed in front of the caller's
 * callback. The relay parses the raw answer into the TypeReference type, turns a null or empty
 * result into onDataNull, and forwards failures. Every relay is kept in relays until cancelAll()
 * marks them cancelled, after which their answers are dropped.
 */
package com.garnora.merchant.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.garnora.merchant.newmodel.ModelJsonDataRequest;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The REST calls of the business classes, under ApiConfig.baseUrl. Each answer is read as the
 * type the caller's callback expects and handed on, unless cancelAll() ran first; no data, or an
 * empty list, goes to onDataNull.
 */
public abstract class BaseBusiness {
    /**
     * Relays created since the last cancelAll. The list is only added to and cleared, so it grows
     * with every request until then.
     */
    private final List<Relay<?>> relays = new ArrayList<>();

    protected <T> void get(String path, TypeReference<T> type, ResponseCallback<T> callback) {
        // The path is appended to ApiConfig.baseUrl as it is, so it must carry its own query
        // string.
        OkhttpUtilRestful.Instance.enqueueResutfulGet(ApiConfig.baseUrl + path, relay(type, callback));
    }

    protected <T> void post(String path, ModelJsonDataRequest body, TypeReference<T> type,
                            ResponseCallback<T> callback) {
        OkhttpUtilRestful.Instance.enqueueRestfulPost(ApiConfig.baseUrl + path, body, relay(type, callback));
    }

    protected <T> void put(String path, ModelJsonDataRequest body, TypeReference<T> type,
                           ResponseCallback<T> callback) {
        OkhttpUtilRestful.Instance.enqueueResutfulPut(ApiConfig.baseUrl + path, body, relay(type, callback));
    }

    protected void cancelAll() {
        for (Relay<?> relay : relays) {
            // Cancelling only marks the relay: the request itself is left to complete, and its
            // answer is dropped on arrival.
            relay.cancelled = true;
        }
        // Cleared after marking, so relays created later are not affected by this cancel.
        relays.clear();
    }

    private <T> Relay<T> relay(TypeReference<T> type, ResponseCallback<T> callback) {
        Relay<T> relay = new Relay<>(type, callback);
        relays.add(relay);
        return relay;
    }

    /**
     * OkhttpCallBack gives a JSON array body as its text and reads any other body as the type of
     * the one-argument onSuccess it finds, here a JsonNode; both arrive at onSuccess(Object).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class Relay<T> extends ResponseCallback {
        private final TypeReference<T> type;
        private final ResponseCallback<T> callback;
        private boolean cancelled;

        Relay(TypeReference<T> type, ResponseCallback<T> callback) {
            this.type = type;
            this.callback = callback;
        }

        public void onSuccess(JsonNode body) {
            // Routes object bodies into the same handling as text bodies.
            onSuccess((Object) body);
        }

        @Override
        public void onSuccess(Object body) {
            // A cancelled relay drops successes as well as every failure form below.
            if (cancelled || callback == null) {
                return;
            }
            T result = null;
            if (body != null) {
                // A text body is parsed as given; a JsonNode is turned back into JSON text by
                // toString and then parsed into T.
                String json = body instanceof String ? (String) body : body.toString();
                result = JsonUtil.getInstance().fromJson(json, type);
            }
            // Empty collections count as no data: a list answer of [] goes to onDataNull, so
            // onSuccess only ever receives a non-empty collection.
            if (result == null || (result instanceof Collection && ((Collection) result).isEmpty())) {
                callback.onDataNull();
            } else {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFailure() {
            if (!cancelled && callback != null) {
                callback.onFailure();
            }
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String message) {
            if (!cancelled && callback != null) {
                callback.onFailure(statusCode, errorCode, message);
            }
        }

        @Override
        public void onNetworkError() {
            if (!cancelled && callback != null) {
                callback.onNetworkError();
            }
        }
    }
}
