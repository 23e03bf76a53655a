// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The store tab's account data: the signed-in user's info with the delivery addresses
 * (userinfo.php) and saving the whole address list (updateuser.php). The user is the staff
 * account of the request's openid, else of its token; its addresses are kept under its openId
 * in the seed's "addresses".
 */
final class StoreEndpoints implements Router.Area {
    private static final String SUPPLIER = "/api/weixin/shop_online/supplier/";
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.fun(SUPPLIER + "userinfo.php", "userinfo", this::userInfo);
        router.fun(SUPPLIER + "updateuser.php", "updateUserAddress", this::updateAddress);
    }

    private JSONObject user(Request req) {
        JSONObject staff = store.find("staff", "openId", req.param("openid"));
        return staff != null ? staff : store.staffByToken(req.param("token"));
    }

    private JSONArray addresses(JSONObject user) {
        JSONArray list = store.record("addresses").getJSONArray(user.getString("openId"));
        return list != null ? list : new JSONArray();
    }

    private Reply userInfo(Request req) {
        JSONObject user = user(req);
        if (user == null) {
            return Reply.wechat(10001, "用户不存在", null, null);
        }
        JSONObject info = new JSONObject(true);
        info.put("uuid", String.valueOf(user.get("uuid")));
        info.put("name", user.getString("name"));
        info.put("phone", user.getString("phone"));
        info.put("address", addresses(user));
        return Reply.wechat(10000, "ok", info, null);
    }

    private Reply updateAddress(Request req) {
        JSONObject user = user(req);
        JSONArray list = req.json.getJSONArray("address");
        if (user == null || list == null) {
            return Reply.wechat(10001, user == null ? "用户不存在" : "地址不能为空", null, null);
        }
        store.record("addresses").put(user.getString("openId"), list);
        JSONObject result = new JSONObject(true);
        result.put("uuid", String.valueOf(user.get("uuid")));
        result.put("address", list);
        return Reply.wechat(10000, "ok", result, null);
    }
}
