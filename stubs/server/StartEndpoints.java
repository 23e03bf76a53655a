// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The store and order tabs of the home screen on the legacy "supplier" endpoints: the store tab's
 * banners (seed "banners"; type "1" is a web page in content, else act_type names the commodity),
 * commodities of a category page by page and one commodity's detail (seed "commodities", a
 * commodity's category is its act_type), and the goods orders bought in the store (seed
 * "goodsOrders", status 0 unpaid / 1 paid / 13 done / 16 cancelled) by status and one by id.
 */
final class StartEndpoints implements Router.Area {
    private static final String SUPPLIER = "/api/weixin/shop_online/supplier/";
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("GET", "/backend/merchant/erp/api/ad", req -> banners());
        router.fun(SUPPLIER + "actinfo.php", "actInfo", this::commodities);
        router.fun(SUPPLIER + "actinfo.php", "actInfoDetail", this::commodity);
        router.fun(SUPPLIER + "orderinfo.php", "orderInfo", this::goodsOrders);
        router.fun(SUPPLIER + "orderinfo.php", "orderInfoDetail", this::goodsOrder);
    }

    private Reply banners() {
        JSONArray rows = new JSONArray();
        for (Object o : store.list("banners")) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            b.put("type", b.getString("content") == null || b.getString("content").isEmpty() ? "2" : "1");
            rows.add(b);
        }
        return Reply.wechat(10000, "ok", rows, null);
    }

    /** One page of a list, newest first when the rows have a createTime. */
    private static Reply page(Request req, JSONArray found, String empty) {
        int page = Math.max(1, req.intParam("page", 1));
        int pages = Math.max(1, (found.size() + HomeEndpoints.PAGE - 1) / HomeEndpoints.PAGE);
        JSONArray rows = new JSONArray();
        rows.addAll(found.subList(Math.min(found.size(), (page - 1) * HomeEndpoints.PAGE),
                Math.min(found.size(), page * HomeEndpoints.PAGE)));
        return Reply.wechat(10000, rows.isEmpty() ? empty : "ok", rows, pages);
    }

    private JSONObject listed(JSONObject c) {
        JSONObject row = new JSONObject(true);
        row.put("id", c.getString("id"));
        row.put("act_title", c.getString("act_title"));
        row.put("act_type", c.getString("category"));
        row.put("act_price", c.getString("act_price"));
        row.put("act_pic", "");
        row.put("isActivity", c.getString("isActivity"));
        row.put("storeName", store.record("store").getString("storeName"));
        return row;
    }

    private Reply commodities(Request req) {
        JSONArray found = new JSONArray();
        for (Object o : store.list("commodities")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("category").equals(req.param("act_type"))) {
                found.add(listed(c));
            }
        }
        return page(req, found, "暂无商品");
    }

    private Reply commodity(Request req) {
        JSONObject c = store.find("commodities", "id", req.param("act_id"));
        if (c == null) {
            return Reply.wechat(10001, "商品不存在", null, null);
        }
        JSONObject d = listed(c);
        d.put("title", c.getString("act_title"));
        d.put("des", c.getString("act_title"));
        d.put("thumb", "");
        d.put("act_count", String.valueOf(c.getIntValue("sales")));
        d.put("rater", 4);
        d.put("storeName", store.record("store").getString("storeName"));
        JSONObject spec = new JSONObject(true);
        spec.put("value", c.getString("act_price"));
        spec.put("desc", c.getString("act_title"));
        JSONArray specs = new JSONArray();
        specs.add(spec);
        d.put("money_detail", specs);
        return Reply.wechat(10000, "ok", d, null);
    }

    private JSONObject goodsRow(JSONObject o) {
        JSONObject row = (JSONObject) o.clone();
        row.put("total", o.getString("money"));
        row.put("act_pic", "");
        row.put("price_type", "0");
        row.put("storeService", o.getString("act_title"));
        return row;
    }

    private Reply goodsOrders(Request req) {
        JSONArray found = new JSONArray();
        for (Object o : store.list("goodsOrders")) {
            JSONObject g = (JSONObject) o;
            if (req.param("status") == null || req.param("status").equals(g.getString("status"))) {
                found.add(goodsRow(g));
            }
        }
        found.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"),
                ((JSONObject) a).getLongValue("createTime")));
        return page(req, found, "暂无订单");
    }

    private Reply goodsOrder(Request req) {
        JSONObject o = store.find("goodsOrders", "orderId", req.param("orderId"));
        if (o == null) {
            return Reply.wechat(10001, "订单不存在", null, null);
        }
        JSONObject d = goodsRow(o);
        double count = Math.max(1, o.getIntValue("count"));
        d.put("price", String.format("%.2f", o.getDoubleValue("money") / count));
        d.put("totalPay", o.getString("money"));
        d.put("priceDetail", o.getString("act_title"));
        d.put("payMode", o.containsKey("payMode") ? o.getString("payMode") : "余额支付");
        JSONObject staff = store.staffByToken(req.param("token"));
        JSONArray addresses = staff == null ? null : store.record("addresses").getJSONArray(staff.getString("openId"));
        if (addresses != null && !addresses.isEmpty()) {
            d.put("address", addresses.getJSONObject(0));
        }
        return Reply.wechat(10000, "ok", d, null);
    }
}
