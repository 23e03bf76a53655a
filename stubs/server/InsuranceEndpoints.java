// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

/**
 * Car insurance ("insurers", "insuranceTypes", "proposals"): the insurers; an insurer's risks with
 * their options; a quote whose premium is the sum over the chosen options of amount x rate (a
 * fixed premium where an option has none), 15% more for an option whose deductible is waived, for
 * a start date after today, with the store's best coupon and its points (100 a yuan); a proposal
 * from a quote, underwritten when the owner, applicant and insured are named, the four photos are
 * there and the insured's ID is the quoted one (status 0 unpaid, else 3 failed), due the premium
 * less the chosen coupon and points; proposals by status, 20 a page; the store's balances; and
 * payments of a proposal or of one of the store's goods orders ("mallOrders", COMMODITY, due its
 * total): BALANCE with the master's pay password pays it from the wallet (status 1), WXPAY and IPS
 * answer the order for the app's payment stand-ins, which leave it unpaid.
 */
final class InsuranceEndpoints implements Router.Area {
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("GET", "/api/insurances", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.list("insurers")) {
                rows.add(o);
            }
            return Reply.rest(rows);
        });
        router.on("GET", "/api/insurances/types", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.list("insuranceTypes")) {
                if (((JSONObject) o).getString("insuranceId").equals(req.param("insuranceId"))) {
                    rows.add(o);
                }
            }
            return Reply.rest(rows);
        });
        router.on("POST", "/api/insurances/401/premiums", this::premium);
        router.on("POST", "/api/insurances/401/proposals", this::propose);
        router.on("GET", "/api/insurances/proposals/*", req -> {
            JSONObject p = store.find("proposals", "id", req.last());
            return p == null ? Reply.restError(404, "404", "保单不存在") : Reply.rest(p);
        });
        router.on("GET", "/api/insurances/proposals", this::proposals);
        router.on("POST", "/api/payments", this::pay);
    }

    private Reply premium(Request req) {
        JSONObject insurer = store.find("insurers", "id", req.param("insuranceId"));
        if (insurer == null) {
            return Reply.restError(400, "400", "请选择保险公司");
        }
        String start = req.param("startDate");
        if (start == null || !start.matches("\\d{4}-\\d{2}-\\d{2}") || !LocalDate.parse(start).isAfter(LocalDate.now())) {
            return Reply.restError(400, "400", "起保日期须晚于今天");
        }
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal sumAmount = BigDecimal.ZERO;
        StringBuilder names = new StringBuilder();
        int count = 0;
        JSONArray risks = new JSONArray();
        JSONArray chosen = req.json.getJSONArray("risks");
        for (int i = 0; chosen != null && i < chosen.size(); i++) {
            JSONObject risk = chosen.getJSONObject(i);
            JSONObject type = type(req.param("insuranceId"), risk.getString("code"));
            JSONArray kinds = new JSONArray();
            JSONArray items = risk.getJSONArray("itemKinds");
            for (int j = 0; type != null && items != null && j < items.size(); j++) {
                JSONObject item = items.getJSONObject(j);
                JSONObject kind = kind(type, item.getString("code"));
                if (kind == null) {
                    continue;
                }
                BigDecimal amount = number(item.getString("amount"));
                BigDecimal premium = amount.signum() > 0 ? amount.multiply(number(kind.getString("rate")))
                        : number(kind.getString("premium"));
                if ("1".equals(item.getString("deductable"))) {
                    premium = premium.multiply(new BigDecimal("1.15"));
                }
                premium = premium.setScale(2, RoundingMode.HALF_UP);
                JSONObject k = new JSONObject(true);
                k.put("kindCode", kind.getString("code"));
                k.put("kindName", kind.getString("name"));
                k.put("amount", amount.toPlainString());
                k.put("premium", premium.toPlainString());
                k.put("startDate", start);
                kinds.add(k);
                sum = sum.add(premium);
                sumAmount = sumAmount.add(amount);
                names.append(names.length() == 0 ? "" : "、").append(kind.getString("name"));
                count++;
            }
            if (!kinds.isEmpty()) {
                JSONObject r = new JSONObject(true);
                r.put("riskCode", type.getString("riskCode"));
                r.put("riskName", type.getString("riskName"));
                r.put("itemKinds", kinds);
                risks.add(r);
            }
        }
        if (count == 0) {
            return Reply.restError(400, "400", "请选择险种");
        }
        JSONObject quote = new JSONObject(true);
        quote.put("id", store.newId("Q"));
        quote.put("successFlag", "1");
        quote.put("insuranceCode", insurer.getString("id"));
        quote.put("insuranceName", insurer.getString("name"));
        quote.put("insurancePic", insurer.getString("imageUrl"));
        quote.put("sumPremium", sum.toPlainString());
        quote.put("sumAmount", sumAmount.toPlainString());
        quote.put("riskDescription", names.toString());
        quote.put("riskCount", String.valueOf(count));
        quote.put("risks", risks);
        discounts(quote, sum);
        quote.put("startDate", start);
        quote.put("bzStartDate", req.param("bzStartDate"));
        quote.put("city", req.param("city"));
        quote.put("carLicenseNO", req.param("licenseNo"));
        quote.put("carOwnerName", req.param("carOwnerName"));
        quote.put("insuredName", req.param("insuredName"));
        quote.put("insuredIdentifyNumber", req.param("insuredIdentifyNumber"));
        store.list("insuranceQuotes").add(quote);
        return Reply.rest(quote);
    }

    private Reply propose(Request req) {
        JSONObject quote = store.find("insuranceQuotes", "id", req.param("id"));
        if (quote == null) {
            return Reply.restError(400, "400", "报价已失效，请重新报价");
        }
        JSONObject p = (JSONObject) quote.clone();
        p.put("id", store.newId("P"));
        p.remove("insuredName");
        p.remove("insuredIdentifyNumber");
        for (String f : new String[]{"carOwnerName", "carOwnerMobile", "carOwnerIdentifyNumber", "applicantName",
                "applicantMobile", "applicantIdentifyNumber", "receiverName", "receiverMobile", "receiverAddress"}) {
            p.put(f, req.param(f));
        }
        JSONObject insured = new JSONObject(true);
        insured.put("insuredName", req.param("insuredName"));
        insured.put("insuredMobile", req.param("insuredMobile"));
        insured.put("insuredIdentifyNumber", req.param("insuredIdentifyNumber"));
        JSONArray insureds = new JSONArray();
        insureds.add(insured);
        p.put("insureds", insureds);
        String failure = null;
        for (int i = 1; i <= 4; i++) {
            p.put("pictureUrl" + i, req.param("pictureURL" + i));
            if (blank(req.param("pictureURL" + i))) {
                failure = "证件照片不全";
            }
        }
        if (blank(req.param("carOwnerName")) || blank(req.param("applicantName")) || blank(req.param("insuredName"))) {
            failure = "投保人信息不全";
        } else if (!quote.getString("insuredIdentifyNumber").equalsIgnoreCase(String.valueOf(req.param("insuredIdentifyNumber")))) {
            failure = "被保人证件号与报价不符";
        }
        p.put("successFlag", failure == null ? "1" : "0");
        p.put("status", failure == null ? "0" : "3");
        p.put("errorMessage", failure);
        BigDecimal due = number(quote.getString("sumPremium"));
        JSONArray couponIds = req.json.getJSONArray("couponIds");
        if (couponIds != null && couponIds.contains(quote.getString("couponId"))) {
            due = due.subtract(number(quote.getString("coupon")));
        }
        if ("1".equals(req.param("canUseMark"))) {
            due = due.subtract(number(quote.getString("markMoney")));
        }
        p.put("sumPremium", due.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
        p.put("busPremium", quote.getString("sumPremium"));
        p.put("actTitle", quote.getString("insuranceName"));
        p.put("carLicenseNo", quote.getString("carLicenseNO"));
        p.put("orderDate", LocalDate.now().toString());
        p.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        store.list("proposals").add(p);
        return Reply.rest(p);
    }

    private Reply proposals(Request req) {
        JSONArray found = new JSONArray();
        for (Object o : store.list("proposals")) {
            if (((JSONObject) o).getString("status").equals(req.param("status"))) {
                found.add(0, o);
            }
        }
        int size = Math.max(1, req.intParam("countsPage", 20));
        int index = Math.max(1, req.intParam("index", 1));
        int pages = (found.size() + size - 1) / size;
        JSONObject page = new JSONObject(true);
        page.put("count", String.valueOf(found.size()));
        page.put("page", String.valueOf(index));
        page.put("pages", String.valueOf(pages));
        page.put("first", String.valueOf(index == 1));
        page.put("last", String.valueOf(index >= pages));
        page.put("rows", new JSONArray(found.subList(Math.min((index - 1) * size, found.size()),
                Math.min(index * size, found.size()))));
        return Reply.rest(page);
    }

    private Reply pay(Request req) {
        String mode = req.param("payMode");
        JSONObject recharge = store.find("rechargeOrders", "orderId", req.param("orderId"));
        if (recharge != null) {
            // A recharge order (WalletEndpoints) is paid by WeChat or IPS only, never from the balance.
            if ("BALANCE".equals(mode) || !"0".equals(recharge.getString("status"))) {
                return Reply.restError(400, "400", "订单不能支付");
            }
            JSONObject detail = new JSONObject(true);
            detail.put("orderId", recharge.getString("orderId"));
            detail.put("payMode", mode);
            detail.put("tranAmt", recharge.getString("money"));
            detail.put("productName", "余额充值");
            return Reply.rest(detail);
        }
        JSONObject p = store.find("proposals", "id", req.param("orderId"));
        // Else one of the store's goods orders (OrdersEndpoints), due its own total.
        JSONObject goods = p != null ? null : store.find("mallOrders", "id", req.param("orderId"));
        if (goods != null && !"COMMODITY".equals(goods.getString("typeCode"))) {
            goods = null;
        }
        if (p == null && goods == null) {
            return Reply.restError(404, "404", "订单不存在");
        }
        JSONObject order = p != null ? p : goods;
        if (!"0".equals(order.getString("status"))) {
            return Reply.restError(400, "400", "订单不能支付");
        }
        String due = p != null ? p.getString("sumPremium") : goods.getString("total");
        JSONObject detail = new JSONObject(true);
        detail.put("orderId", p != null ? p.getString("id") : goods.getString("id"));
        detail.put("payMode", mode);
        detail.put("tranAmt", due);
        detail.put("productName", p != null ? p.getString("insuranceName")
                : goods.getJSONArray("details").getJSONObject(0).getString("title"));
        if (!"BALANCE".equals(mode)) {
            return Reply.rest(detail);
        }
        JSONObject master = store.find("staff", "masterFlag", 1);
        String password = req.param("password");
        String pay = master == null ? "" : master.getString("payPassword");
        if (pay.isEmpty() || password == null || !(pay.equals(password) || pay.equals(Store.hash(password)))) {
            return Reply.restError(400, "400", "支付密码错误");
        }
        JSONObject wallet = store.record("wallet");
        BigDecimal left = number(wallet.getString("balance")).subtract(number(due));
        if (left.signum() < 0) {
            return Reply.restError(400, "400", "余额不足");
        }
        WalletEndpoints.move(store, "balance", number(due).negate(), "EXPEND", "4", goods != null ? "商城购物" : "车险保费");
        order.put("status", "1");
        if (goods != null) {
            goods.put("payModeName", "余额支付");
            goods.put("payTime", OrdersEndpoints.time(System.currentTimeMillis() / 1000));
        }
        return Reply.rest(detail);
    }

    /**
     * The store's best unused coupon (cardUseType 0) whose condition the premium meets, and its
     * points at 100 a yuan.
     */
    private void discounts(JSONObject quote, BigDecimal premium) {
        JSONObject best = null;
        int usable = 0;
        for (Object o : store.list("coupons")) {
            JSONObject c = (JSONObject) o;
            if ("0".equals(c.getString("cardUseType")) && number(c.getString("cardUseCondition")).compareTo(premium) <= 0) {
                usable++;
                if (best == null || number(c.getString("money")).compareTo(number(best.getString("money"))) > 0) {
                    best = c;
                }
            }
        }
        quote.put("couponCount", String.valueOf(usable));
        quote.put("coupon", best == null ? "0" : best.getString("money"));
        quote.put("couponId", best == null ? "" : best.getString("cardId"));
        BigDecimal points = number(store.record("wallet").getString("points"));
        quote.put("mark", points.toPlainString());
        quote.put("markMoney", points.divide(new BigDecimal(100), 2, RoundingMode.DOWN).toPlainString());
        quote.put("canUseMark", points.signum() > 0 ? "1" : "0");
    }

    private JSONObject type(String insuranceId, String riskCode) {
        for (Object o : store.list("insuranceTypes")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("insuranceId").equals(insuranceId) && t.getString("riskCode").equals(riskCode)) {
                return t;
            }
        }
        return null;
    }

    private static JSONObject kind(JSONObject type, String code) {
        for (Object o : type.getJSONArray("itemKinds")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
