// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.garnora.merchant.utils.Md5Hasher;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The stand-in's data, in memory, seeded from seed.json. Each top-level key of the seed is one
 * list or record (staff, store, services, customers, orders, ...); areas read and change them in
 * place. At load, a record's "hoursAgo" becomes "createTime" (epoch seconds, that many hours before
 * now), and each staff member's password and payPassword are kept hashed as the app sends them
 * (utils.Md5Hasher).
 */
public final class Store {
    public final JSONObject data;
    private final File seed;
    private int nextId = 1000;

    private Store(JSONObject data, File seed) {
        this.data = data;
        this.seed = seed;
    }

    /** Puts the data back as seeded. */
    void reset() throws IOException {
        JSONObject fresh = load(seed).data;
        data.clear();
        data.putAll(fresh);
    }

    static Store load(File seed) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()),
                StandardCharsets.UTF_8), Feature.OrderedField);
        stamp(data, System.currentTimeMillis() / 1000);
        Store store = new Store(data, seed);
        for (int i = 0; i < store.list("staff").size(); i++) {
            JSONObject staff = store.list("staff").getJSONObject(i);
            staff.put("password", hash(staff.getString("password")));
            String pay = staff.getString("payPassword");
            staff.put("payPassword", pay == null || pay.isEmpty() ? "" : hash(pay));
        }
        return store;
    }

    /** The password hash that the app sends (Md5Hasher). */
    public static String hash(String plain) {
        return new Md5Hasher().hash(plain);
    }

    /** A top-level list of the seed (an empty one is created if absent). */
    public JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** A top-level record of the seed (an empty one is created if absent). */
    public JSONObject record(String key) {
        JSONObject o = data.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            data.put(key, o);
        }
        return o;
    }

    /** The first record of a list whose field equals value, or null. */
    public JSONObject find(String listKey, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < list(listKey).size(); i++) {
            JSONObject o = list(listKey).getJSONObject(i);
            if (value.toString().equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    /** The staff account of a phone number, or null. */
    public JSONObject staff(String phone) {
        return find("staff", "phone", phone);
    }

    /** The staff account that a login token belongs to, or null. */
    public JSONObject staffByToken(String token) {
        return find("staff", "token", token);
    }

    /** A new id, unique in this run. */
    public String newId(String prefix) {
        return prefix + (++nextId);
    }

    private static void stamp(Object node, long now) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            Object hours = o.remove("hoursAgo");
            if (hours != null) {
                o.put("createTime", now - (long) (Double.parseDouble(hours.toString()) * 3600));
            }
            for (Map.Entry<String, Object> e : o.entrySet()) {
                stamp(e.getValue(), now);
            }
        } else if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                stamp(item, now);
            }
        }
    }
}
