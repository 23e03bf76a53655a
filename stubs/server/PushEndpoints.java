// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Push messages and the operating report. Messages ("messages"): a store's, newest first, paged
 * from 1; a PUT to one marks it read ("1"). Report ("consumptions": a store's services done, each
 * by a service and a staff member): the records in a day range (yyyy-MM-dd, this machine's zone,
 * either end open) and, when given, among some services and staff, paged from 1; and the same
 * records summed by service or by staff ("typeCode" "service", else staff).
 */
final class PushEndpoints implements Router.Area {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("GET", "/api/messages/push", req -> {
            JSONArray found = new JSONArray();
            for (JSONObject m : newestFirst("messages")) {
                if (m.getString("storeId").equals(req.param("storeId"))) {
                    found.add(row(m));
                }
            }
            int page = req.intParam("page", 1);
            return Reply.rest(StoreEndpoints.page(found, page - 1, page));
        });
        router.on("PUT", "/api/messages/push/*", req -> {
            JSONObject m = store.find("messages", "id", req.last());
            if (m == null) {
                return Reply.restError(404, "404", "消息不存在");
            }
            m.put("read", "1");
            return Reply.rest(row(m));
        });
        router.on("POST", "/api/reports", req -> {
            JSONArray found = new JSONArray();
            for (JSONObject c : records(req)) {
                JSONObject r = new JSONObject(true);
                r.put("commodityDetailId", c.getString("serviceId"));
                r.put("commodityName", serviceName(c));
                r.put("staff", c.getString("staffId"));
                r.put("staffName", staffName(c));
                r.put("money", c.getString("money"));
                r.put("consumeTime", time(c));
                r.put("storeId", c.getString("storeId"));
                found.add(r);
            }
            int page = req.intParam("page", 1);
            return Reply.rest(StoreEndpoints.page(found, page - 1, page));
        });
        router.on("POST", "/api/reports/statistics", req -> {
            boolean byService = "service".equals(req.param("typeCode"));
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            Map<String, Boolean> staff = new LinkedHashMap<>();
            BigDecimal total = BigDecimal.ZERO;
            JSONArray records = new JSONArray();
            for (JSONObject c : records(req)) {
                records.add(c);
                String key = c.getString(byService ? "serviceId" : "staffId");
                JSONObject g = groups.get(key);
                if (g == null) {
                    g = new JSONObject(true);
                    g.put(byService ? "commodityDetailId" : "staffId", key);
                    g.put(byService ? "commodityName" : "staffName", byService ? serviceName(c) : staffName(c));
                    g.put("count", 0);
                    g.put("money", BigDecimal.ZERO);
                    groups.put(key, g);
                }
                BigDecimal money = new BigDecimal(c.getString("money"));
                g.put("count", g.getIntValue("count") + 1);
                g.put("money", g.getBigDecimal("money").add(money));
                total = total.add(money);
                staff.put(c.getString("staffId"), true);
            }
            JSONArray list = new JSONArray();
            for (JSONObject g : groups.values()) {
                g.put("count", g.getString("count"));
                g.put("money", g.getBigDecimal("money").setScale(2).toPlainString());
                list.add(g);
            }
            JSONObject o = new JSONObject(true);
            o.put("totalCount", String.valueOf(records.size()));
            o.put("totalMoney", total.setScale(2).toPlainString());
            o.put("totalStaff", String.valueOf(staff.size()));
            o.put("reportList", list);
            return Reply.rest(o);
        });
    }

    /** The store's records in the request's day range, services and staff. */
    private java.util.List<JSONObject> records(Request req) {
        String start = req.param("startTime");
        String over = req.param("overTime");
        JSONArray services = req.json.getJSONArray("serviceItem");
        JSONArray staff = req.json.getJSONArray("staffId");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject c : newestFirst("consumptions")) {
            String day = time(c).substring(0, 10);
            if (c.getString("storeId").equals(req.param("storeId"))
                    && (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                    && (over == null || over.isEmpty() || day.compareTo(over) <= 0)
                    && (services == null || services.contains(c.getString("serviceId")))
                    && (staff == null || staff.contains(c.getString("staffId")))) {
                found.add(c);
            }
        }
        return found;
    }

    private java.util.List<JSONObject> newestFirst(String key) {
        java.util.List<JSONObject> all = store.list(key).toJavaList(JSONObject.class);
        all.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return all;
    }

    private static JSONObject row(JSONObject m) {
        JSONObject r = (JSONObject) m.clone();
        r.put("createTime", time(m));
        return r;
    }

    private static String time(JSONObject o) {
        return Instant.ofEpochSecond(o.getLongValue("createTime")).atZone(ZoneId.systemDefault()).format(TIME);
    }

    private String serviceName(JSONObject c) {
        JSONObject s = store.find("services", "id", c.getString("serviceId"));
        return s == null ? "" : s.getString("name");
    }

    private String staffName(JSONObject c) {
        JSONObject s = store.find("staff", "uuid", c.getString("staffId"));
        return s == null ? "" : s.getString("name");
    }
}
