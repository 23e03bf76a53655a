// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The store tab: the signed-in user's info with the delivery addresses (userinfo.php) and saving
 * the whole address list (updateuser.php) - the user is the staff account of the request's openid,
 * else of its token, and its addresses are kept under its openId in the seed's "addresses"; the
 * catalogue's groups ("commodityGroups": first level, second level with their shelves), a
 * shelf's commodities page by page (a shelf id is a category code of "commodities"), and the
 * banners of a position; the hot search words ("hotWords") and a page (from 1) of the commodities
 * whose title holds a keyword; the shopping cart ("cart": its items, answered grouped by store), a
 * new quantity (at least 1) for an item, and removing items.
 */
final class StoreEndpoints implements Router.Area {
    private static final String SUPPLIER = "/api/weixin/shop_online/supplier/";
    private static final int PAGE_SIZE = 10;
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.fun(SUPPLIER + "userinfo.php", "userinfo", this::userInfo);
        router.fun(SUPPLIER + "updateuser.php", "updateUserAddress", this::updateAddress);
        router.on("GET", "/api/commodity/groups", req -> Reply.rest(groups(store.list("commodityGroups"))));
        router.on("GET", "/api/commodity/groups/*", req -> {
            JSONObject group = store.find("commodityGroups", "id", req.last());
            return group == null ? Reply.restError(404, "404", "分类不存在")
                    : Reply.rest(group.getJSONArray("children"));
        });
        router.on("GET", "/api/commodity/shelves/*", this::shelf);
        router.on("GET", "/api/cart", req -> Reply.rest(cart()));
        router.on("PUT", "/api/cart/*", req -> {
            JSONObject item = store.find("cart", "id", req.last());
            int count = req.intParam("count", 0);
            if (item == null || count < 1) {
                return Reply.restError(400, "400", item == null ? "商品不在购物车中" : "数量至少为1");
            }
            item.put("count", String.valueOf(count));
            return Reply.rest(item);
        });
        router.on("POST", "/api/cart/removal", req -> {
            JSONArray removed = req.json.getJSONArray("details");
            for (int i = 0; removed != null && i < removed.size(); i++) {
                store.list("cart").remove(store.find("cart", "id", removed.getJSONObject(i).getString("id")));
            }
            return Reply.rest(cart());
        });
        router.on("GET", "/api/search/hot", req -> Reply.rest(store.list("hotWords")));
        router.on("GET", "/api/search", req -> {
            String keyword = req.param("keyword");
            JSONArray found = new JSONArray();
            for (Object o : store.list("commodities")) {
                JSONObject c = (JSONObject) o;
                if (keyword != null && !keyword.isEmpty() && c.getString("act_title").contains(keyword)) {
                    found.add(commodity(c));
                }
            }
            int page = Math.max(req.intParam("page", 1), 1);
            return Reply.rest(page(found, page - 1, page));
        });
        router.on("GET", "/api/banners/*", req -> {
            JSONArray banners = new JSONArray();
            for (Object o : store.list("banners")) {
                if (req.last().equals(((JSONObject) o).getString("position"))) {
                    banners.add(o);
                }
            }
            return Reply.rest(banners);
        });
    }

    /** The cart's items grouped by store. */
    private JSONArray cart() {
        JSONArray stores = new JSONArray();
        for (Object o : store.list("cart")) {
            JSONObject item = (JSONObject) o;
            JSONObject group = null;
            for (Object g : stores) {
                if (item.getString("storeId").equals(((JSONObject) g).getString("storeId"))) {
                    group = (JSONObject) g;
                }
            }
            if (group == null) {
                group = new JSONObject(true);
                group.put("storeId", item.getString("storeId"));
                group.put("storeName", item.getString("storeName"));
                group.put("details", new JSONArray());
                stores.add(group);
            }
            group.getJSONArray("details").add(item);
        }
        return stores;
    }

    /** The groups without their children. */
    private static JSONArray groups(JSONArray all) {
        JSONArray list = new JSONArray();
        for (Object o : all) {
            JSONObject group = (JSONObject) ((JSONObject) o).clone();
            group.remove("children");
            list.add(group);
        }
        return list;
    }

    /** A page (from 0, as CommodityListPageActivity counts) of a category's commodities. */
    private Reply shelf(Request req) {
        JSONArray rows = new JSONArray();
        for (Object o : store.list("commodities")) {
            JSONObject c = (JSONObject) o;
            if (req.last().equals(c.getString("category"))) {
                rows.add(commodity(c));
            }
        }
        int page = Math.max(req.intParam("page", 0), 0);
        return Reply.rest(page(rows, page, page));
    }

    /** A commodity as the newer API gives it. */
    private static JSONObject commodity(JSONObject c) {
        JSONObject row = new JSONObject(true);
        row.put("id", c.getString("id"));
        row.put("name", c.getString("act_title"));
        row.put("price", c.getString("act_price"));
        row.put("sales", String.valueOf(c.get("sales")));
        row.put("amount", String.valueOf(c.get("stock")));
        row.put("shelfId", c.getString("category"));
        return row;
    }

    /** {count, page, pages, first, last, rows} of the page at index (from 0) of a list. */
    static JSONObject page(JSONArray all, int index, int page) {
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JSONArray rows = new JSONArray();
        for (int i = index * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), (index + 1) * PAGE_SIZE); i++) {
            rows.add(all.get(i));
        }
        JSONObject o = new JSONObject(true);
        o.put("count", String.valueOf(all.size()));
        o.put("page", String.valueOf(page));
        o.put("pages", String.valueOf(pages));
        o.put("first", String.valueOf(index == 0));
        o.put("last", String.valueOf(index >= pages - 1));
        o.put("rows", rows);
        return o;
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
        info.put("vip_promo", user.containsKey("vipPromo") ? user.getString("vipPromo") : "0");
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
