// Stands in for the main account/VIP/order/case/message API (/zeriapi/zr/...) and the project archive; state lives in memory.
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Req;

final class Zr {
    static final class User {
        final String id;
        String phone, nick, avatar = "", bio = "", unionid = "", openid = "", level = "REGISTER";
        long vipUntil;
        final long created = System.currentTimeMillis();
        byte[] avatarBytes;
        final List<Map<String, Object>> cases = new ArrayList<>(), msgs = new ArrayList<>(), orders = new ArrayList<>(), projects = new ArrayList<>(), coupons = new ArrayList<>();
        final Map<String, Integer> uses = new HashMap<>();

        User(String id, String phone) { this.id = id; this.phone = phone; nick = phone.isEmpty() ? "微信用户" : "用户" + phone.substring(Math.max(0, phone.length() - 4)); }
    }

    // Concurrent maps: the other services' handlers look users up without taking this class's lock.
    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, String[]> SMS = new ConcurrentHashMap<>();       // phone → {code, scene, expiry ms}
    static final Map<String, Object[]> ACCESS = new ConcurrentHashMap<>();    // access token → {uid, expiry ms}
    static final Map<String, String> REFRESH = new ConcurrentHashMap<>();     // refresh token → uid
    static final Map<String, String> CONSENT = new ConcurrentHashMap<>();     // who|type → agreed version
    static final Map<String, String> WECHAT = new ConcurrentHashMap<>();      // unionid → uid
    static long seq = 10000, accessTtl = 2 * 3600_000L;
    static final SecureRandom RND = new SecureRandom();
    static final String HOST = "https://api.backend.example";
    /** type, name, almanacDays, almanacTimes, chooseDays, chooseTimes, auspiciousDays, auspiciousTimes, professionalTimes. */
    static final Object[][] PLANS = {{"UNREGISTER", "游客", 7, 3, 7, 1, 7, 1, 0}, {"REGISTER", "注册用户", 30, 10, 30, 3, 30, 3, 1},
            {"ORDINARY", "VIP会员", 365, 999, 365, 999, 365, 999, 30}, {"GOLDEN", "SVIP会员", 3650, 9999, 3650, 9999, 3650, 9999, 9999}};
    /** id, sku, name, type, amount, period, unit. */
    static final Object[][] MEALS = {{1, "vip_month", "VIP月卡", "ORDINARY", "18.00", 1, "MONTH"}, {2, "vip_year", "VIP年卡", "ORDINARY", "128.00", 1, "YEAR"},
            {3, "svip_year", "SVIP年卡", "GOLDEN", "298.00", 1, "YEAR"}};

    static Map<String, Object> ok(Object data) { return J.o("code", 200, "msg", "success", "data", data); }
    static Map<String, Object> err(int code, String msg) { return J.o("code", code, "msg", msg, "data", null); }
    static String now() { return fmt(System.currentTimeMillis()); }
    static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    static String token() { StringBuilder b = new StringBuilder(); for (int i = 0; i < 16; i++) b.append(String.format("%02x", RND.nextInt(256))); return b.toString(); }
    static long nextId() { return ++seq; }

    static User byPhone(String phone) { for (User u : USERS.values()) if (u.phone.equals(phone)) return u; return null; }

    static User user(Req r) {
        Object[] a = ACCESS.get(r.hdr("accessToken"));
        if (a == null || (long) a[1] < System.currentTimeMillis()) return null;
        return USERS.get((String) a[0]);
    }

    /** The user behind a refreshToken or accessToken header (the other services' credential). */
    static User anyUser(Req r) {
        String uid = REFRESH.get(r.hdr("refreshToken"));
        if (uid != null) return USERS.get(uid);
        return user(r);
    }

    static Map<String, Object> needLogin(Req r) { return r.hdr("accessToken").isEmpty() ? err(401, "请先登录") : err(10000, "登录已过期"); }

    static String level(User u) {
        if (u == null) return "UNREGISTER";
        if (!u.level.equals("REGISTER") && u.vipUntil < System.currentTimeMillis()) u.level = "REGISTER";
        return u.level;
    }

    static void msg(User u, String type, String title, String content) {
        u.msgs.add(0, J.o("id", nextId(), "type", type, "title", title, "content", content, "isRead", false, "createdAt", now()));
    }

    static Map<String, Object> login(User u) {
        String at = token(), rt = token();
        ACCESS.put(at, new Object[]{u.id, System.currentTimeMillis() + accessTtl});
        REFRESH.put(rt, u.id);
        return J.o("accessToken", at, "refreshToken", rt, "timeStamp", System.currentTimeMillis(), "userVO", userVO(u));
    }

    static Map<String, Object> userVO(User u) {
        return J.o("id", u.id, "username", u.phone, "nickName", u.nick, "avatar", u.avatar, "password", "", "deleted", 0, "invalid", 0,
                "imToken", "", "phone", u.phone, "unionid", u.unionid, "openid", u.openid);
    }

    static User create(String phone) {
        User u = new User(String.valueOf(nextId()), phone);
        USERS.put(u.id, u);
        msg(u, "system", "账号已创建", "手机号" + (phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone) + "已注册，欢迎使用。");
        return u;
    }

    /** Checks and consumes an SMS code issued for the phone (any scene when scene is null). */
    static boolean smsOk(String phone, String code, String scene) {
        String[] s = SMS.get(phone);
        if (s == null || !s[0].equals(code) || Long.parseLong(s[2]) < System.currentTimeMillis() || (scene != null && !scene.equals(s[1]))) return false;
        SMS.remove(phone);
        return true;
    }

    static final java.util.Set<String> OPEN = java.util.Set.of("app/load-app-start-config", "app-version/version", "app-version/update", "user/consent/status",
            "user/consent", "user/sms/send", "user/sms/validate", "user/v2/sms/validate", "user/token", "user/wechat/login", "user/wechat/bind/app",
            "vip-meal/detail-by-user", "vip-meal/equity", "vip-meal/list", "use/times/save");

    static synchronized Object handle(Req r, String p) {
        User u = user(r);
        if (u == null && !OPEN.contains(p) && !p.startsWith("user/avatar/")) return needLogin(r);
        switch (p) {
            case "app/load-app-start-config": return ok(J.o("zeRiApiUrl", HOST));
            case "app-version/version": return ok(version(r.p("version", "0")));
            case "app-version/update": return ok(null);
            case "user/consent/status": {
                String v = CONSENT.get(who(r, u) + "|" + r.p("type"));
                return ok(J.o("required", !"1".equals(v), "version", "1", "url", "https://api.zeri.example/zeriapi/zr/legal/" + r.p("type")));
            }
            case "user/consent":
                if (r.p("action").equals("agree")) CONSENT.put(who(r, u) + "|" + r.p("type"), r.p("version"));
                else CONSENT.remove(who(r, u) + "|" + r.p("type"));
                return ok(null);
            case "user/sms/send": {
                String phone = r.p("phone");
                if (!phone.matches("1\\d{10}")) return err(400, "手机号格式不正确");
                String code = String.format("%06d", RND.nextInt(1_000_000));
                SMS.put(phone, new String[]{code, r.p("scene"), String.valueOf(System.currentTimeMillis() + 300_000)});
                System.out.println("sms " + phone + " " + r.p("scene") + " " + code);
                return ok(null);
            }
            case "user/sms/validate": {
                String phone = r.p("phone");
                if (!smsOk(phone, r.p("smsCode"), null)) return err(400, "验证码错误或已失效");
                User x = byPhone(phone);
                return ok(login(x == null ? create(phone) : x));
            }
            case "user/v2/sms/validate": return smsOk(r.p("phone"), r.p("smsCode"), null) ? ok(1) : err(400, "验证码错误或已失效");
            case "user/token": {
                String uid = REFRESH.remove(r.p("refreshToken"));
                return uid == null || !USERS.containsKey(uid) ? err(10001, "登录已失效，请重新登录") : ok(login(USERS.get(uid)));
            }
            case "user/wechat/login": {
                String[] ids = wechatIds(r.p("code"));
                if (ids == null) return err(400, "授权码无效");
                String uid = WECHAT.get(ids[0]);
                if (uid != null && USERS.containsKey(uid)) return ok(login(USERS.get(uid)));
                Map<String, Object> vo = J.o("id", "", "username", "", "nickName", "", "avatar", "", "unionid", ids[0], "openid", ids[1]);
                return ok(J.o("accessToken", "", "refreshToken", "", "timeStamp", System.currentTimeMillis(), "userVO", vo));
            }
            case "user/wechat/bind/app": {
                String phone = r.p("username");
                if (!smsOk(phone, r.p("smsCode"), null)) return err(400, "验证码错误或已失效");
                if (r.p("unionid").isEmpty()) return err(400, "缺少微信身份");
                User x = byPhone(phone);
                if (x == null) x = create(phone);
                bindWechat(x, r.p("unionid"), r.p("openid"));
                return ok(login(x));
            }
            case "user/wechat/bind/app/v2": {
                String[] ids = wechatIds(r.p("code"));
                if (ids == null) return err(400, "授权码无效");
                if (WECHAT.containsKey(ids[0]) && !WECHAT.get(ids[0]).equals(u.id)) return err(400, "该微信已绑定其他账号");
                bindWechat(u, ids[0], ids[1]);
                return ok(login(u));
            }
            case "user/wechat/unbind": {
                WECHAT.remove(u.unionid);
                u.unionid = ""; u.openid = "";
                return ok(login(u));
            }
            case "user/deregister": {
                if (!smsOk(u.phone, r.p("smsCode"), null)) return err(400, "验证码错误或已失效");
                USERS.remove(u.id);
                ACCESS.values().removeIf(a -> a[0].equals(u.id));
                REFRESH.values().removeIf(id -> id.equals(u.id));
                WECHAT.values().removeIf(id -> id.equals(u.id));
                return J.o("code", 200, "msg", "注销成功", "data", "注销成功");
            }
            case "user/change-phone": {
                String phone = r.p("phone");
                if (!smsOk(phone, r.p("smsCode"), null)) return err(400, "验证码错误或已失效");
                if (byPhone(phone) != null) return err(400, "该手机号已被使用");
                u.phone = phone;
                return ok(login(u));
            }
            case "user/profile": return ok(J.o("uid", u.id, "nickname", u.nick, "avatar", u.avatar, "phone", u.phone, "bio", u.bio));
            case "user/profile/update":
                if (r.q.containsKey("nickname")) { if (r.p("nickname").isBlank() || r.p("nickname").length() > 20) return err(400, "昵称须为1-20个字"); u.nick = r.p("nickname").trim(); }
                if (r.q.containsKey("bio")) { if (r.p("bio").length() > 100) return err(400, "简介不能超过100字"); u.bio = r.p("bio"); }
                return ok(true);
            case "user/avatar": {
                if (r.file == null || r.file.length == 0) return err(400, "未收到图片");
                u.avatarBytes = r.file;
                u.avatar = HOST + "/zeriapi/zr/user/avatar/" + u.id + ".jpg?v=" + nextId();
                return ok(J.o("avatar", u.avatar));
            }
            case "vip-meal/detail-by-user": return ok(vipBean(USERS.get(r.p("userId")) != null ? USERS.get(r.p("userId")) : u));
            case "vip-meal/equity": {
                List<Object> l = new ArrayList<>();
                for (int i = 1; i < PLANS.length; i++) l.add(limits(J.o("id", i, "name", PLANS[i][1], "type", PLANS[i][0]), PLANS[i]));
                return ok(l);
            }
            case "vip-meal/list": {
                List<Object> l = new ArrayList<>();
                for (Object[] m : MEALS) l.add(meal(m));
                return ok(l);
            }
            case "use/times/save": {
                String lv = level(u);
                Object[] plan = plan(lv);
                int max = (int) plan[r.p("type").equals("ALMANAC") ? 3 : 7];
                String key = r.p("type") + "|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (u == null) return ok(true);
                int used = u.uses.getOrDefault(key, 0);
                if (used >= max) return ok(false);
                if (!List.of("0", "false", "no").contains(r.p("needSave"))) u.uses.put(key, used + 1);
                return ok(true);
            }
            case "vip/coupons": return ok(J.o("list", u.coupons));
            case "vip/order/app": return createOrder(u, r);
            case "pay/wx/app", "pay/zfb/app": {
                Map<String, Object> o = order(u, r.p("out_trade_no"), "no");
                if (o == null) return err(404, "订单不存在");
                if (!"TOPAY".equals(o.get("status"))) return err(400, "订单状态不可支付");
                // The Alipay order string carries only the order number, amount and subject, with
                // no app id, method or sign; Alipay's app SDK expects a signed order string, so
                // this one can only be read by code that parses it directly.
                if (p.equals("pay/zfb/app")) return ok("out_trade_no=" + o.get("no") + "&total_amount=" + o.get("realPayPrice") + "&subject=" + o.get("serverName"));
                long ts = System.currentTimeMillis() / 1000;
                String nonce = token().substring(0, 16), prepay = "prepay_" + o.get("no");
                // The partner id is fixed and the sign is only a hex hash of prepay id, nonce and
                // timestamp. A real WeChat Pay app request is signed with the merchant's key and
                // checked by WeChat, which this sign is not.
                return ok(J.o("appid", r.p("appid"), "partnerid", "stub", "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay",
                        "sign", Integer.toHexString((prepay + nonce + ts).hashCode()), "zfbPayStr", ""));
            }
            case "pay/wx/trade/query", "pay/zfb/trade/query": {
                Map<String, Object> o = order(u, r.p("out_trade_no"), "no");
                return o == null ? err(404, "订单不存在") : ok(!List.of("TOPAY", "CANCEL").contains(String.valueOf(o.get("status"))));
            }
            case "order/list": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> o : u.orders) { expire(o); if (r.p("status").isEmpty() || r.p("status").equals(o.get("status"))) l.add(o); }
                int page = Math.max(1, r.i("pageNo", 1)), size = Math.max(1, r.i("pageSize", 20)), from = Math.min(l.size(), (page - 1) * size);
                return ok(J.o("current", page, "pages", (l.size() + size - 1) / size, "total", l.size(), "size", size, "records", l.subList(from, Math.min(l.size(), from + size))));
            }
            case "order/detail": {
                Map<String, Object> o = order(u, r.p("id"), "id");
                return o == null ? err(404, "订单不存在") : ok(o);
            }
            case "order/countdownTime": {
                Map<String, Object> o = order(u, r.p("id"), "id");
                if (o == null) return err(404, "订单不存在");
                return ok("TOPAY".equals(o.get("status")) ? (int) Math.max(0, ((long) o.get("expireAt") - System.currentTimeMillis()) / 1000) : 0);
            }
            case "order/cancel": {
                Map<String, Object> o = order(u, r.p("id"), "id");
                if (o == null) return err(404, "订单不存在");
                if (!"TOPAY".equals(o.get("status"))) return err(400, "只有待支付订单可以取消");
                o.put("status", "CANCEL"); o.put("cancelTime", now());
                return ok(null);
            }
            case "order/delete": {
                Map<String, Object> o = order(u, r.p("id"), "id");
                if (o == null) return err(404, "订单不存在");
                if (List.of("TOPAY", "SERVICE", "PAID", "CHECKING").contains(String.valueOf(o.get("status")))) return err(400, "进行中的订单不能删除");
                u.orders.remove(o);
                return ok(null);
            }
            case "refund-apply/add": {
                Map<String, Object> o = order(u, r.p("orderNo"), "no");
                if (o == null) return err(404, "订单不存在");
                if (!List.of("PAID", "SERVICE").contains(String.valueOf(o.get("status")))) return err(400, "订单未支付，无法申请退款");
                double price;
                try { price = Double.parseDouble(r.p("refundPrice")); } catch (NumberFormatException e) { return err(400, "退款金额格式不正确"); }
                if (price <= 0 || price > Double.parseDouble(String.valueOf(o.get("realPayPrice")))) return err(400, "退款金额超出实付金额");
                o.put("status", "CHECKING"); o.put("refundApplyId", (int) nextId()); o.put("refundApplyTime", now());
                o.put("refundPrice", String.format("%.2f", price)); o.put("refundReason", r.p("refundReason")); o.put("remark", r.p("remark"));
                msg(u, "member", "退款申请已提交", "订单" + o.get("no") + "申请退款" + String.format("%.2f", price) + "元，等待审核。");
                return ok(null);
            }
            case "refund-apply/revoke": {
                for (Map<String, Object> o : u.orders)
                    if (r.p("id").equals(String.valueOf(o.get("refundApplyId"))) && "CHECKING".equals(o.get("status"))) { o.put("status", "SERVICE"); o.put("refundApplyId", 0); return ok(null); }
                return err(404, "退款申请不存在");
            }
            case "case/page": {
                int from = Math.min(u.cases.size(), Math.max(0, r.i("index", 0))), n = Math.max(1, r.i("row", 20));
                return ok(new ArrayList<>(u.cases.subList(from, Math.min(u.cases.size(), from + n))));
            }
            case "case": return addCase(u, r);
            case "message/list": {
                return ok(J.o("list", u.msgs, "unread", unread(u)));
            }
            case "message/read": {
                long id = r.l("id", -1);
                for (Map<String, Object> m : u.msgs) if (id == 0 || id == ((Number) m.get("id")).longValue()) m.put("isRead", true);
                return ok(J.o("unread", unread(u)));
            }
            default:
        }
        if (p.startsWith("case/")) {
            String id = p.substring(5);
            return u.cases.removeIf(c -> String.valueOf(c.get("id")).equals(id)) ? ok(null) : err(404, "案例不存在");
        }
        if (p.startsWith("pay/wx/app/trade-close/")) {
            Map<String, Object> o = order(u, p.substring(23).split("/")[0], "no");
            if (o == null) return err(404, "订单不存在");
            if ("TOPAY".equals(o.get("status"))) { o.put("status", "CANCEL"); o.put("cancelTime", now()); }
            return ok(null);
        }
        if (p.startsWith("user/avatar/")) {
            User x = USERS.get(p.substring(12).replace(".jpg", ""));
            return x == null || x.avatarBytes == null ? err(404, "无头像") : new StubServer.Raw("image/jpeg", x.avatarBytes);
        }
        return null;
    }

    static String who(Req r, User u) { return u != null ? u.id : "dev:" + r.hdr("deviceId"); }

    static String[] wechatIds(String code) {
        if (code == null || code.isBlank()) return null;
        // Ids are derived locally from a hash of the authorization code, with no exchange against
        // WeChat's servers. WeChat redeems a code once for the account's openid and unionid, but
        // here the same code can be reused and always yields the same pair.
        String h = Integer.toHexString(code.hashCode() & 0x7fffffff);
        return new String[]{"union_" + h, "open_" + h};
    }

    static void bindWechat(User u, String unionid, String openid) {
        WECHAT.remove(u.unionid);
        u.unionid = unionid; u.openid = openid;
        WECHAT.put(unionid, u.id);
    }

    /** This server only knows the version the app runs, so there is never an upgrade. */
    static volatile Map<String, Object> release;   // set by /__stub/release; null: the caller's version is the latest

    static Map<String, Object> version(String cur) {
        Map<String, Object> rel = release;
        if (rel != null && newer((String) rel.get("version"), cur)) return rel;
        return J.o("id", 1, "versionCode", 0, "version", cur, "upgrade", 0, "forceUpgrade", 0, "needRemind", 0, "upgradeLog", "",
                "channel", "", "url", "", "status", "", "extra", "", "stores", J.a());
    }

    /** dotted version names compared part by part as numbers */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    static Object[] plan(String type) { for (Object[] p : PLANS) if (p[0].equals(type)) return p; return PLANS[1]; }

    static Map<String, Object> limits(Map<String, Object> m, Object[] p) {
        m.put("almanacSearchDays", p[2]); m.put("almanacSearchTimes", p[3]); m.put("chooseDaySearchDays", p[4]); m.put("chooseDaySearchTimes", p[5]);
        m.put("proDaySearchDays", p[4]); m.put("auspiciousDaySearchDays", p[6]); m.put("auspiciousDaySearchTimes", p[7]);
        m.put("professionalSelectionSearchTimes", p[8]); m.put("show", 1); m.put("deleted", 0);
        return m;
    }

    static Map<String, Object> meal(Object[] m) {
        return limits(J.o("id", m[0], "sku", m[1], "name", m[2], "type", m[3], "amount", m[4], "period", m[5], "periodUnit", m[6], "sort", m[0], "expireTime", ""), plan((String) m[3]));
    }

    static Map<String, Object> vipBean(User u) {
        String lv = level(u);
        Object[] p = plan(lv);
        long day = 86400_000L, t = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, Object> m = limits(J.o("id", java.util.Arrays.asList(PLANS).indexOf(p), "type", lv, "name", p[1],
                "expireTime", u != null && u.vipUntil > t ? fmt(u.vipUntil) : "", "amount", "0", "period", 0, "periodUnit", "", "source", null, "sourceName", null), p);
        m.put("minAlmanacSearchDate", f.format(new Date(t - (int) p[2] * day)));
        m.put("maxAlmanacSearchDate", f.format(new Date(t + (int) p[2] * day)));
        m.put("minAuspiciousDaySearchDate", f.format(new Date(t)));
        m.put("maxAuspiciousDaySearchDate", f.format(new Date(t + (int) p[6] * day)));
        return m;
    }

    static Object createOrder(User u, Req r) {
        Object[] meal = null;
        for (Object[] m : MEALS) if (String.valueOf(m[0]).equals(r.p("mealId"))) meal = m;
        if (meal == null) return err(400, "套餐不存在");
        double price = Double.parseDouble((String) meal[4]), pay = price;
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : u.coupons) if (String.valueOf(c.get("couponId")).equals(r.p("couponId"))) coupon = c;
        if (r.l("couponId", 0) > 0 && coupon == null) return err(400, "优惠券不可用");
        if (coupon != null) pay = Math.round(price * (double) coupon.get("discount") * 100) / 100.0;
        try { if (Math.abs(Double.parseDouble(r.p("amount")) - price) > 0.001) return err(400, "金额与套餐不符"); }
        catch (NumberFormatException e) { return err(400, "金额格式不正确"); }
        long id = nextId();
        String no = "ZR" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
        Map<String, Object> o = J.o("id", (int) id, "no", no, "status", "TOPAY", "serverType", "VIP", "serverName", meal[2], "serverNameDetail", meal[2] + "（" + meal[5] + (meal[6].equals("YEAR") ? "年" : "个月") + "）",
                "serverOnlineFlag", 1, "external", 0, "refundApplyId", 0, "createTime", now(), "successTime", "", "cancelTime", "",
                "serverPrice", meal[4], "otherPrice", "0.00", "discountPrice", String.format("%.2f", price - pay), "realPayPrice", String.format("%.2f", pay),
                "refundApplyTime", "", "refundPrice", "", "refundReason", "", "remark", "", "mealId", String.valueOf(meal[0]), "payType", r.p("payType"),
                "expireAt", System.currentTimeMillis() + 15 * 60_000L);
        u.orders.add(0, o);
        msg(u, "member", "订单待支付", meal[2] + " " + o.get("realPayPrice") + "元，订单号" + no + "，请在15分钟内完成支付。");
        return ok(J.o("id", o.get("id"), "no", no, "mealId", o.get("mealId"), "payType", r.p("payType"), "originAmount", meal[4], "realPay", o.get("realPayPrice"),
                "type", meal[3], "purchaseTime", meal[5], "purchaseUnit", meal[6], "createTime", o.get("createTime"), "bookUserId", u.id, "bookUserPhone", u.phone));
    }

    static void expire(Map<String, Object> o) {
        if ("TOPAY".equals(o.get("status")) && (long) o.get("expireAt") < System.currentTimeMillis()) { o.put("status", "CANCEL"); o.put("cancelTime", now()); }
    }

    static Map<String, Object> order(User u, String key, String field) {
        for (Map<String, Object> o : u.orders) if (String.valueOf(o.get(field)).equals(key)) { expire(o); return o; }
        return null;
    }

    static int unread(User u) { int n = 0; for (Map<String, Object> m : u.msgs) if (!Boolean.TRUE.equals(m.get("isRead"))) n++; return n; }

    static Object addCase(User u, Req r) {
        if (!(r.json instanceof Map<?, ?> in)) return err(400, "请求体不是JSON对象");
        Map<String, Object> c = J.o("id", (int) nextId());
        for (String k : new String[]{"category", "type", "rikeTime", "viewType", "name", "remark", "projectId", "buildingId"}) c.put(k, in.get(k));
        if (c.get("type") == null || String.valueOf(c.get("type")).isBlank()) return err(400, "缺少案例类型");
        Object fv = in.get("formValues"), di = in.get("dateInfo");
        c.put("formValues", fv instanceof String s ? J.parse(s) : fv == null ? J.a() : fv);
        c.put("dateInfo", di instanceof String s ? J.parse(s) : di == null ? J.o() : di);
        if (c.get("viewType") == null) c.put("viewType", 0);
        c.put("deleted", 0); c.put("createBy", u.id); c.put("updateBy", u.id); c.put("createTime", now()); c.put("updateTime", now());
        u.cases.add(0, c);
        return ok(null);
    }

    // ---- project archive (service.example/luopanapi/project|building) ----

    static Map<String, Object> apiOk(Object data) { return J.o("code", 200, "message", "ok", "data", data); }

    static List<Map<String, Object>> projects(User u) {
        if (u.projects.isEmpty()) u.projects.add(J.o("id", nextId(), "name", "默认", "category", "默认", "sub_category", "", "rike_count", 0,
                "buildings", new ArrayList<>(List.of(J.o("id", nextId(), "project_id", seq - 1, "category", "阳宅", "name", "默认", "record_count", 0, "rike_count", 0)))));
        for (Map<String, Object> p : u.projects) {
            int n = 0;
            for (Object b : (List<?>) p.get("buildings")) {
                @SuppressWarnings("unchecked") Map<String, Object> bm = (Map<String, Object>) b;
                int k = 0;
                for (Map<String, Object> c : u.cases) if (String.valueOf(bm.get("id")).equals(num(c.get("buildingId")))) k++;
                bm.put("rike_count", k); bm.put("record_count", k);
            }
            for (Map<String, Object> c : u.cases) if (String.valueOf(p.get("id")).equals(num(c.get("projectId")))) n++;
            p.put("rike_count", n);
        }
        return u.projects;
    }

    static String num(Object o) { return o instanceof Number n ? String.valueOf(n.longValue()) : String.valueOf(o); }

    static synchronized Object proj(Req r, String p) {
        User u = anyUser(r);
        if (u == null) return J.o("code", 401, "message", "请先登录", "data", null);
        List<Map<String, Object>> ps = projects(u);
        switch (p) {
            case "project/list": return apiOk(ps);
            case "project/save": {
                if (r.p("name").isBlank()) return J.o("code", 400, "message", "名称不能为空", "data", null);
                long id = nextId();
                ps.add(J.o("id", id, "name", r.p("name").trim(), "category", r.p("category"), "sub_category", r.p("sub_category"), "rike_count", 0,
                        "buildings", new ArrayList<>(List.of(J.o("id", nextId(), "project_id", id, "category", "阳宅", "name", "默认", "record_count", 0, "rike_count", 0)))));
                return apiOk(J.o("id", id));
            }
            case "project/delete": {
                for (Map<String, Object> x : ps)
                    if (num(x.get("id")).equals(r.p("id"))) {
                        if ("默认".equals(x.get("name"))) return J.o("code", 409, "message", "默认项目不能删除", "data", null);
                        ps.remove(x);
                        return apiOk(J.o("id", r.l("id", 0)));
                    }
                return J.o("code", 404, "message", "项目不存在", "data", null);
            }
            case "building/save", "building/list", "building/delete": {
                for (Map<String, Object> x : ps) {
                    @SuppressWarnings("unchecked") List<Map<String, Object>> bs = (List<Map<String, Object>>) x.get("buildings");
                    if (p.equals("building/delete")) {
                        for (Map<String, Object> b : bs) if (num(b.get("id")).equals(r.p("id"))) {
                            if (bs.size() == 1) return J.o("code", 409, "message", "项目至少保留一个建筑", "data", null);
                            bs.remove(b);
                            return apiOk(J.o("id", r.l("id", 0)));
                        }
                    } else if (num(x.get("id")).equals(r.p("project_id"))) {
                        if (p.equals("building/list")) return apiOk(bs);
                        if (r.p("name").isBlank()) return J.o("code", 400, "message", "名称不能为空", "data", null);
                        long id = nextId();
                        bs.add(J.o("id", id, "project_id", r.l("project_id", 0), "category", r.p("category", "阳宅"), "name", r.p("name").trim(), "record_count", 0, "rike_count", 0));
                        return apiOk(J.o("id", id));
                    }
                }
                return J.o("code", 404, "message", "不存在", "data", null);
            }
            default: return null;
        }
    }

    // ---- test-only admin endpoints (/__stub/...) ----

    static synchronized Object admin(Req r, String p) {
        User u = r.p("userId").isEmpty() ? byPhone(r.p("phone")) : USERS.get(r.p("userId"));
        switch (p) {
            case "sms": {
                String[] s = SMS.get(r.p("phone"));
                return s == null ? err(404, "no code") : ok(J.o("code", s[0], "scene", s[1]));
            }
            case "vip": {
                if (u == null) return err(404, "no user");
                String type = r.p("type", "ORDINARY");
                u.level = type;
                u.vipUntil = type.equals("REGISTER") ? 0 : System.currentTimeMillis() + r.l("days", 30) * 86400_000L;
                if (u.vipUntil > 0) msg(u, "member", "会员已开通", plan(type)[1] + "有效期至" + fmt(u.vipUntil));
                return ok(vipBean(u));
            }
            case "paid": {
                for (User x : USERS.values()) {
                    Map<String, Object> o = order(x, r.p("no"), "no");
                    if (o != null && "TOPAY".equals(o.get("status"))) {
                        o.put("status", "SERVICE"); o.put("successTime", now());
                        for (Object[] m : MEALS) if (String.valueOf(m[0]).equals(o.get("mealId"))) {
                            long base = Math.max(System.currentTimeMillis(), x.vipUntil);
                            x.level = (String) m[3];
                            x.vipUntil = base + ((int) m[5]) * (m[6].equals("YEAR") ? 365L : 30L) * 86400_000L;
                            msg(x, "member", "会员已开通", m[2] + "有效期至" + fmt(x.vipUntil));
                        }
                        return ok(o);
                    }
                }
                return Extra.markPaid(r.p("no")) ? ok(null) : err(404, "no unpaid order " + r.p("no"));
            }
            case "ship": {
                Map<String, Object> lg = Extra.ship(r.p("order"));
                return lg == null ? err(404, "no paid unshipped order " + r.p("order")) : ok(lg);
            }
            case "expire": {
                if (r.p("accessToken").isEmpty()) ACCESS.values().forEach(a -> a[1] = 0L); else if (ACCESS.containsKey(r.p("accessToken"))) ACCESS.get(r.p("accessToken"))[1] = 0L;
                if (r.q.containsKey("ttlSeconds")) accessTtl = r.l("ttlSeconds", 7200) * 1000;
                return ok(null);
            }
            case "coupon": {
                if (u == null) return err(404, "no user");
                u.coupons.add(J.o("couponId", (int) nextId(), "discount", Double.parseDouble(r.p("discount", "0.9")), "scope", "vip", "scopeLabel", "择日会员",
                        "name", "", "validTo", fmt(System.currentTimeMillis() + 30 * 86400_000L)));
                return ok(u.coupons);
            }
            case "add": return Extra.seed(r);
            case "promoter": return Dist.promoter(u, r);
            case "release": {
                // no version: withdraw the release
                release = r.p("version").isEmpty() ? null : J.o("id", 2, "versionCode", r.l("versionCode", 0), "version", r.p("version"),
                        "upgrade", 1, "forceUpgrade", r.l("force", 0), "needRemind", 1, "upgradeLog", r.p("log"), "channel", "", "url", "",
                        "status", "", "extra", "", "stores", J.a());
                return ok(release);
            }
            default: return null;
        }
    }
}
