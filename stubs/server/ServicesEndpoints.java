// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The store's services (seed "services": id, type "1".."4", name, price, explain, status "1" on
 * sale / "0" off sale) and the platform's service catalogue (seed "platformServices"): the list by
 * type (actinfo.php), add / edit / remove (addact.php, a service is known by its type and name),
 * and the catalogue (carServiceVersion); for the newer screens (business.ServiceBusiness) the
 * list by shelf status, a service's status and price, and the store activities (a service's
 * activityPrice, activityBegin and activityEnd; a platform activity: activity "1", beginTime, overTime,
 * settlementRatioType, settlementRatio; the platform's fixed settlement per order: settlement).
 */
final class ServicesEndpoints implements Router.Area {
    private static final String[] TYPE_NAMES = {"洗车", "养护", "美容", "维修"};
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.fun("/api/weixin/shop_online/actinfo.php", "actInfoDetail", this::serviceList);
        router.fun("/api/weixin/1jia2_online/actinfo.php", "actInfoDetail", this::serviceList);
        router.fun("/api/weixin/shop_online/addact.php", "add_money_detail", this::add);
        router.fun("/api/weixin/shop_online/addact.php", "edit_money_detail", this::edit);
        router.fun("/api/weixin/shop_online/addact.php", "remove_money_detail", this::remove);
        router.on("GET", "/api/services", this::shelves);
        router.on("PUT", "/api/services/status/*", req -> change(req, "status", req.param("shelfSales")));
        router.on("PUT", "/api/services/*", req -> change(req, "price", req.param("price")));
        router.on("GET", "/api/services/activities", this::activities);
        router.on("PUT", "/api/services/activity/*", this::setActivity);
        router.on("GET", "/backend/merchant/erp/api/carservice/carServiceVersion",
                req -> Reply.wechat(10000, "ok", store.list("platformServices"), null));
    }

    /** A store service as the app's ProductBean. */
    private static JSONObject product(JSONObject s) {
        JSONObject p = new JSONObject(true);
        p.put("code", s.getString("id"));
        p.put("type", s.getString("type"));
        p.put("name", s.getString("name"));
        p.put("desc", s.getString("name"));
        p.put("price", s.getString("price"));
        p.put("value", s.getString("price"));
        p.put("service_explain", s.getString("explain"));
        p.put("goods_service_explain", s.getString("explain"));
        return p;
    }

    /** The on-sale services grouped by type (types with none left out), as ServiceListResponse.money_detail. */
    private Reply serviceList(Request req) {
        JSONArray details = new JSONArray();
        for (int t = 1; t <= TYPE_NAMES.length; t++) {
            JSONArray goods = new JSONArray();
            for (int i = 0; i < store.list("services").size(); i++) {
                JSONObject s = store.list("services").getJSONObject(i);
                if (String.valueOf(t).equals(s.getString("type")) && "1".equals(s.getString("status"))) {
                    goods.add(product(s));
                }
            }
            if (goods.isEmpty()) {
                continue;
            }
            JSONObject detail = new JSONObject(true);
            detail.put("id", String.valueOf(t));
            detail.put("name", TYPE_NAMES[t - 1]);
            detail.put("goods", goods);
            details.add(detail);
        }
        JSONObject data = new JSONObject(true);
        data.put("id", req.param("act_id"));
        data.put("storeName", store.record("store").getString("storeName"));
        data.put("money_detail", details);
        return Reply.wechat(10000, "ok", data, null);
    }

    /** A store service as the app's ShopServiceListBean. */
    private static JSONObject bean(JSONObject s) {
        JSONObject b = new JSONObject(true);
        b.put("id", s.getString("id"));
        b.put("commodityId", s.getString("id"));
        b.put("shelfId", s.getString("type"));
        b.put("name", TYPE_NAMES[s.getIntValue("type") - 1]);
        b.put("specification", s.getString("name"));
        b.put("price", s.getString("price"));
        b.put("shelfSales", s.getString("status"));
        b.put("amount", s.getString("price"));
        b.put("defaultFlag", "1");
        b.put("settlement", s.getString("settlement"));
        for (String key : new String[]{"activity", "beginTime", "overTime", "settlementRatioType", "settlementRatio"}) {
            b.put(key, s.getString(key));
        }
        b.put("storeActivity", s.containsKey("activityPrice") ? "1" : "0");
        if (s.containsKey("activityPrice")) {
            b.put("price", s.getString("activityPrice"));
            b.put("storeActivityBeginTime", s.getLongValue("activityBegin"));
            b.put("storeActivityEndTime", s.getLongValue("activityEnd"));
        }
        return b;
    }

    /** The services of one shelf status ("1" on sale, "0" off), one entry per type that has any. */
    private Reply shelves(Request req) {
        String status = req.param("status");
        int up = 0;
        JSONArray all = store.list("services");
        for (int i = 0; i < all.size(); i++) {
            up += "1".equals(all.getJSONObject(i).getString("status")) ? 1 : 0;
        }
        JSONArray groups = new JSONArray();
        for (int t = 1; t <= TYPE_NAMES.length; t++) {
            JSONArray beans = new JSONArray();
            for (int i = 0; i < all.size(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (String.valueOf(t).equals(s.getString("type")) && s.getString("status").equals(status)) {
                    beans.add(bean(s));
                }
            }
            if (!beans.isEmpty()) {
                JSONObject group = new JSONObject(true);
                group.put("id", String.valueOf(t));
                group.put("code", String.valueOf(t));
                group.put("name", TYPE_NAMES[t - 1]);
                group.put("upCount", String.valueOf(up));
                group.put("downCount", String.valueOf(all.size() - up));
                group.put("commodityDetailDTOList", beans);
                groups.add(group);
            }
        }
        return Reply.rest(groups);
    }

    /** Sets a field ("status" "0"/"1", or a positive "price") of the service of the path's id. */
    private Reply change(Request req, String field, String value) {
        JSONObject s = store.find("services", "id", req.last());
        if (s == null) {
            return Reply.restError(404, "404", "服务不存在");
        }
        boolean valid;
        try {
            valid = field.equals("status") ? value.matches("[01]") : Double.parseDouble(value) > 0;
        } catch (RuntimeException e) {
            valid = false;
        }
        if (!valid) {
            return Reply.restError(400, "400", field.equals("status") ? "状态错误" : "服务价格错误");
        }
        s.put(field, value);
        if (field.equals("price") && req.param("specification") != null) {
            s.put("name", req.param("specification"));
        }
        return Reply.rest(bean(s));
    }

    private Reply activities(Request req) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < store.list("services").size(); i++) {
            JSONObject s = store.list("services").getJSONObject(i);
            if (s.containsKey("activityPrice")) {
                JSONObject a = new JSONObject(true);
                a.put("id", s.getString("id"));
                a.put("name", s.getString("name"));
                a.put("price", s.getDouble("activityPrice"));
                a.put("amount", s.getDouble("price"));
                a.put("status", s.getString("status"));
                a.put("storeActivityBeginTime", s.getLongValue("activityBegin"));
                a.put("storeActivityEndTime", s.getLongValue("activityEnd"));
                list.add(a);
            }
        }
        return Reply.rest(list);
    }

    /** A store activity: a price below the service's own and a time range that ends after it begins. */
    private Reply setActivity(Request req) {
        JSONObject s = store.find("services", "id", req.last());
        if (s == null) {
            return Reply.restError(404, "404", "服务不存在");
        }
        double price = req.json.getDoubleValue("storeActivitySales");
        long begin = req.json.getLongValue("storeActivityBeginTime");
        long end = req.json.getLongValue("storeActivityEndTime");
        if (price <= 0 || price >= s.getDouble("price")) {
            return Reply.restError(400, "400", "活动价格须低于服务价格");
        }
        if (end <= begin) {
            return Reply.restError(400, "400", "活动时间错误");
        }
        s.put("activityPrice", price);
        s.put("activityBegin", begin);
        s.put("activityEnd", end);
        return Reply.rest(bean(s));
    }

    private JSONObject find(String type, String name) {
        for (int i = 0; i < store.list("services").size(); i++) {
            JSONObject s = store.list("services").getJSONObject(i);
            if (s.getString("type").equals(type) && s.getString("name").equals(name)) {
                return s;
            }
        }
        return null;
    }

    /** The error of a bad add/edit request, or null. */
    private String invalid(Request req) {
        String type = req.param("goods_id");
        if (type == null || !type.matches("[1-4]")) {
            return "服务类别错误";
        }
        String name = req.param("goods_desc");
        if (name == null || name.trim().isEmpty()) {
            return "服务名称不能为空";
        }
        try {
            if (Double.parseDouble(req.param("goods_value")) <= 0) {
                return "服务价格错误";
            }
        } catch (RuntimeException e) {
            return "服务价格错误";
        }
        return null;
    }

    private Reply add(Request req) {
        String error = invalid(req);
        if (error == null && find(req.param("goods_id"), req.param("goods_desc")) != null) {
            error = "该服务已存在";
        }
        if (error != null) {
            return Reply.wechat(10001, error, null, null);
        }
        JSONObject s = new JSONObject(true);
        s.put("id", store.newId(""));
        s.put("type", req.param("goods_id"));
        s.put("name", req.param("goods_desc"));
        s.put("price", req.param("goods_value"));
        s.put("explain", req.param("goods_service_explain"));
        s.put("status", "1");
        store.list("services").add(s);
        return Reply.wechat(10000, "添加成功", product(s), null);
    }

    private Reply edit(Request req) {
        String error = invalid(req);
        String old = req.param("goods_desc_old");
        JSONObject s = error != null ? null
                : find(req.param("goods_id"), old == null || old.isEmpty() ? req.param("goods_desc") : old);
        if (s == null) {
            return Reply.wechat(10001, error != null ? error : "服务不存在", null, null);
        }
        JSONObject same = find(req.param("goods_id"), req.param("goods_desc"));
        if (same != null && same != s) {
            return Reply.wechat(10001, "该服务已存在", null, null);
        }
        s.put("name", req.param("goods_desc"));
        s.put("price", req.param("goods_value"));
        s.put("explain", req.param("goods_service_explain"));
        return Reply.wechat(10000, "修改成功", product(s), null);
    }

    private Reply remove(Request req) {
        JSONObject s = find(req.param("goods_id"), req.param("goods_desc"));
        if (s == null) {
            return Reply.wechat(10001, "服务不存在", null, null);
        }
        store.list("services").remove(s);
        return Reply.wechat(10000, "删除成功", null, null);
    }
}
