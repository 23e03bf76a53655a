// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The store and order tabs of the home screen on the legacy "supplier" endpoints: the store tab's
 * banners (seed "banners"; type "1" is a web page in content, else act_type names the commodity),
 * commodities of a category (or, for the search box, whose title holds the text) page by page and
 * one commodity's detail (seed "commodities", a commodity's category is its act_type), and the
 * goods orders bought in the store (seed "goodsOrders", status 0 unpaid / 1 paid / 13 done / 16
 * cancelled) by status and one by id. The used (cardUseType 1) and expired (2) coupons of seed
 * "coupons". The wallet hub's points and its bills (seed "wallet": "points", "bills" of type
 * income / withdraw, or points for the points list), newest first. The verification records are
 * the used combos (seed "combos", status "1") of the store, page by page ("index"). Buying a
 * commodity adds a goods order; paid from the balance ("余额支付") it is paid at once (less the
 * chosen unused coupon, cardUseType 0, which becomes used, 1) if the wallet holds enough, else it
 * stays unpaid for the payment app, whose stand-in never pays. Rating a paid order (score 1-5)
 * completes it.
 */
final class StartEndpoints implements Router.Area {
    private static final String SUPPLIER = "/api/weixin/shop_online/supplier/";
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("GET", "/backend/merchant/erp/api/ad", req -> banners());
        router.on("GET", "/H5/store/*", this::bannerPage);
        router.fun(SUPPLIER + "actinfo.php", "actInfo", this::commodities);
        router.fun(SUPPLIER + "actinfo.php", "actInfoDetail", this::commodity);
        router.fun(SUPPLIER + "orderinfo.php", "orderInfo", this::goodsOrders);
        router.fun(SUPPLIER + "orderinfo.php", "orderInfoDetail", this::goodsOrder);
        router.on("GET", "/backend/merchant/erp/api/packages/orders/Services", this::comboRecords);
        router.fun(SUPPLIER + "markinfo.php", "markInfo", req -> points(req));
        router.fun(SUPPLIER + "walletinfo.php", "walletAllInfo", req -> bills(req, false));
        router.fun(SUPPLIER + "markinfo.php", "markAllInfo", req -> bills(req, true));
        router.fun(SUPPLIER + "cardinfo.php", "cardInfoUserd", req -> coupons(req, "1"));
        router.fun(SUPPLIER + "cardinfo.php", "cardInfoExpired", req -> coupons(req, "2"));
        router.fun(SUPPLIER + "addscore.php", "addScore", this::rate);
        router.fun(SUPPLIER + "pay_app.php", "Pay", this::pay);
        router.fun(SUPPLIER + "pay_app.php", "rePay", this::rePay);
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

    /**
     * The web page of a banner of type 1 (the page its content names): the store's commodities,
     * each opening its detail through the app's bridge (GarnoRa.goodsClick, URL-encoded JSON).
     */
    private Reply bannerPage(Request req) {
        JSONObject banner = null;
        for (Object o : store.list("banners")) {
            String content = ((JSONObject) o).getString("content");
            banner = content != null && content.endsWith(req.path) ? (JSONObject) o : banner;
        }
        if (banner == null) {
            return Reply.restError(404, "404", "页面不存在");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(banner.getString("title")).append("</title></head><body><h3>")
                .append(banner.getString("title")).append("</h3><ul>");
        for (Object o : store.list("commodities")) {
            JSONObject c = (JSONObject) o;
            JSONObject goods = new JSONObject(true);
            goods.put("id", c.getString("id"));
            goods.put("act_type", c.getString("category"));
            html.append("<li onclick=\"GarnoRa.goodsClick(encodeURIComponent('")
                    .append(goods.toJSONString().replace("\"", "&quot;")).append("'))\">")
                    .append(c.getString("act_title")).append(" ¥").append(c.getString("act_price")).append("</li>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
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
            String type = String.valueOf(req.param("act_type"));
            if (c.getString("category").equals(type) || c.getString("act_title").contains(type)) {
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
        // isMark "1": points pay a part of it, mark in tenths of the price
        d.put("isMark", c.getString("isMark"));
        d.put("mark", c.getString("mark"));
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
        // An order left unpaid was sent to the payment app; the others were paid from the balance.
        d.put("payMode", o.containsKey("payMode") ? o.getString("payMode")
                : "0".equals(o.getString("status")) ? "微信支付-app" : "余额支付");
        JSONObject staff = store.staffByToken(req.param("token"));
        JSONArray addresses = staff == null ? null : store.record("addresses").getJSONArray(staff.getString("openId"));
        if (addresses != null && !addresses.isEmpty()) {
            d.put("address", addresses.getJSONObject(0));
        }
        return Reply.wechat(10000, "ok", d, null);
    }

    private Reply pay(Request req) {
        JSONObject c = store.find("commodities", "id", req.param("act_id"));
        if (c == null) {
            return Reply.wechat(10001, "商品不存在", null, null);
        }
        java.math.BigDecimal money = new java.math.BigDecimal(req.param("pricetotal"));
        JSONObject coupon = store.find("coupons", "cardId", req.param("cardId"));
        if (coupon != null && "0".equals(coupon.getString("cardUseType"))) {
            money = money.subtract(new java.math.BigDecimal(coupon.getString("money"))).max(java.math.BigDecimal.ZERO);
        }
        JSONObject o = new JSONObject(true);
        o.put("orderId", store.newId("GO"));
        o.put("actId", c.getString("id"));
        o.put("act_title", c.getString("act_title"));
        o.put("count", req.param("total"));
        o.put("money", money.setScale(2).toPlainString());
        o.put("status", "0");
        o.put("payMode", req.param("payMode"));
        o.put("openid", req.param("openid"));
        o.put("createTime", System.currentTimeMillis() / 1000);
        if ("余额支付".equals(req.param("payMode"))) {
            JSONObject wallet = store.record("wallet");
            java.math.BigDecimal balance = new java.math.BigDecimal(wallet.getString("balance"));
            if (balance.compareTo(money) < 0) {
                return Reply.wechat(10001, "余额不足", null, null);
            }
            WalletEndpoints.move(store, "balance", money.negate(), "EXPEND", "4", "商城购物");
            o.put("status", "1");
        }
        if (coupon != null) {
            coupon.put("cardUseType", "1");
        }
        store.list("goodsOrders").add(o);
        return rePay(o);
    }

    private Reply rePay(Request req) {
        JSONObject o = store.find("goodsOrders", "orderId", req.param("orderId"));
        if (o == null || !"0".equals(o.getString("status"))) {
            return Reply.wechat(10001, o == null ? "订单不存在" : "订单已支付", null, null);
        }
        return rePay(o);
    }

    private static Reply rePay(JSONObject o) {
        JSONObject detail = new JSONObject(true);
        detail.put("orderId", o.getString("orderId"));
        detail.put("payMode", o.getString("payMode"));
        return Reply.wechat(10000, "ok", detail, null);
    }

    private Reply comboRecords(Request req) {
        JSONArray used = new JSONArray();
        for (Object o : store.list("combos")) {
            JSONObject c = (JSONObject) o;
            if ("1".equals(c.getString("status"))
                    && (c.getString("actID") == null || c.getString("actID").equals(req.param("actID")))) {
                used.add(c);
            }
        }
        int index = Math.max(1, req.intParam("index", 1));
        int pages = (used.size() + HomeEndpoints.PAGE - 1) / HomeEndpoints.PAGE;
        JSONObject data = new JSONObject(true);
        data.put("count", used.size());
        data.put("currentpage", index);
        data.put("pages", pages);
        data.put("rows", used.subList(Math.min(used.size(), (index - 1) * HomeEndpoints.PAGE),
                Math.min(used.size(), index * HomeEndpoints.PAGE)));
        return Reply.wechat(10000, "ok", data, null);
    }

    private Reply points(Request req) {
        JSONObject data = new JSONObject(true);
        data.put("markId", "M" + store.record("wallet").getString("walletId"));
        data.put("openid", req.param("openid"));
        data.put("mark", store.record("wallet").getString("points"));
        return Reply.wechat(10000, "ok", data, null);
    }

    private Reply bills(Request req, boolean points) {
        JSONArray found = new JSONArray();
        for (Object o : store.record("wallet").getJSONArray("bills")) {
            JSONObject b = (JSONObject) o;
            if (points == "points".equals(b.getString("type"))) {
                JSONObject row = new JSONObject(true);
                row.put("time", b.getString("createTime"));
                // a bill that a change of the balance wrote (WalletEndpoints.move) carries its title
                row.put("title", b.containsKey("title") ? b.getString("title")
                        : points ? "积分奖励" : "withdraw".equals(b.getString("type")) ? "提现" : "订单收入");
                row.put(points ? "mark" : "money", b.getString("money"));
                found.add(row);
            }
        }
        found.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("time"), ((JSONObject) a).getLongValue("time")));
        return page(req, found, "暂无记录");
    }

    private Reply coupons(Request req, String useType) {
        JSONArray found = new JSONArray();
        for (Object o : store.list("coupons")) {
            if (useType.equals(((JSONObject) o).getString("cardUseType"))) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.put("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new java.util.Date(c.getLongValue("createTime") * 1000)));
                found.add(c);
            }
        }
        return page(req, found, "暂无优惠券");
    }

    private Reply rate(Request req) {
        JSONObject o = store.find("goodsOrders", "orderId", req.param("orderId"));
        int score = req.intParam("score", 0);
        if (o == null || !"1".equals(o.getString("status")) || score < 1 || score > 5) {
            return Reply.wechat(10001, o == null ? "订单不存在" : "该订单不能评价", null, null);
        }
        o.put("score", score);
        o.put("status", "13");
        return Reply.wechat(10000, "评价成功", o, null);
    }
}
