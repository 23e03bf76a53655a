// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;

/**
 * The store's orders of the newer API ("mallOrders"): a page of them (from 0) by store, type,
 * status, creation day range (yyyy-MM-dd, this machine's zone) and keyword, newest first, each
 * with the name of its status (0 unpaid, 1 paid, 2 waiting for service, 3 completed, 4 cancelled).
 */
final class OrdersEndpoints implements Router.Area {
    private static final String[] STATUS_NAMES = {"待付款", "已付款", "待服务", "已完成", "已取消"};
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("GET", "/api/orders", this::orders);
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
                    || (status != null && !status.equals(order.getString("status")))
                    || (begin != null && day(order).compareTo(begin) < 0)
                    || (over != null && day(order).compareTo(over) > 0)
                    || (word != null && !order.toJSONString().contains(word))) {
                continue;
            }
            JSONObject row = (JSONObject) order.clone();
            row.put("statusName", statusName(order.getString("status")));
            row.put("createTime", String.valueOf(order.get("createTime")));
            found.add(row);
        }
        found.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"),
                ((JSONObject) a).getLongValue("createTime")));
        int page = req.intParam("page", 0);
        return Reply.rest(StoreEndpoints.page(found, page, page));
    }
}
