// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Staff accounts: log in, SMS codes, login password reset/change, pay password set/reset/change/
 * check, and the app's version checks. Passwords arrive hashed (utils.Md5Hasher) and are kept so.
 * An SMS code is valid once, for the type it was sent for (0002 reset login password, 0003 change
 * login password, 0004 reset pay password, 0005 change pay password, 0006 set pay password); the
 * stand-in "sends" it by printing it and keeping it as BackendServer.lastSmsCode(phone).
 */
final class AccountEndpoints implements Router.Area {
    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.on("POST", "/b/login", this::login);
        router.on("POST", "/b/sendSms", this::sendSms);
        router.on("POST", "/b/resetPassword", req -> password(req, "0002", "password", null));
        router.on("POST", "/b/modifyPassword", req -> password(req, "0003", "password", "oldPassword"));
        router.on("POST", "/b/setPayPassword", req -> password(req, "0006", "payPassword", null));
        router.on("POST", "/b/resetPayPassword", req -> password(req, "0004", "payPassword", null));
        router.on("POST", "/b/modifyPayPassword", req -> password(req, "0005", "payPassword", "oldPayPassword"));
        router.on("POST", "/b/checkPayPassword", this::checkPayPassword);
        router.on("GET", "/backend/merchant/erp/api/versions/b", this::version);
        router.on("GET", "/backend/vendor/erp/api/versions/b", this::vendorVersion);
        router.on("GET", "/api/users/versions", this::restVersion);
    }

    private Reply login(Request req) {
        JSONObject staff = store.staff(req.param("phoneNumber"));
        String password = req.param("password");
        if (staff == null || password == null || !password.equals(staff.getString("password"))) {
            return Reply.b("1", "用户名或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expire = System.currentTimeMillis() / 1000 + 7 * 86400;
        staff.put("token", token);
        JSONObject userToken = new JSONObject(true);
        userToken.put("token", token);
        userToken.put("expire", String.valueOf(expire));
        JSONObject weixinuser = new JSONObject(true);
        weixinuser.put("openid", staff.getString("openId"));
        weixinuser.put("nickname", staff.getString("name"));
        JSONObject user = new JSONObject(true);
        user.put("openId", staff.getString("openId"));
        user.put("weixinuser", weixinuser);
        user.put("ownerid", store.record("store").getString("ownerPhone"));
        user.put("userid", staff.getString("phone"));
        user.put("username", staff.getString("name"));
        user.put("usertype", staff.getString("userType"));
        user.put("uuid", staff.getInteger("uuid"));
        user.put("password", staff.getString("password"));
        user.put("actid", store.record("store").getString("actId"));
        user.put("payPassword", staff.getString("payPassword"));
        user.put("isInitPassword", staff.getString("isInitPassword"));
        user.put("masterFlag", staff.getIntValue("masterFlag"));
        user.put("userToken", userToken);
        return Reply.b("0", "登录成功", user);
    }

    private Reply sendSms(Request req) {
        String phone = req.param("phoneNumber");
        String type = req.param("type");
        JSONObject staff = store.staff(phone);
        if (staff == null) {
            return Reply.b("1", "该手机号未注册", null);
        }
        if (type == null || !type.matches("000[2-6]")) {
            return Reply.b("1", "验证码类型错误", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        JSONObject codes = staff.getJSONObject("smsCodes");
        if (codes == null) {
            codes = new JSONObject();
            staff.put("smsCodes", codes);
        }
        codes.put(type, code);
        System.setProperty("backend.sms." + phone, code);
        System.out.println("[server] SMS to " + phone + ": code " + code + " (type " + type + ")");
        return Reply.b("0", "发送成功", null);
    }

    /** Sets field (login or pay password) after checking the SMS code and, if given, the old one. */
    private Reply password(Request req, String type, String field, String oldField) {
        JSONObject staff = store.staff(req.param("phoneNumber"));
        String value = req.param(field);
        if (staff == null) {
            return Reply.b("1", "该手机号未注册", null);
        }
        if (value == null || value.isEmpty()) {
            return Reply.b("1", "密码不能为空", null);
        }
        JSONObject codes = staff.getJSONObject("smsCodes");
        String code = req.param("smsCode");
        if (codes == null || code == null || !code.equals(codes.getString(type))) {
            return Reply.b("2", "验证码错误", null);
        }
        if (oldField != null && !String.valueOf(req.param(oldField)).equals(staff.getString(field))) {
            return Reply.b("3", "原密码错误", null);
        }
        codes.remove(type);
        staff.put(field, value);
        if (field.equals("password")) {
            staff.put("isInitPassword", "0");
        }
        return Reply.b("0", "修改成功", null);
    }

    private Reply checkPayPassword(Request req) {
        JSONObject staff = store.staff(req.param("phoneNumber"));
        String pay = staff == null ? "" : staff.getString("payPassword");
        if (pay.isEmpty()) {
            return Reply.b("1", "未设置支付密码", null);
        }
        return pay.equals(req.param("password")) ? Reply.b("0", "验证成功", null)
                : Reply.b("1", "支付密码错误", null);
    }

    private Reply version(Request req) {
        JSONObject app = store.record("app");
        String version = req.param("version");
        JSONObject bean = new JSONObject(true);
        bean.put("isNeedUpdate", older(version, app.getString("latestVersion")) ? "1" : "0");
        bean.put("isForce", older(version, app.getString("minVersion")) ? "1" : "0");
        bean.put("isTestVersion", "0");
        bean.put("url", app.getString("url"));
        bean.put("updateContent", app.getString("updateContent"));
        bean.put("latestVersion", app.getString("latestVersion"));
        if ("0".equals(bean.getString("isNeedUpdate"))) {
            bean.put("reason", "已是最新版本");
        }
        return Reply.b("0", "success", bean);
    }

    /** ShopsFragment's check sends no version: without one there is nothing newer to offer. */
    private Reply vendorVersion(Request req) {
        JSONObject data = new JSONObject(true);
        data.put("needUpdate", older(req.param("version"), store.record("app").getString("latestVersion")) ? 1 : 0);
        JSONObject o = new JSONObject(true);
        o.put("data", data);
        return Reply.rest(o);
    }

    private Reply restVersion(Request req) {
        JSONObject app = store.record("app");
        String version = req.param("version");
        JSONObject bean = new JSONObject(true);
        bean.put("applicationType", req.param("applicationType"));
        bean.put("version", app.getString("latestVersion"));
        bean.put("newVersionFlag", older(version, app.getString("latestVersion")) ? "1" : "0");
        bean.put("forced", older(version, app.getString("minVersion")) ? "1" : "0");
        bean.put("description", app.getString("updateContent"));
        bean.put("upgradeUrl", app.getString("url"));
        return Reply.rest(bean);
    }

    /** True when version is given and sorts before other, comparing dotted numbers. */
    static boolean older(String version, String other) {
        if (version == null || version.isEmpty() || other == null) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0;
            int y = i < b.length ? num(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
