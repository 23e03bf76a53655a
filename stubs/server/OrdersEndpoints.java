// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;

/**
 * The store's orders of the newer API ("mallOrders"): a page of them (from 0) by store, type,
 * status (or statuses, comma-separated), creation day range (yyyy-MM-dd, this machine's zone)
 * and keyword, newest first, each with the name of its status (0 unpaid, 1 paid, 2 waiting for
 * service, 3 completed, 4 cancelled);
 * today's service orders (waiting or completed), the completed ones and today's income; one
 * order's detail, its offline payment or cancelling; quoting and placing a commodity order; the
 * reviews of a completed order's commodities and their pictures; the staff; QR verification of a
 * service order (its code is its bill number) and the verification records.
 */
final class OrdersEndpoints implements Router.Area {
    private static final String[] STATUS_NAMES = {"待付款", "已付款", "待服务", "已完成", "已取消"};
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("GET", "/api/orders", this::orders);
        router.on("GET", "/api/orders/statistics", req -> {
            String today = java.time.LocalDate.now().toString();
            int count = 0;
            int completed = 0;
            java.math.BigDecimal income = java.math.BigDecimal.ZERO;
            for (Object o : store.list("mallOrders")) {
                JSONObject order = (JSONObject) o;
                String status = order.getString("status");
                if (!today.equals(day(order)) || "0".equals(status) || "4".equals(status)) {
                    continue;
                }
                income = income.add(new java.math.BigDecimal(order.getString("money")));
                if ("SERVICE".equals(order.getString("typeCode"))) {
                    count++;
                    completed += "3".equals(status) ? 1 : 0;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("todayIncome", income.toPlainString());
            o.put("todayOrderCount", String.valueOf(count));
            o.put("todayOrderCountWithComplete", String.valueOf(completed));
            o.put("score", store.record("store").getString("score"));
            return Reply.rest(o);
        });
        router.on("GET", "/api/orders/*", req -> detail(req.last()));
        router.on("PUT", "/api/orders/offlinePay/*", this::payOffline);
        router.on("PUT", "/api/orders/cancel/*", this::cancel);
        router.on("POST", "/api/orders/advance", req -> {
            JSONObject quote = quote(req.json.getJSONArray("details"), null);
            return quote.containsKey("error") ? Reply.restError(400, "400", quote.getString("error")) : Reply.rest(quote);
        });
        router.on("POST", "/api/orders", this::submit);
        router.on("GET", "/api/addresses", this::addresses);
        router.on("GET", "/api/orders/commodities/*", this::commodities);
        router.on("POST", "/api/comments", this::comment);
        router.on("POST", "/api/pictures", this::pictures);
        router.on("GET", "/api/pictures/*", req -> {
            JSONObject picture = store.find("pictures", "id", req.last());
            return picture == null ? Reply.restError(404, "404", "图片不存在")
                    : Reply.file(picture.getString("contentType"), java.util.Base64.getDecoder().decode(picture.getString("base64")));
        });
        router.on("GET", "/api/staffs", req -> staffs());
        router.on("GET", "/api/verifications", this::verifications);
        router.on("GET", "/api/verifications/*", req -> byQrCode(req.last()));
        router.on("PUT", "/api/verifications/*", this::consume);
    }

    static String statusName(String status) {
        int i = Integer.parseInt(status);
        return i >= 0 && i < STATUS_NAMES.length ? STATUS_NAMES[i] : "";
    }

    private static String day(JSONObject order) {
        return Instant.ofEpochSecond(order.getLongValue("createTime")).atZone(ZoneId.systemDefault())
                .toLocalDate().toString();
    }

    private Reply orders(Request req) {
        if (!store.record("store").getString("actId").equals(req.param("storeId"))) {
            return Reply.restError(403, "403", "门店不存在");
        }
        String type = req.param("typeCode");
        String status = req.param("status");
        String begin = req.param("beginCreateTime");
        String over = req.param("overCreateTime");
        String word = req.param("word");
        JSONArray found = new JSONArray();
        for (Object o : store.list("mallOrders")) {
            JSONObject order = (JSONObject) o;
            if ((type != null && !type.equals(order.getString("typeCode")))
                    || (status != null && !java.util.Arrays.asList(status.split(",")).contains(order.getString("status")))
                    || (begin != null && day(order).compareTo(begin) < 0)
                    || (over != null && day(order).compareTo(over) > 0)
                    || (word != null && !order.toJSONString().contains(word))) {
                continue;
            }
            JSONObject row = (JSONObject) order.clone();
            row.put("statusName", statusName(order.getString("status")));
            row.put("createTime", time(order.getLongValue("createTime")));
            found.add(row);
        }
        found.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
        int page = req.intParam("page", 0);
        return Reply.rest(StoreEndpoints.page(found, page, page));
    }

    static String time(long seconds) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    /** One order as OrderDetailResponse: buyer and car from its first detail, names of its status. */
    private Reply detail(String id) {
        JSONObject order = store.find("mallOrders", "id", id);
        if (order == null) {
            return Reply.restError(404, "404", "订单不存在");
        }
        JSONObject d = (JSONObject) order.clone();
        JSONObject first = order.getJSONArray("details").getJSONObject(0);
        String name = statusName(order.getString("status"));
        d.put("statusName", name);
        d.put("userName", first.getString("userName"));
        d.put("userMobile", first.getString("userMobile"));
        if (first.getString("carLicense") != null) {
            JSONObject car = new JSONObject(true);
            car.put("license", first.getString("carLicense"));
            d.put("car", car);
        }
        d.put("createTime", time(order.getLongValue("createTime")));
        d.put("direct", "1".equals(order.getString("agent")) ? "1" : "0");
        if ("COMMODITY".equals(order.getString("typeCode")) && !d.containsKey("delivery")) {
            d.put("delivery", delivery(null));
        }
        d.putIfAbsent("coupons", "0.00");
        d.putIfAbsent("markMoney", "0.00");
        JSONArray details = new JSONArray();
        for (Object o : order.getJSONArray("details")) {
            JSONObject detail = (JSONObject) ((JSONObject) o).clone();
            detail.put("statusName", name);
            details.add(detail);
        }
        d.put("details", details);
        return Reply.rest(d);
    }

    /** An unpaid order placed for a walk-in customer, paid at the counter: it is completed. */
    private Reply payOffline(Request req) {
        JSONObject order = store.find("mallOrders", "id", req.last());
        if (order == null || !"1".equals(order.getString("agent")) || !"0".equals(order.getString("status"))) {
            return Reply.restError(400, "400", "订单不能线下支付");
        }
        order.put("status", "3");
        order.put("payModeName", "线下支付");
        order.put("payTime", time(System.currentTimeMillis() / 1000));
        JSONObject o = new JSONObject(true);
        o.put("orderId", order.getString("id"));
        o.put("status", "3");
        o.put("payMode", req.param("payMode"));
        return Reply.rest(o);
    }

    /** Commodities go by express to the store owner's address of the given id (null: the default one). */
    private JSONObject delivery(String addressId) {
        JSONObject owner = store.find("staff", "masterFlag", 1);
        JSONObject delivery = new JSONObject(true);
        delivery.put("typeCode", "EXPRESS");
        delivery.put("typeName", "快递配送");
        JSONArray list = store.record("addresses").getJSONArray(owner.getString("openId"));
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject a = list.getJSONObject(i);
            if (addressId == null ? a.getBooleanValue("default") : addressId.equals(a.getString("id"))) {
                delivery.put("id", a.getString("id"));
                delivery.put("linkman", a.getString("userName"));
                delivery.put("phone", a.getString("userMobile"));
                delivery.put("city", a.getString("userArea"));
                delivery.put("address", a.getString("userFullAddress"));
            }
        }
        return delivery;
    }

    private static java.math.BigDecimal money(String text) {
        return new java.math.BigDecimal(text).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * The quote of commodities (id and count each) at the store's prices: their money, the best
     * usable coupon (unused, unexpired, its condition met; or the given one, when usable), the points the wallet holds (100 to a yuan,
     * at most what is left to pay), free freight, and the total before points.
     */
    private JSONObject quote(JSONArray wanted, String couponId) {
        JSONObject quote = new JSONObject(true);
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        int count = 0;
        JSONArray items = new JSONArray();
        for (int i = 0; wanted != null && i < wanted.size(); i++) {
            JSONObject want = wanted.getJSONObject(i);
            JSONObject commodity = store.find("commodities", "id", want.getString("commodityDetailId"));
            int n = want.getIntValue("count");
            if (commodity == null || n <= 0) {
                quote.put("error", "商品不存在");
                return quote;
            }
            JSONObject item = new JSONObject(true);
            item.put("commodityDetailId", commodity.getString("id"));
            item.put("name", commodity.getString("act_title"));
            item.put("price", commodity.getString("act_price"));
            item.put("count", String.valueOf(n));
            items.add(item);
            sum = sum.add(money(commodity.getString("act_price")).multiply(java.math.BigDecimal.valueOf(n)));
            count += n;
        }
        if (items.isEmpty()) {
            quote.put("error", "请选择商品");
            return quote;
        }
        JSONObject coupon = null;
        int usable = 0;
        for (Object o : store.list("coupons")) {
            JSONObject c = (JSONObject) o;
            if ("0".equals(c.getString("cardUseType")) && sum.compareTo(money(c.getString("cardUseCondition"))) >= 0
                    && java.time.LocalDate.now().toString().compareTo(c.getString("expired_date")) <= 0) {
                usable++;
                if (couponId == null ? coupon == null || money(c.getString("money")).compareTo(money(coupon.getString("money"))) > 0
                        : couponId.equals(c.getString("cardId"))) {
                    coupon = c;
                }
            }
        }
        if (couponId != null && coupon == null) {
            quote.put("error", "优惠券不可用");
            return quote;
        }
        java.math.BigDecimal off = coupon == null ? java.math.BigDecimal.ZERO : money(coupon.getString("money"));
        int points = store.record("wallet").getIntValue("points");
        java.math.BigDecimal markMoney = money(String.valueOf(points / 100.0)).min(sum.subtract(off));
        JSONObject detail = new JSONObject(true);
        detail.put("typeCode", "COMMODITY");
        detail.put("title", items.getJSONObject(0).getString("name") + (items.size() > 1 ? "等" : ""));
        detail.put("itemCount", String.valueOf(count));
        detail.put("items", items);
        quote.put("typeCode", "COMMODITY");
        quote.put("money", sum.toPlainString());
        quote.put("freight", "0");
        quote.put("couponCount", String.valueOf(usable));
        quote.put("couponId", coupon == null ? null : coupon.getString("cardId"));
        quote.put("coupons", off.toPlainString());
        quote.put("mark", String.valueOf(points));
        quote.put("markMoney", markMoney.toPlainString());
        quote.put("canUseMark", points > 0 ? "1" : "0");
        quote.put("total", sum.subtract(off).toPlainString());
        quote.put("delivery", delivery(null));
        JSONArray details = new JSONArray();
        details.add(detail);
        quote.put("details", details);
        return quote;
    }

    /** Places a commodity order for the quoted items, to be paid; points count when canUseMark is "0". */
    private Reply submit(Request req) {
        if (req.param("userAddressId") == null || req.param("userAddressId").isEmpty()) {
            return Reply.restError(400, "400", "请选择收货地址");
        }
        JSONArray coupons = req.json.getJSONArray("couponIds");
        JSONObject quote = quote(req.json.getJSONArray("details"), coupons == null || coupons.isEmpty() ? null : coupons.getString(0));
        if (quote.containsKey("error")) {
            return Reply.restError(400, "400", quote.getString("error"));
        }
        java.math.BigDecimal total = money(quote.getString("total"));
        if ("0".equals(req.param("canUseMark"))) {
            total = total.subtract(money(quote.getString("markMoney")));
        } else {
            quote.put("markMoney", "0.00");
        }
        JSONObject order = new JSONObject(true);
        String id = store.newId("MO");
        order.put("id", id);
        order.put("billNumber", "B" + id);
        order.put("typeCode", "COMMODITY");
        order.put("status", "0");
        order.put("money", quote.getString("money"));
        order.put("coupons", quote.getString("coupons"));
        order.put("markMoney", quote.getString("markMoney"));
        order.put("total", total.toPlainString());
        order.put("freight", "0.00");
        order.put("agent", "0");
        order.put("cancel", "0");
        order.put("createTime", System.currentTimeMillis() / 1000);
        order.put("details", quote.getJSONArray("details"));
        order.put("delivery", delivery(req.param("userAddressId")));
        store.list("mallOrders").add(order);
        return Reply.rest(order);
    }

    /** An unpaid order is cancelled; the answer carries its new status. */
    private Reply cancel(Request req) {
        JSONObject order = store.find("mallOrders", "id", req.last());
        if (order == null || !"0".equals(order.getString("status"))) {
            return Reply.restError(400, "400", "订单不能取消");
        }
        order.put("status", "4");
        JSONObject o = new JSONObject(true);
        o.put("orderId", order.getString("id"));
        o.put("status", "4");
        return Reply.rest(o);
    }

    /** The delivery addresses of the staff member whose token is given, the default one selected. */
    private Reply addresses(Request req) {
        JSONObject staff = store.staffByToken(req.param("token"));
        JSONArray list = staff == null ? null : store.record("addresses").getJSONArray(staff.getString("openId"));
        JSONArray rows = new JSONArray();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject a = list.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("id", a.getString("id"));
            row.put("linkman", a.getString("userName"));
            row.put("phone", a.getString("userMobile"));
            row.put("city", a.getString("userArea"));
            row.put("address", a.getString("userFullAddress"));
            row.put("selected", a.getBooleanValue("default") ? "1" : "0");
            rows.add(row);
        }
        return Reply.rest(rows);
    }

    /** The commodities of a completed order, each with whether it has a review yet. */
    private Reply commodities(Request req) {
        JSONObject order = store.find("mallOrders", "id", req.last());
        if (order == null || !"3".equals(order.getString("status"))) {
            return Reply.restError(400, "400", "订单未完成");
        }
        JSONArray rows = new JSONArray();
        JSONArray items = order.getJSONArray("details").getJSONObject(0).getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("orderId", order.getString("id"));
            row.put("orderDetailId", order.getString("id") + "_0");
            row.put("commodityDetailId", order.getString("id") + "_" + i);
            row.put("commodityName", item.getString("name"));
            row.put("commoditySpecification", item.getString("specification"));
            row.put("count", item.getIntValue("count"));
            row.put("storeId", store.record("store").getString("actId"));
            row.put("commented", store.find("comments", "commodityDetailId", row.getString("commodityDetailId")) == null ? "0" : "1");
            rows.add(row);
        }
        return Reply.rest(rows);
    }

    /** A review of one commodity of an order, once, with a score from 1 to 5. */
    private Reply comment(Request req) {
        JSONObject order = store.find("mallOrders", "id", req.param("orderId"));
        String commodity = req.param("commodityDetailId");
        double score;
        try {
            score = Double.parseDouble(req.param("score"));
        } catch (RuntimeException e) {
            score = 0;
        }
        if (order == null || commodity == null || !commodity.startsWith(order.getString("id") + "_")) {
            return Reply.restError(400, "400", "订单商品不存在");
        }
        if (score < 1 || score > 5) {
            return Reply.restError(400, "400", "请评分");
        }
        if (store.find("comments", "commodityDetailId", commodity) != null) {
            return Reply.restError(400, "400", "已评价");
        }
        JSONObject c = (JSONObject) req.json.clone();
        c.put("commentId", store.newId("C"));
        c.put("storeId", store.record("store").getString("actId"));
        c.put("createTime", time(System.currentTimeMillis() / 1000));
        store.list("comments").add(c);
        return Reply.rest(c);
    }

    /** Keeps each picture ("file" part) of a multipart upload ("pictures"); the answer is the URL of each. */
    private Reply pictures(Request req) {
        JSONArray urls = new JSONArray();
        // One char a byte: the parts are cut from the body as sent.
        String body = new String(req.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = body.substring(0, Math.max(0, body.indexOf("\r\n")));
        for (String part : boundary.isEmpty() ? new String[0] : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            java.util.regex.Matcher type = java.util.regex.Pattern.compile("Content-Type: *(\\S+)").matcher(part.substring(0, head));
            JSONObject picture = new JSONObject(true);
            picture.put("id", store.newId("P"));
            picture.put("contentType", type.find() ? type.group(1) : "application/octet-stream");
            picture.put("base64", java.util.Base64.getEncoder().encodeToString(
                    part.substring(head + 4, part.length() - 2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
            store.list("pictures").add(picture);
            urls.add("https://api.merchant.example/api/pictures/" + picture.getString("id"));
        }
        return urls.isEmpty() ? Reply.restError(400, "400", "没有图片") : Reply.rest(urls);
    }

    private Reply staffs() {
        JSONArray rows = new JSONArray();
        for (Object o : store.list("staff")) {
            JSONObject staff = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("staffId", staff.getString("uuid"));
            row.put("staffName", staff.getString("name"));
            row.put("selfFlag", String.valueOf(staff.getIntValue("masterFlag")));
            rows.add(row);
        }
        return Reply.rest(rows);
    }

    /** The verification records, newest first, one page (from 1) of ComboListResponse. */
    private Reply verifications(Request req) {
        JSONArray found = new JSONArray();
        for (Object o : store.list("verifications")) {
            JSONObject v = (JSONObject) o;
            if (req.param("status") == null || req.param("status").equals(v.getString("status"))) {
                found.add(0, v);
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        return Reply.rest(StoreEndpoints.page(found, page - 1, page));
    }

    /** The order waiting for service whose code (its bill number) was scanned, as ComoDetail. */
    private Reply byQrCode(String code) {
        JSONObject order = store.find("mallOrders", "billNumber", code);
        if (order == null || !"SERVICE".equals(order.getString("typeCode"))) {
            return Reply.restError(404, "404", "非本门店订单");
        }
        if (!"2".equals(order.getString("status"))) {
            return Reply.restError(400, "400", "订单" + statusName(order.getString("status")));
        }
        JSONObject first = order.getJSONArray("details").getJSONObject(0);
        JSONObject d = new JSONObject(true);
        d.put("orderId", order.getString("id"));
        d.put("userName", first.getString("userName"));
        d.put("userPhone", first.getString("userMobile"));
        d.put("typeCode", "0");
        d.put("pay", order.getString("money"));
        d.put("createTime", time(order.getLongValue("createTime")));
        d.put("reserveTime", order.getString("reserveTime"));
        JSONArray items = new JSONArray();
        for (Object o : first.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            JSONObject s = new JSONObject(true);
            s.put("serviceName", item.getString("name"));
            s.put("count", item.getString("count"));
            s.put("price", item.getString("price"));
            items.add(s);
        }
        d.put("serviceItem", items);
        return Reply.rest(d);
    }

    /** Consumes a scanned code: the order is completed and a verification record is kept. */
    private Reply consume(Request req) {
        Reply found = byQrCode(req.last());
        if (found.code != 200) {
            return found;
        }
        JSONObject order = store.find("mallOrders", "billNumber", req.last());
        JSONObject staff = store.find("staff", "uuid", req.intParam("staffId", -1));
        if (staff == null) {
            return Reply.restError(400, "400", "请选择服务人员");
        }
        String now = time(System.currentTimeMillis() / 1000);
        order.put("status", "3");
        JSONObject verification = new JSONObject(true);
        verification.put("orderId", order.getString("id"));
        verification.put("operatorId", staff.getString("name"));
        verification.put("consumeTime", now);
        order.put("verification", verification);
        JSONObject first = order.getJSONArray("details").getJSONObject(0);
        JSONObject record = (JSONObject) verification.clone();
        record.put("id", store.newId("V"));
        record.put("typeCode", "0");
        record.put("status", "1");
        record.put("specification", first.getString("title"));
        record.put("serviceCount", first.getString("itemCount"));
        record.put("settlement", order.getString("money"));
        record.put("userName", first.getString("userName"));
        record.put("mobile", first.getString("userMobile"));
        store.list("verifications").add(record);
        return found;
    }
}
