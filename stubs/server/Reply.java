// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/** An answer of the stand-in, in one of the envelopes that the app parses. */
public final class Reply {
    public final int code;
    public final String contentType;
    public final String body;
    /** The bytes sent for a file; null for text. */
    public final byte[] bytes;

    public Reply(int code, String contentType, String body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
        this.bytes = null;
    }

    private Reply(String contentType, byte[] bytes) {
        this.code = 200;
        this.contentType = contentType;
        this.body = bytes.length + " bytes";
        this.bytes = bytes;
    }

    /** A file as it was uploaded. */
    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(contentType, bytes);
    }

    /** Any JSON value (object, array, bean) with an HTTP code. */
    public static Reply json(int code, Object value) {
        return new Reply(code, "application/json; charset=utf-8",
                JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** The /b/ endpoints' envelope: {"status":"0","msg":..,"data":..}; "0" is success. */
    public static Reply b(String status, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return json(200, o);
    }

    /**
     * ModelJsonResult with a status object: {"status":{"code":"10000","message":..},"data":..,
     * "max_page":..}; code 10000 is success. maxPage may be null.
     */
    public static Reply wechat(int code, String message, Object data, Integer maxPage) {
        JSONObject status = new JSONObject(true);
        status.put("code", String.valueOf(code));
        status.put("message", message);
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        if (data != null) {
            o.put("data", data);
        }
        if (maxPage != null) {
            o.put("max_page", String.valueOf(maxPage));
        }
        return json(200, o);
    }

    /** REST success (OkhttpCallBack): the object or array itself with HTTP 200. */
    public static Reply rest(Object value) {
        return json(200, value);
    }

    /** REST failure (OkhttpCallBack): {"code":..,"message":..} with an HTTP error code. */
    public static Reply restError(int httpCode, String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return json(httpCode, o);
    }
}
