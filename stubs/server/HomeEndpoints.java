// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The home tab's screens: the member and wallet of a plate, walk-in orders (seed "offlineOrders",
 * and member orders added to "orders"), orders by range / status / page, an order's detail,
 * notices, and the customers' combo QR codes (seed "combos": qrCode, serviceName, phone, carInfo,
 * status "0" unused / "1" used), and for the newer walk-in order (business.OrderBusiness) the
 * customers of a plate and the order (an unpaid agent order in "mallOrders"). A range is "time" seconds back from now, 0 meaning all; a page
 * holds PAGE orders, newest first (no page asked: all of them).
 */
final class HomeEndpoints implements Router.Area {
    static final int PAGE = 10;
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.fun("/api/weixin/online/userinfo.php", "userinfo_carNo", this::member);
        router.fun("/api/weixin/shop_online/walletinfo.php", "walletinfo", this::wallet);
        router.fun("/api/weixin/shop_online/supplier/agent.php", "addOrder_agent", this::addOfflineOrder);
        router.fun("/api/weixin/shop_online/add_store_order.php", "add", this::addMemberOrder);
        router.fun("/api/weixin/online/supplier/agent.php", "orderinfo_agent", this::offlineOrders);
        router.fun("/api/weixin/shop_online/supplier/agent.php", "orderinfo_agent", this::offlineOrders);
        router.fun("/api/weixin/shop_online/orderinfo.php", "orderInfo_act", this::orders);
        router.fun("/api/weixin/online/orderinfo.php", "orderInfo_act", this::orders);
        router.fun("/api/weixin/1jia2_online/orderinfo.php", "orderInfoDetail", this::orderDetail);
        router.on("GET", "/", req -> Reply.rest(new JSONObject()));
        router.fun("/api/weixin/portal_online/noticeinfo.php", "noticeInfo", this::notices);
        router.fun("/api/weixin/online/noticeinfo.php", "noticeInfo", this::notices);
        router.fun("/api/weixin/portal_online/noticeinfo.php", "noticeDetail", this::notice);
        router.on("POST", "/backend/merchant/erp/api/packages/orders/qrCode", this::combo);
        router.on("PUT", "/backend/merchant/erp/api/packages/orders/services/qrCode", this::useCombo);
        router.on("GET", "/api/customers", this::customersOfPlate);
        router.on("POST", "/api/orders/offline", this::addMallOfflineOrder);
    }

    /** The newer walk-in order: customers (CUserBean) with a car of the plate. */
    private Reply customersOfPlate(Request req) {
        JSONArray found = new JSONArray();
        JSONObject c = customerOfPlate(req.param("license"));
        if (c != null) {
            JSONObject user = new JSONObject(true);
            user.put("userId", c.getString("uuid"));
            user.put("userName", c.getString("name"));
            user.put("userBalance", c.getString("money"));
            user.put("mobile", c.getString("phone"));
            found.add(user);
        }
        return Reply.rest(found);
    }

    /** The newer walk-in order: an unpaid agent order in "mallOrders" of the chosen services. */
    private Reply addMallOfflineOrder(Request req) {
        JSONArray services = req.json.getJSONArray("services");
        String plate = req.param("carLicense");
        if (plate == null || plate.isEmpty() || services == null || services.isEmpty()) {
            return Reply.restError(400, "400", plate == null || plate.isEmpty() ? "车牌号不能为空" : "请选择服务");
        }
        java.math.BigDecimal money = java.math.BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < services.size(); i++) {
            JSONObject s = services.getJSONObject(i);
            money = money.add(new java.math.BigDecimal(s.getString("price")));
            JSONObject item = new JSONObject(true);
            item.put("name", s.getString("specification"));
            item.put("price", s.getString("price"));
            item.put("count", "1");
            items.add(item);
            title.append(i == 0 ? "" : "、").append(s.getString("specification"));
        }
        JSONObject detail = new JSONObject(true);
        detail.put("title", title.toString());
        detail.put("userName", req.param("userName"));
        detail.put("userMobile", req.param("mobile"));
        detail.put("carLicense", plate);
        detail.put("typeCode", "SERVICE");
        detail.put("itemCount", String.valueOf(items.size()));
        detail.put("items", items);
        JSONObject order = new JSONObject(true);
        order.put("id", store.newId("MO"));
        order.put("billNumber", store.newId("B"));
        order.put("typeCode", "SERVICE");
        order.put("status", "0");
        order.put("money", money.toPlainString());
        order.put("total", money.toPlainString());
        order.put("agent", "1");
        order.put("cancel", "0");
        order.put("employerId", req.param("employerId"));
        order.put("createTime", System.currentTimeMillis() / 1000);
        order.put("details", new JSONArray(java.util.Collections.singletonList(detail)));
        store.list("mallOrders").add(order);
        return Reply.rest(order);
    }


    private JSONObject customerOfPlate(String carNo) {
        for (int i = 0; carNo != null && i < store.list("customers").size(); i++) {
            JSONObject c = store.list("customers").getJSONObject(i);
            for (int j = 0; j < c.getJSONArray("cars").size(); j++) {
                if (carNo.equalsIgnoreCase(c.getJSONArray("cars").getJSONObject(j).getString("carNo"))) {
                    return c;
                }
            }
        }
        return null;
    }

    private Reply member(Request req) {
        JSONObject c = customerOfPlate(req.param("carNo"));
        if (c == null) {
            return Reply.wechat(10001, "该车牌未绑定会员", null, null);
        }
        JSONArray cars = new JSONArray();
        for (int j = 0; j < c.getJSONArray("cars").size(); j++) {
            JSONObject car = c.getJSONArray("cars").getJSONObject(j);
            JSONObject bean = new JSONObject(true);
            bean.put("carLicensePlate", car.getString("carNo"));
            bean.put("mode", car.getString("mode"));
            bean.put("userName", c.getString("name"));
            bean.put("phone", c.getString("phone"));
            cars.add(bean);
        }
        JSONObject data = new JSONObject(true);
        data.put("uuid", c.getString("uuid"));
        data.put("name", c.getString("name"));
        data.put("phone", c.getString("phone"));
        data.put("carInfo", cars);
        return Reply.wechat(10000, "ok", data, null);
    }

    private Reply wallet(Request req) {
        JSONObject c = store.find("customers", "uuid", req.param("uuid"));
        if (c == null) {
            return Reply.wechat(10001, "用户不存在", null, null);
        }
        JSONObject data = new JSONObject(true);
        data.put("uuid", c.getString("uuid"));
        data.put("walletId", "W" + c.getString("uuid"));
        data.put("money", c.getString("money"));
        return Reply.wechat(10000, "ok", data, null);
    }

    /** The error of a walk-in order's fields, or null. */
    private static String invalidOrder(String carNo, String priceDes, String price) {
        if (carNo == null || carNo.trim().isEmpty()) {
            return "车牌号不能为空";
        }
        if (priceDes == null || priceDes.trim().isEmpty()) {
            return "请选择服务内容";
        }
        try {
            return Double.parseDouble(price) > 0 ? null : "服务价格错误";
        } catch (RuntimeException e) {
            return "服务价格错误";
        }
    }

    private JSONObject newOrder(String name, String phone, String carNo, String priceDes, String price) {
        JSONObject o = new JSONObject(true);
        o.put("orderId", store.newId("WO"));
        o.put("name", priceDes);
        o.put("customerName", name);
        o.put("phone", phone);
        o.put("carNo", carNo);
        o.put("price", price);
        o.put("total", "1");
        o.put("priceTotal", price);
        o.put("createTime", System.currentTimeMillis() / 1000);
        return o;
    }

    private Reply addOfflineOrder(Request req) {
        String error = invalidOrder(req.param("carNo"), req.param("priceDes"), req.param("price"));
        if (error != null) {
            return Reply.wechat(10001, error, null, null);
        }
        JSONObject o = newOrder(req.param("name"), req.param("phone"), req.param("carNo"),
                req.param("priceDes"), req.param("price"));
        o.put("status", "13");
        o.put("payMode", req.param("payMode"));
        store.list("offlineOrders").add(o);
        return Reply.wechat(10000, "下单成功", o, null);
    }

    private Reply addMemberOrder(Request req) {
        JSONObject c = store.find("customers", "uuid", req.param("openid"));
        JSONArray cart = req.json.getJSONArray("shopping_cart");
        if (c == null || cart == null || cart.isEmpty()) {
            return Reply.wechat(10001, c == null ? "用户不存在" : "购物车为空", null, null);
        }
        JSONObject item = cart.getJSONObject(0);
        JSONObject car = item.getJSONObject("carInfo");
        String carNo = car == null ? null : car.getString("carLicensePlate");
        String error = invalidOrder(carNo, item.getString("priceDes"), item.getString("price"));
        if (error != null) {
            return Reply.wechat(10001, error, null, null);
        }
        JSONObject o = newOrder(c.getString("name"), c.getString("phone"), carNo,
                item.getString("priceDes"), item.getString("price"));
        o.put("customer", c.getString("uuid"));
        o.put("status", "1");
        o.put("offline", true);
        store.list("orders").add(o);
        return Reply.wechat(10000, "下单成功", o, null);
    }

    /** An order as the app's ServiceOrder; carNo is "phone,plate,name" (the list shows its last part). */
    private JSONObject serviceOrder(JSONObject o) {
        JSONObject c = store.find("customers", "uuid", o.getString("customer"));
        String name = c != null ? c.getString("name") : o.getString("customerName");
        JSONObject s = new JSONObject(true);
        s.put("orderId", o.getString("orderId"));
        s.put("name", name);
        s.put("phone", o.getString("phone"));
        s.put("carNo", o.getString("phone") + "," + o.getString("carNo") + (name == null || name.isEmpty() ? "" : "," + name));
        s.put("priceDes", o.getString("name"));
        s.put("price", o.getString("price"));
        s.put("total", o.getString("total"));
        s.put("priceTotal", o.getString("priceTotal"));
        s.put("status", o.getString("status"));
        s.put("state", "13".equals(o.getString("status")) ? "已评论" : "已付款");
        s.put("createTime", o.getString("createTime"));
        s.put("reserveDate", o.getString("createTime"));
        s.put("price_type", "0");
        return s;
    }

    /** The orders of a list within the request's range and status, newest first, one page. */
    private Reply page(Request req, JSONArray list) {
        long from = System.currentTimeMillis() / 1000 - req.intParam("time", 0);
        boolean all = req.intParam("time", 0) <= 0;
        String status = req.param("status");
        JSONArray found = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject o = list.getJSONObject(i);
            if ((all || o.getLongValue("createTime") >= from)
                    && (status == null || status.isEmpty() || status.equals(o.getString("status")))) {
                found.add(serviceOrder(o));
            }
        }
        found.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"),
                ((JSONObject) a).getLongValue("createTime")));
        if (req.param("page") == null) {
            return Reply.wechat(10000, "ok", found, 1);
        }
        int page = Math.max(1, req.intParam("page", 1));
        int pages = Math.max(1, (found.size() + PAGE - 1) / PAGE);
        JSONArray rows = new JSONArray();
        rows.addAll(found.subList(Math.min(found.size(), (page - 1) * PAGE),
                Math.min(found.size(), page * PAGE)));
        return Reply.wechat(10000, rows.isEmpty() ? "暂无订单" : "ok", rows, pages);
    }

    private Reply orders(Request req) {
        return page(req, store.list("orders"));
    }

    private Reply offlineOrders(Request req) {
        JSONArray list = new JSONArray();
        list.addAll(store.list("offlineOrders"));
        for (int i = 0; i < store.list("orders").size(); i++) {
            if (store.list("orders").getJSONObject(i).getBooleanValue("offline")) {
                list.add(store.list("orders").getJSONObject(i));
            }
        }
        return page(req, list);
    }

    private Reply orderDetail(Request req) {
        JSONObject o = store.find("orders", "orderId", req.param("orderId"));
        if (o == null) {
            return Reply.wechat(10001, "订单不存在", null, null);
        }
        JSONObject s = serviceOrder(o);
        JSONObject d = new JSONObject(true);
        d.put("orderId", s.getString("orderId"));
        d.put("actId", store.record("store").getString("actId"));
        d.put("phone", s.getString("phone"));
        d.put("carNo", o.getString("phone") + "," + o.getString("carNo"));
        d.put("price", s.getString("price"));
        d.put("priceDetail", s.getString("priceDes"));
        d.put("count", s.getString("total"));
        d.put("totalPay", s.getString("priceTotal"));
        d.put("status", s.getString("status"));
        d.put("createTime", s.getString("createTime"));
        d.put("reserveDate", s.getString("reserveDate"));
        return Reply.wechat(10000, "ok", d, null);
    }

    /** The notices, each with its createTime also under "time", the key the app reads. */
    private Reply notices(Request req) {
        JSONArray list = new JSONArray();
        for (Object o : store.list("notices")) {
            JSONObject n = (JSONObject) ((JSONObject) o).clone();
            n.put("time", n.getString("createTime"));
            list.add(n);
        }
        return Reply.wechat(10000, "ok", list, null);
    }

    private Reply notice(Request req) {
        JSONObject n = store.find("notices", "id", req.param("id"));
        return n == null ? Reply.wechat(10001, "公告不存在", null, null) : Reply.wechat(10000, "ok", n, null);
    }

    private Reply combo(Request req) {
        JSONObject c = store.find("combos", "qrCode", req.param("qrCode"));
        if (c == null) {
            return Reply.wechat(10001, "无效的二维码", null, null);
        }
        if ("1".equals(c.getString("status"))) {
            return Reply.wechat(10001, "该套餐已核销", null, null);
        }
        return Reply.wechat(10000, "ok", c, null);
    }

    private Reply useCombo(Request req) {
        Reply check = combo(req);
        if (!check.body.contains("\"10000\"")) {
            return check;
        }
        JSONObject c = store.find("combos", "qrCode", req.param("qrCode"));
        c.put("status", "1");
        c.put("actID", req.param("actID"));
        c.put("consumeCar", req.param("carInfo"));
        c.put("consumeDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return Reply.wechat(10000, "核销成功", c, null);
    }
}
