// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * The shop tab: the store's info and its editing (a new icon is kept in "pictures"), its rating, bank cards (list, read, create,
 * update, delete), withdrawals from the wallet balance to an approved card and their records, the
 * wallet's info, its charge types and recharges (a WeChat recharge creates an unpaid order in
 * rechargeOrders), the coupons, promotions with invite codes and
 * their results. Data: seed keys store, staff, wallet, bankCards, exchanges, chargeTypes, charges,
 * coupons, promotions, promotionResults. A new or edited card waits for review
 * (status 0); 1 is approved, 2 refused.
 */
final class ShopEndpoints implements Router.Area {
    private static final String ACCOUNTS = "/backend/erp/api/accounts";
    private static final String EXCHANGES = "/backend/erp/api/exchanges";
    private static final String SUPPLIER = "/api/weixin/shop_online/supplier/";
    private static final int PAGE_SIZE = 10;
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.fun("/api/weixin/1jia2_online/storeinfo.php", "storeinfodetai_act", this::storeInfo);
        router.fun("/api/weixin/online/storeinfo.php", "storeinfodetai_act", this::storeInfo);
        router.on("POST", "/backend/merchant/erp/api/stores/information", this::updateStore);
        router.fun("/api/weixin/online/actinfo.php", "actInfoDetail", req -> rating());
        router.on("GET", ACCOUNTS, req -> Reply.b("0", "success", one("accounts", cards(req.param("storeId")))));
        router.on("GET", ACCOUNTS + "/*", this::card);
        router.on("POST", ACCOUNTS, req -> saveCard(req, new JSONObject(true)));
        router.on("PUT", ACCOUNTS, req -> saveCard(req, store.find("bankCards", "id", req.param("accountId"))));
        router.on("DELETE", ACCOUNTS + "/*", this::deleteCard);
        router.on("GET", EXCHANGES + "/balance", req -> Reply.b("0", "success", one("balance", balance().toPlainString())));
        router.on("POST", EXCHANGES, this::withdraw);
        router.on("GET", EXCHANGES, this::withdrawals);
        router.fun(SUPPLIER + "walletinfo.php", "walletinfo", req -> walletInfo());
        router.fun(SUPPLIER + "orderinfo_walletcharge.php", "orderInfo", this::charges);
        router.fun(SUPPLIER + "cardinfo.php", "cardinfo", req -> unusedCoupons());
        router.on("GET", "/b/inviteCode", this::inviteCode);
        router.on("GET", "/api/promotions", req -> Reply.rest(store.list("promotions")));
        router.on("GET", "/api/promotions/results", req -> Reply.rest(results(null, null)));
        router.on("GET", "/api/promotions/*", this::promotion);
        router.fun(SUPPLIER + "walletinfo.php", "walletTypeInfo",
                req -> Reply.wechat(10000, "success", store.list("chargeTypes"), null));
        router.fun(SUPPLIER + "walletcharge_app.php", "walletCharge", this::walletCharge);
    }

    /**
     * A recharge paid by WeChat: "add" is a charge type, else an amount. It creates an unpaid
     * recharge order (rechargeOrders) and answers the order to pay, with a new prepay id.
     */
    private Reply walletCharge(Request req) {
        JSONObject type = store.find("chargeTypes", "type", req.param("add"));
        BigDecimal money;
        try {
            money = new BigDecimal(type != null ? type.getString("money") : req.param("add"));
        } catch (RuntimeException e) {
            money = BigDecimal.ZERO;
        }
        if (money.signum() <= 0) {
            return Reply.wechat(10001, "充值金额有误", null, null);
        }
        JSONObject order = new JSONObject(true);
        order.put("orderId", store.newId("R"));
        order.put("openid", req.param("openid"));
        order.put("money", money.toPlainString());
        order.put("status", "0");
        store.list("rechargeOrders").add(order);
        JSONObject detail = new JSONObject(true);
        detail.put("orderId", order.getString("orderId"));
        detail.put("payMode", "微信支付-app");
        // The prepay id here is a fresh local id from store.newId. In real WeChat Pay APP payment,
        // the prepay id comes from WeChat Pay's unified order, and the parameters handed to the
        // app also carry appid, partnerid and sign, which this reply leaves out.
        detail.put("prepayid", store.newId("wx"));
        detail.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        detail.put("package", "Sign=WXPay");
        detail.put("timestamp", System.currentTimeMillis() / 1000);
        return Reply.wechat(10000, "success", detail, null);
    }

    private Reply storeInfo(Request req) {
        JSONObject shop = store.record("store");
        if (!shop.getString("actId").equals(req.param("act_id"))) {
            return Reply.wechat(40004, "门店不存在", null, null);
        }
        JSONObject data = new JSONObject(true);
        data.put("store_name", shop.getString("storeName"));
        data.put("hours_begin", shop.getString("bStartTime"));
        data.put("hours_end", shop.getString("bEndTime"));
        data.put("address", shop.getString("address"));
        JSONObject owner = store.staff(shop.getString("ownerPhone"));
        data.put("linkman", shop.containsKey("manager") ? shop.getString("manager") : owner.getString("name"));
        data.put("store_pic", shop.containsKey("storePic") ? shop.getString("storePic") : "");
        data.put("lat", shop.getString("latitude"));
        data.put("lng", shop.getString("longitude"));
        data.put("city", shop.getString("city"));
        return Reply.wechat(10000, "success", data, null);
    }

    private Reply updateStore(Request req) {
        JSONObject shop = store.record("store");
        if (!shop.getString("actId").equals(req.param("actid"))) {
            return Reply.b("1", "门店不存在", null);
        }
        // The store's location and district may stay as they are; the rest must be given.
        JSONObject changes = new JSONObject();
        for (String field : new String[]{"storeName", "address", "bStartTime", "bEndTime", "manager",
                "longitude", "latitude", "district"}) {
            String value = req.param(field);
            if (value != null && !value.trim().isEmpty()) {
                changes.put(field, value.trim());
            } else if (!field.matches("longitude|latitude|district")) {
                return Reply.b("1", field + " 不能为空", null);
            }
        }
        String icon = req.param("headImage");
        if (icon != null && !icon.trim().isEmpty()) {
            // The icon (a JPEG in base64) is kept as a picture, which OrdersEndpoints serves.
            JSONObject picture = new JSONObject(true);
            picture.put("id", store.newId("P"));
            picture.put("contentType", "image/jpeg");
            picture.put("base64", icon.replaceAll("\\s", ""));
            store.list("pictures").add(picture);
            changes.put("storePic", "https://api.merchant.example/api/pictures/" + picture.getString("id"));
        }
        shop.putAll(changes);
        return Reply.b("0", "修改成功", null);
    }

    private Reply rating() {
        return Reply.wechat(10000, "success", one("rater", store.record("store").getFloat("score")), null);
    }

    private JSONArray cards(String storeId) {
        JSONArray out = new JSONArray();
        for (Object o : store.list("bankCards")) {
            JSONObject card = (JSONObject) o;
            if (storeId == null || !card.containsKey("storeId") || storeId.equals(card.getString("storeId"))) {
                out.add(view(card));
            }
        }
        return out;
    }

    /** A card as the app reads it (BankCardBean): its id under accountId. */
    private static JSONObject view(JSONObject card) {
        JSONObject v = new JSONObject(true);
        v.putAll(card);
        v.put("accountId", card.getString("id"));
        return v;
    }

    private Reply card(Request req) {
        JSONObject card = store.find("bankCards", "id", req.last());
        return card == null ? Reply.b("1", "银行卡不存在", null) : Reply.b("0", "success", one("account", view(card)));
    }

    /** Create (card empty) or update a card from the request; either way it waits for review. */
    private Reply saveCard(Request req, JSONObject card) {
        if (card == null) {
            return Reply.b("1", "银行卡不存在", null);
        }
        String[] fields = {"bankName", "province", "city", "branch", "accountNumber", "owner"};
        for (String f : fields) {
            String value = req.param(f);
            if (value == null || value.trim().isEmpty()) {
                return Reply.b("1", f + " 不能为空", null);
            }
        }
        if (!req.param("accountNumber").matches("\\d{12,19}")) {
            return Reply.b("1", "银行卡号格式不正确", null);
        }
        for (String f : fields) {
            card.put(f, req.param(f).trim());
        }
        if (!card.containsKey("id")) {
            card.put("id", store.newId("C"));
            card.put("storeId", req.param("storeId"));
            store.list("bankCards").add(card);
        }
        card.put("status", 0);
        card.put("failedReason", "");
        return Reply.b("0", "success", one("accountId", card.getString("id")));
    }

    private Reply deleteCard(Request req) {
        JSONObject card = store.find("bankCards", "id", req.last());
        if (card == null) {
            return Reply.b("1", "银行卡不存在", null);
        }
        store.list("bankCards").remove(card);
        return Reply.b("0", "删除成功", null);
    }

    private BigDecimal balance() {
        return new BigDecimal(store.record("wallet").getString("balance"));
    }

    private Reply withdraw(Request req) {
        JSONObject card = store.find("bankCards", "id", req.param("accountId"));
        if (card == null || card.getIntValue("status") != 1) {
            return Reply.b("1", "请先绑定审核通过的银行卡", null);
        }
        BigDecimal money;
        try {
            money = new BigDecimal(String.valueOf(req.param("money")));
        } catch (NumberFormatException e) {
            return Reply.b("1", "提现金额无效", null);
        }
        BigDecimal balance = balance();
        if (money.signum() <= 0 || money.compareTo(balance) > 0) {
            return Reply.b("1", "可用余额不足", null);
        }
        BigDecimal left = balance.subtract(money);
        WalletEndpoints.move(store, "balance", money.negate(), "EXPEND", "3", "提现");
        JSONObject record = new JSONObject(true);
        record.put("id", store.newId("E"));
        record.put("accountId", card.getString("id"));
        record.put("storeId", req.param("storeId"));
        record.put("userId", req.param("userId"));
        record.put("money", money.toPlainString());
        record.put("balance", balance.toPlainString());
        record.put("status", 0);
        record.put("createTime", System.currentTimeMillis() / 1000);
        store.list("exchanges").add(0, record);
        return Reply.b("0", "提现成功", one("balance", left.toPlainString()));
    }

    private Reply withdrawals(Request req) {
        JSONArray all = store.list("exchanges");
        int index = Math.max(1, req.intParam("index", 1));
        JSONArray rows = new JSONArray();
        for (int i = (index - 1) * PAGE_SIZE; i < Math.min(all.size(), index * PAGE_SIZE); i++) {
            JSONObject row = new JSONObject(true);
            row.putAll(all.getJSONObject(i));
            row.put("applyDate", row.getLongValue("createTime") * 1000);
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("count", all.size());
        data.put("currentpage", index);
        data.put("pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("rows", rows);
        return Reply.b("0", "success", data);
    }

    /** The user's wallet recharges, newest first, PAGE_SIZE a page. */
    private Reply charges(Request req) {
        JSONArray mine = new JSONArray();
        for (Object o : store.list("charges")) {
            if (((JSONObject) o).getString("openid").equals(req.param("openid"))) {
                mine.add(o);
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        int pages = (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return Reply.wechat(10000, "success", mine.subList(Math.min(mine.size(), (page - 1) * PAGE_SIZE),
                Math.min(mine.size(), page * PAGE_SIZE)), pages);
    }

    /** The coupons still to be used (cardUseType 0; 1 is used, 2 expired). */
    private Reply unusedCoupons() {
        JSONArray unused = new JSONArray();
        for (Object o : store.list("coupons")) {
            if ("0".equals(((JSONObject) o).getString("cardUseType"))) {
                unused.add(o);
            }
        }
        return Reply.wechat(10000, "success", unused, 1);
    }

    private Reply walletInfo() {
        JSONObject wallet = store.record("wallet");
        JSONObject data = new JSONObject(true);
        data.put("walletId", wallet.getString("walletId"));
        data.put("money", wallet.getString("balance"));
        return Reply.wechat(10000, "success", data, null);
    }

    /** A staff member's invite code: "G" and the member's uuid. */
    private Reply inviteCode(Request req) {
        JSONObject staff = store.find("staff", "uuid", req.param("uuid"));
        return staff == null ? Reply.b("1", "用户不存在", null) : Reply.b("0", "success", one("code", "G" + req.param("uuid")));
    }

    /** A promotion's figures: all its results, and those brought by the invite code, spent or not. */
    private Reply promotion(Request req) {
        JSONObject promotion = store.find("promotions", "code", req.last());
        if (promotion == null) {
            return Reply.restError(404, "404", "活动不存在");
        }
        JSONArray all = results(promotion.getString("code"), null);
        JSONArray mine = results(promotion.getString("code"), req.param("inviteCode"));
        JSONArray valid = new JSONArray();
        JSONArray invalid = new JSONArray();
        int spentByAll = 0;
        for (Object o : all) {
            spentByAll += new BigDecimal(((JSONObject) o).getString("amount")).signum() > 0 ? 1 : 0;
        }
        for (Object o : mine) {
            (new BigDecimal(((JSONObject) o).getString("amount")).signum() > 0 ? valid : invalid).add(o);
        }
        JSONObject detail = new JSONObject(true);
        for (String key : new String[]{"code", "url", "title1", "title2", "title3", "title4"}) {
            detail.put(key, promotion.getString(key));
        }
        detail.put("activityBanner", promotion.getString("pictureUrl"));
        detail.put("inviteCode", req.param("inviteCode"));
        detail.put("totalPromotionNumber", String.valueOf(all.size()));
        detail.put("totalReward", new BigDecimal(promotion.getString("reward")).multiply(new BigDecimal(spentByAll)).toPlainString());
        detail.put("promotionNumber", String.valueOf(mine.size()));
        detail.put("validNumber", String.valueOf(valid.size()));
        detail.put("invalidNumber", String.valueOf(invalid.size()));
        detail.put("validDetail", valid);
        detail.put("invalidDetail", invalid);
        return Reply.rest(detail);
    }

    /** Promotion results (of one promotion and invite code when given), as the app reads them. */
    private JSONArray results(String code, String inviteCode) {
        JSONArray out = new JSONArray();
        for (Object o : store.list("promotionResults")) {
            JSONObject r = (JSONObject) o;
            if ((code == null || code.equals(r.getString("promotionCode")))
                    && (inviteCode == null || inviteCode.equals(r.getString("inviteCode")))) {
                JSONObject row = new JSONObject(true);
                row.put("phone", r.getString("phone"));
                row.put("amount", r.getString("amount"));
                row.put("promotionTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new java.util.Date(r.getLongValue("createTime") * 1000)));
                out.add(row);
            }
        }
        return out;
    }

    private static JSONObject one(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
