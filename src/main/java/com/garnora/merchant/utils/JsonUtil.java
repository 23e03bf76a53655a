/*
 * Singleton JSON binder built on AndroidJsonBinder with NON_NULL inclusion. getInstance,
 * getDefault and getAlternative all return the same shared object, while newInstance and create
 * build a new one with the same settings. fromJsonType and getJsonData only forward to the
 * inherited fromJson and toJson.
 */
package com.garnora.merchant.utils;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;

/**
 * Jackson binder used by the models and the REST helpers: the same mapper as AndroidJsonBinder
 * (unknown keys ignored, nulls left out); bad or empty JSON gives null.
 */
public class JsonUtil extends AndroidJsonBinder {

    private static final JsonUtil INSTANCE = new JsonUtil();

    private JsonUtil() {
        // NON_NULL leaves null fields out of the output, so an object whose only field is null
        // serializes as {}.
        super(Include.NON_NULL);
    }

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    public static JsonUtil getDefault() {
        return INSTANCE;
    }

    public static JsonUtil getAlternative() {
        return INSTANCE;
    }

    public static JsonUtil newInstance() {
        return new JsonUtil();
    }

    public static JsonUtil create() {
        return new JsonUtil();
    }

    public <T> T fromJsonType(String json, TypeReference<T> type) {
        return fromJson(json, type);
    }

    public String getJsonData(Object object) {
        return toJson(object);
    }
}
