// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * The newer wallet API. The store's accounts ("wallet": BALANCE = its walletId and balance,
 * INCOME, MARK = points, SHARE) with the bank card's review status ("bankCards": 0 under review,
 * 1 approved, 2 rejected; "-" with none); an account's records ("walletRecords": typeCode INCOME
 * money in, EXPEND money out; chargeType 1 recharge, 2 transfer, 3 withdrawal, 4 order), 10 a page
 * from 0, which every change of an account adds (move);
 * moving income to the balance; the bank card (the signed-in staff member's, its userId the
 * member's phone, else the store's first), added or (when rejected) resubmitted for review;
 * withdrawals of income to the approved card ("withdrawals": 1 in progress, 2 rejected, 3 paid),
 * 10 a page; the preset recharges ("chargeTypes") and the unpaid orders that a recharge creates
 * ("rechargeOrders"); and the insurance forms' pictures, kept by id (no text is read from them: the
 * stand-in has no OCR, so the recognition finds no fields).
 */
final class WalletEndpoints implements Router.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[][] ACCOUNTS = {{"BALANCE", "balance"}, {"INCOME", "income"},
            {"MARK", "points"}, {"SHARE", "share"}};
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("GET", "/api/wallets", req -> {
            JSONObject info = new JSONObject(true);
            JSONObject card = card(req);
            info.put("isBindCard", card == null ? "-" : card.getString("status"));
            info.put("list", accounts());
            return Reply.rest(info);
        });
        router.on("GET", "/api/wallets/records", this::records);
        router.on("POST", "/api/wallets/transfers", this::transfer);
        router.on("GET", "/api/bankcards", req -> {
            JSONObject card = card(req);
            return card == null ? Reply.restError(404, "404", "未绑定银行卡") : Reply.rest(shown(card));
        });
        router.on("POST", "/api/bankcards", req -> saveCard(req, card(req) == null, "已绑定银行卡"));
        router.on("PUT", "/api/bankcards", req -> saveCard(req,
                card(req) != null && "2".equals(card(req).getString("status")), "银行卡不能修改"));
        router.on("POST", "/api/withdrawals", this::withdraw);
        router.on("GET", "/api/withdrawals", req -> Reply.rest(page(newestFirst("withdrawals"),
                req.intParam("index", 1))));
        router.on("GET", "/api/withdrawals/*", req -> {
            JSONObject w = store.find("withdrawals", "id", req.last());
            return w == null ? Reply.restError(404, "404", "提现记录不存在") : Reply.rest(shown(w));
        });
        router.on("GET", "/api/recharges/types", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.list("chargeTypes")) {
                JSONObject type = (JSONObject) ((JSONObject) o).clone();
                type.put("price", type.getString("money"));
                rows.add(type);
            }
            return Reply.rest(rows);
        });
        router.on("POST", "/api/recharges", req -> {
            JSONObject type = store.find("chargeTypes", "type", req.param("type"));
            if (type == null) {
                return Reply.restError(400, "400", "请选择充值金额");
            }
            JSONObject order = new JSONObject(true);
            order.put("orderId", store.newId("R"));
            order.put("money", type.getString("money"));
            order.put("status", "0");
            store.list("rechargeOrders").add(order);
            JSONObject reply = new JSONObject(true);
            reply.put("orderId", order.getString("orderId"));
            return Reply.rest(reply);
        });
        router.on("POST", "/api/insurances/pictures", req -> {
            if (req.param("base64") == null || req.param("base64").isEmpty()) {
                return Reply.restError(400, "400", "没有图片");
            }
            JSONObject picture = new JSONObject(true);
            picture.put("id", store.newId("IP"));
            picture.put("typeCode", req.param("typeCode"));
            picture.put("base64", req.param("base64"));
            store.list("insurancePictures").add(picture);
            JSONObject reply = new JSONObject(true);
            reply.put("imageUrl", "https://api.merchant.example/api/insurances/pictures/" + picture.getString("id"));
            return Reply.rest(reply);
        });
        router.on("POST", "/api/insurances/pictures/recognitions", req -> Reply.rest(new JSONArray()));
    }

    /** The card of the signed-in staff member (its userId is the phone), else the store's first. */
    private JSONObject card(Request req) {
        JSONObject staff = store.staffByToken(req.token);
        JSONObject mine = staff == null ? null : store.find("bankCards", "userId", staff.getString("phone"));
        JSONArray cards = store.list("bankCards");
        return mine != null ? mine : cards.isEmpty() ? null : cards.getJSONObject(0);
    }

    private JSONArray accounts() {
        JSONObject wallet = store.record("wallet");
        JSONArray list = new JSONArray();
        for (String[] account : ACCOUNTS) {
            JSONObject row = new JSONObject(true);
            row.put("id", account[0].equals("BALANCE") ? wallet.getString("walletId")
                    : wallet.getString("walletId") + "-" + account[0]);
            row.put("typeCode", account[0]);
            row.put("balance", money(wallet.getString(account[1])).toPlainString());
            list.add(row);
        }
        return list;
    }

    private Reply records(Request req) {
        String walletId = req.param("walletId");
        String typeCode = req.param("typeCode");
        String chargeType = req.param("chargeType");
        JSONArray found = new JSONArray();
        for (Object o : newestFirst("walletRecords")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("walletId").equals(walletId)
                    && (typeCode == null || typeCode.isEmpty() || typeCode.equals(r.getString("typeCode")))
                    && (chargeType == null || chargeType.isEmpty() || chargeType.equals(r.getString("chargeType")))) {
                found.add(r);
            }
        }
        // The records' list counts its pages from 0.
        return Reply.rest(page(found, req.intParam("index", 0) + 1));
    }

    private Reply transfer(Request req) {
        JSONObject wallet = store.record("wallet");
        BigDecimal amount = money(req.param("money"));
        BigDecimal income = money(wallet.getString("income"));
        if (amount.signum() <= 0 || amount.compareTo(income) > 0) {
            return Reply.restError(400, "400", "转出金额须大于0且不超过营收");
        }
        move(store, "income", amount.negate(), "EXPEND", "2", "转入余额");
        move(store, "balance", amount, "INCOME", "2", "营收转入");
        return Reply.rest(accounts());
    }

    /**
     * Adds delta to one account of the wallet ("balance" or "income") and records it in the
     * account's records; a change of the balance also adds a bill (the wallet's "bills", 账单明细).
     */
    static void move(Store store, String field, BigDecimal delta, String typeCode, String chargeType,
                     String remark) {
        JSONObject wallet = store.record("wallet");
        BigDecimal now = money(wallet.getString(field)).add(delta);
        wallet.put(field, now.toPlainString());
        String accountId = wallet.getString("walletId") + (field.equals("balance") ? "" : "-INCOME");
        JSONObject record = new JSONObject(true);
        record.put("id", store.newId("WR"));
        record.put("walletId", accountId);
        record.put("typeCode", typeCode);
        record.put("chargeType", chargeType);
        record.put("money", delta.abs().toPlainString());
        record.put("currentMoney", now.toPlainString());
        record.put("remark", remark);
        record.put("createTime", Instant.now().getEpochSecond());
        store.list("walletRecords").add(record);
        if (field.equals("balance")) {
            JSONObject bill = new JSONObject(true);
            bill.put("id", store.newId("B"));
            bill.put("type", "3".equals(chargeType) ? "withdraw" : typeCode.toLowerCase());
            bill.put("title", remark);
            bill.put("money", delta.setScale(2, RoundingMode.HALF_UP).toPlainString());
            bill.put("createTime", record.get("createTime"));
            wallet.getJSONArray("bills").add(bill);
        }
    }

    private Reply saveCard(Request req, boolean allowed, String refusal) {
        if (!allowed) {
            return Reply.restError(400, "400", refusal);
        }
        String number = req.param("accountNumber");
        for (String field : new String[]{"owner", "bankName", "province", "city", "branch"}) {
            if (req.param(field) == null || req.param(field).trim().isEmpty()) {
                return Reply.restError(400, "400", "银行卡信息不全");
            }
        }
        if (number == null || !number.matches("\\d{11,}")) {
            return Reply.restError(400, "400", "银行卡号有误");
        }
        JSONObject card = card(req);
        if (card == null) {
            card = new JSONObject(true);
            card.put("id", store.newId("C"));
            card.put("createTime", Instant.now().getEpochSecond());
            store.list("bankCards").add(card);
        }
        for (String field : new String[]{"owner", "bankName", "province", "city", "branch", "accountNumber"}) {
            card.put(field, req.param(field).trim());
        }
        card.put("status", "0");
        card.remove("failedReason");
        card.put("updateTime", Instant.now().getEpochSecond());
        return Reply.rest(shown(card));
    }

    private Reply withdraw(Request req) {
        JSONObject card = card(req);
        if (card == null || !"1".equals(card.getString("status"))
                || !card.getString("id").equals(req.param("bankAccountId"))) {
            return Reply.restError(400, "400", "银行卡未通过审核");
        }
        JSONObject wallet = store.record("wallet");
        BigDecimal amount = money(req.param("money"));
        if (amount.signum() <= 0 || amount.compareTo(money(wallet.getString("income"))) > 0) {
            return Reply.restError(400, "400", "提现金额须大于0且不超过营收");
        }
        move(store, "income", amount.negate(), "EXPEND", "3", "提现到银行卡");
        JSONObject w = new JSONObject(true);
        w.put("id", store.newId("WD"));
        w.put("money", amount.toPlainString());
        w.put("balance", wallet.getString("income"));
        w.put("bankAccountId", card.getString("id"));
        w.put("accountNumber", card.getString("accountNumber"));
        w.put("cardOwner", card.getString("owner"));
        w.put("typeCode", req.param("typeCode"));
        w.put("storeName", store.record("store").getString("storeName"));
        w.put("status", "1");
        w.put("createTime", Instant.now().getEpochSecond());
        w.put("auditTime", w.get("createTime"));  // the platform's review starts on submission
        store.list("withdrawals").add(w);
        return Reply.rest(shown(w));
    }

    private JSONArray newestFirst(String key) {
        JSONArray rows = new JSONArray();
        for (Object o : store.list(key)) {
            rows.add(shown((JSONObject) o));
        }
        rows.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
        return rows;
    }

    /** A copy with its times as text. */
    private static JSONObject shown(JSONObject o) {
        JSONObject row = (JSONObject) o.clone();
        for (String field : new String[]{"createTime", "auditTime", "updateTime"}) {
            if (o.get(field) instanceof Number) {
                row.put(field, Instant.ofEpochSecond(o.getLongValue(field)).atZone(ZoneId.systemDefault()).format(TIME));
            }
        }
        return row;
    }

    private static JSONObject page(JSONArray rows, int index) {
        int size = 10;
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        JSONObject page = new JSONObject(true);
        page.put("count", String.valueOf(rows.size()));
        page.put("page", String.valueOf(index));
        page.put("pages", String.valueOf(pages));
        page.put("rows", new JSONArray(rows.subList(Math.min((index - 1) * size, rows.size()),
                Math.min(index * size, rows.size()))));
        return page;
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
    }
}
