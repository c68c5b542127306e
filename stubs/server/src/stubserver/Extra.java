// Stands in for the side services: customer service, video tutorials, AI text parsing, analytics, shop/mall, 三才 membership (the invite programme is in Dist.java).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Req;
import stubserver.Zr.User;

final class Extra {
    static final Map<String, List<Map<String, Object>>> CS = new HashMap<>();
    static final List<Map<String, Object>> COLUMNS = new ArrayList<>(), VIDEOS = new ArrayList<>(), PRODUCTS = new ArrayList<>(), COMMENTS = new ArrayList<>();
    static final Map<String, Map<String, Object>> MALL = new HashMap<>(), LP_ORDERS = new LinkedHashMap<>();
    static long tracked;

    static Map<String, Object> res(int code, String msg, Object data) { return J.o("code", code, "message", msg, "msg", msg, "data", data); }
    static Map<String, Object> ok(Object data) { return res(200, "ok", data); }

    // ---- AI parse (api.host.example/zeriapi/zr/ai/parse) ----

    static final String[][] AI_ITEMS = {{"生活类", "搬家,开市,交易,出行,会友,上官赴任,安香火,祭祀,祈福,剃头,安碓磨,穿井开池"},
            {"嫁娶类", "纳采提亲,订婚请期,结婚领证,合帐裁衣,梳洗冠笄,安子孙床,嫁娶"},
            {"营建类", "伐木架马,避宅出火,破屋拆卸,新址动土,旧址动土,起基行墙,定磉竖柱,上樑封顶,入宅归火,安门安铃坐向,安门安铃方位,天井放水,修厨作灶坐向,修厨作灶方位,修方坐向,修方方位"},
            {"安葬类", "入殓,成除服,建醮,启攒火化,移柩,破土,安葬,谢土圆坟,开生基,竖碑,修坟坐向,修坟方位,合寿木"}};

    static Object ai(Req r) {
        String text = r.p("text");
        if (text.isBlank()) return J.o("code", 1, "msg", "内容为空");
        String item = "", cat = "";
        for (String[] c : AI_ITEMS) for (String it : c[1].split(",")) {
            String key = it.length() > 2 && !text.contains(it) ? it.substring(0, 2) : it;
            if (text.contains(key) && key.length() > item.length()) { item = it; cat = c[0]; }
        }
        if (item.isEmpty()) return J.o("code", 1, "msg", "没认出是哪一类用事，换个说法再试试");
        Map<String, Object> p = J.o("item", item, "cat", cat);
        Matcher m = Pattern.compile("(\\d{4})[-年./](\\d{1,2})[-月./](\\d{1,2})").matcher(text);
        List<String> dates = new ArrayList<>();
        StringBuilder rest = new StringBuilder(text);
        Pattern hour = Pattern.compile("日?(凌晨|早上|上午|中午|下午|晚上)?(\\d{1,2})[点时:：]((\\d{1,2})分?)?");
        while (m.find()) {
            // a date with its hour beside 男/乾, 女/坤 or 馈主 is that person's birth time
            String[] before = text.substring(Math.max(0, m.start() - 4), m.start()).split("[，,。；; ]", -1);
            String who = before[before.length - 1];
            String key = who.contains("男") || who.contains("乾") ? "qianming" : who.contains("女") || who.contains("坤") ? "kunming" : who.contains("馈主") ? "kuizhu" : null;
            Matcher h = hour.matcher(text).region(m.end(), text.length());
            int end = m.end(), mo = Integer.parseInt(m.group(2)), d = Integer.parseInt(m.group(3));
            if (key != null && h.lookingAt()) {
                int hh = Integer.parseInt(h.group(2));
                if (h.group(1) != null && List.of("中午", "下午", "晚上").contains(h.group(1)) && hh < 12) hh += 12;
                p.put(key + "_solar", String.format("%s年%02d月%02d日 %02d时%02d分", m.group(1), mo, d, hh, h.group(4) == null ? 0 : Integer.parseInt(h.group(4))));
                p.put(key, m.group(1));
                end = h.end();
            } else dates.add(String.format("%s-%02d-%02d", m.group(1), mo, d));
            for (int i = m.start(); i < end; i++) rest.setCharAt(i, ' ');
        }
        if (!dates.isEmpty()) { p.put("start", dates.get(0)); p.put("end", dates.size() > 1 ? dates.get(1) : Cal.ymdStr(Cal.jdn(Integer.parseInt(dates.get(0).substring(0, 4)), Integer.parseInt(dates.get(0).substring(5, 7)), Integer.parseInt(dates.get(0).substring(8))) + 30)); }
        List<String> years = new ArrayList<>();
        Matcher y = Pattern.compile("(19\\d{2}|20\\d{2}|2100)(年)?(生)?(.{0,2})").matcher(rest);
        while (y.find()) {
            String near = rest.substring(Math.max(0, y.start() - 2), y.start()) + y.group(4).split("[，,、；; ]", -1)[0];
            if (near.contains("男") || near.contains("乾")) p.put("qianming", y.group(1));
            else if (near.contains("女") || near.contains("坤")) p.put("kunming", y.group(1));
            else years.add(y.group(1));
        }
        if (text.contains("仙命") && !years.isEmpty()) p.put("xianming", years.remove(0));
        if (!years.isEmpty()) { p.put("zhushi", years); p.put("kuizhu", years.get(0)); p.put("shouxing", years.get(0)); }
        Matcher s = Pattern.compile("坐([" + Day.SHAN + "])|([" + Day.SHAN + "])山([" + Day.SHAN + "])向").matcher(text);
        if (s.find()) {
            String shan = s.group(1) == null ? s.group(2) + "山" + s.group(3) + "向" : s.group(1) + "山" + Day.SHAN.charAt((Day.SHAN.indexOf(s.group(1)) + 12) % 24) + "向";
            p.put("zuoxiang", shan); p.put("zhaixiang", shan);
        }
        Matcher f = Pattern.compile("(东南|东北|西南|西北|正东|正南|正西|正北|东|南|西|北)").matcher(text);
        if (f.find()) p.put("fangwei", f.group(1).replace("正", ""));
        return J.o("code", 0, "msg", "ok", "parsed", p);
    }

    // ---- /api.php/... (customer service, shop, mall, invite programme) ----

    static synchronized Object php(Req r, String path) {
        if (path.startsWith("Support/")) return cs(r, path.substring(8));
        if (path.startsWith("shop/")) return shop(r, path.substring(5));
        if (path.startsWith("Mall/") || path.startsWith("Coupon/")) return mall(r, path);
        if (path.startsWith("Dist/")) return Dist.handle(r, path.substring(5));
        return null;
    }

    static Object cs(Req r, String op) {
        User u = Zr.anyUser(r);
        if (u == null) return J.o("code", 0, "msg", "请先登录");
        List<Map<String, Object>> l = CS.computeIfAbsent(r.host + "|" + u.id, k -> new ArrayList<>());
        switch (op) {
            case "messages": {
                long since = r.l("since", 0);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : l) if ((long) m.get("id") > since) { out.add(m); m.put("read", true); }
                return J.o("code", 1, "msg", "ok", "data", J.o("messages", out));
            }
            case "unread": {
                int n = 0;
                for (Map<String, Object> m : l) if (!"u2c".equals(m.get("direction")) && !Boolean.TRUE.equals(m.get("read"))) n++;
                return J.o("code", 1, "msg", "ok", "data", J.o("unread", n));
            }
            case "send": {
                if (r.p("content").isBlank()) return J.o("code", 0, "msg", "内容不能为空");
                long id = Zr.nextId();
                l.add(J.o("id", id, "direction", "u2c", "sender_name", u.nick, "content", r.p("content"), "created_time", System.currentTimeMillis() / 1000, "source", r.p("source")));
                return J.o("code", 1, "msg", "ok", "data", J.o("msg_id", id));
            }
            case "config": return J.o("code", 1, "msg", "ok", "data", J.o("enabled", true, "name", u.nick));
            default: return null;
        }
    }

    static Map<String, Object> shopOk(Object data) { return J.o("code", 200, "status", "success", "message", "ok", "data", data); }

    static Object shop(Req r, String op) {
        switch (op) {
            case "category", "search": {
                String kw = r.p("kw"), cat = r.p("cat");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> p : PRODUCTS)
                    if (op.equals("search") ? String.valueOf(p.get("title")).contains(kw) || String.valueOf(p.get("summary")).contains(kw)
                            : cat.isEmpty() || cat.equals("0") || cat.equals(String.valueOf(p.get("cate_id")))) l.add(p);
                if (r.p("sort").contains("price")) l.sort((a, b) -> Double.compare(((Number) a.get("price")).doubleValue(), ((Number) b.get("price")).doubleValue()));
                int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("page_size", 20)), from = Math.min(l.size(), (page - 1) * size);
                return shopOk(J.o("list", l.subList(from, Math.min(l.size(), from + size)), "subs", J.a(), "total", l.size(), "page", page,
                        "page_size", size, "total_page", Math.max(1, (l.size() + size - 1) / size)));
            }
            case "home": {
                List<Object> cats = new ArrayList<>(), seen = new ArrayList<>();
                List<Map<String, Object>> featured = new ArrayList<>(PRODUCTS);
                featured.sort((a, b) -> Integer.compare(((Number) b.getOrDefault("sales", 0)).intValue(), ((Number) a.getOrDefault("sales", 0)).intValue()));
                for (Map<String, Object> p : featured)
                    if (p.get("cate_name") != null && !seen.contains(p.get("cate_id"))) { seen.add(p.get("cate_id")); cats.add(J.o("id", p.get("cate_id"), "name", p.get("cate_name"))); }
                return shopOk(J.o("banners", J.a(), "categories", cats, "featured", featured));
            }
            case "product": {
                Map<String, Object> p = product(r.i("id", 0));
                if (p == null) return J.o("code", 404, "status", "error", "message", "商品不存在", "data", null);
                Map<String, Object> d = new LinkedHashMap<>(p);
                d.putIfAbsent("images", p.get("thumbnail") == null ? J.a() : J.a(p.get("thumbnail")));
                return shopOk(d);
            }
            default: return null;
        }
    }

    static Map<String, Object> product(int id) { for (Map<String, Object> p : PRODUCTS) if (((Number) p.get("id")).intValue() == id) return p; return null; }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> st, String k) { return (List<Map<String, Object>>) st.computeIfAbsent(k, x -> new ArrayList<>()); }

    static Map<String, Object> find(List<Map<String, Object>> l, String k, String v) { for (Map<String, Object> m : l) if (String.valueOf(m.get(k)).equals(v)) return m; return null; }

    @SuppressWarnings("unchecked")
    static Object mall(Req r, String op) {
        User u = Zr.anyUser(r);
        if (u == null) return res(401, "请先登录", null);
        Map<String, Object> st = MALL.computeIfAbsent(u.id, k -> new HashMap<>());
        List<Map<String, Object>> cart = list(st, "cart"), addr = list(st, "addr"), orders = list(st, "orders"),
                coupons = list(st, "coupons"), invoices = list(st, "invoices");
        Map<String, Object> o = find(orders, "order_id", r.p("id", r.p("order_id")));
        switch (op) {
            case "Mall/cartList": { int n = 0; for (Map<String, Object> c : cart) n += (int) c.get("num"); return ok(J.o("list", cart, "total_num", n)); }
            case "Mall/cartAdd": {
                Map<String, Object> p = product(r.i("hid", 0));
                if (p == null) return res(404, "商品不存在", null);
                int num = Math.max(1, r.i("num", 1));
                Map<String, Object> sku = p;
                for (Object k : p.get("skus") instanceof List<?> l ? l : List.of()) if (k instanceof Map<?, ?> m && String.valueOf(m.get("id")).equals(r.p("model_id"))) sku = (Map<String, Object>) m;
                Map<String, Object> c = null;
                for (Map<String, Object> x : cart) if (String.valueOf(x.get("hid")).equals(r.p("hid")) && String.valueOf(x.get("model_id")).equals(r.p("model_id", "0"))) c = x;
                if (c == null) { c = J.o("cart_id", (int) Zr.nextId(), "hid", p.get("id"), "model_id", r.i("model_id", 0), "model_name", sku == p ? "" : sku.get("name"), "title", p.get("title"),
                        "thumbnail", p.get("thumbnail"), "price", sku.get("price"), "market_price", p.get("market_price"), "unit", p.get("unit"), "num", 0,
                        "stock", ((Number) sku.getOrDefault("stock", 0)).intValue(), "freight", ((Number) p.getOrDefault("freight", 0)).doubleValue()); cart.add(c); }
                if ((int) c.get("num") + num > (int) c.get("stock")) return res(400, "库存不足", null);
                c.put("num", (int) c.get("num") + num);
                c.put("subtotal", String.format("%.2f", ((Number) c.get("price")).doubleValue() * (int) c.get("num")));
                return ok(J.o("cart_count", cart.size(), "removed", 0, "id", c.get("cart_id")));
            }
            case "Mall/cartUpdate": {
                Map<String, Object> c = find(cart, "cart_id", r.p("cart_id"));
                if (c == null) return res(404, "商品不在购物车", null);
                if (r.i("num", 0) < 1 || r.i("num", 0) > (int) c.get("stock")) return res(400, "库存不足", null);
                c.put("num", r.i("num", 0));
                c.put("subtotal", String.format("%.2f", ((Number) c.get("price")).doubleValue() * (int) c.get("num")));
                return ok(null);
            }
            case "Mall/cartRemove": {
                List<String> ids = List.of(r.p("cart_ids").split(","));
                int before = cart.size();
                cart.removeIf(c -> ids.contains(String.valueOf(c.get("cart_id"))));
                return ok(J.o("cart_count", cart.size(), "removed", before - cart.size()));
            }
            case "Mall/addressList": return ok(addr);
            case "Mall/addressSave": {
                if (r.p("name").isBlank() || !r.p("tel").matches("1\\d{10}") || r.p("address").isBlank()) return res(400, "请填写完整的收货信息", null);
                Map<String, Object> a = find(addr, "id", r.p("id"));
                if (a == null) { a = J.o("id", (int) Zr.nextId()); addr.add(a); }
                for (String k : new String[]{"name", "tel", "province", "city", "county", "address"}) a.put(k, r.p(k));
                boolean def = List.of("1", "true").contains(r.p("is_default")) || addr.size() == 1;
                if (def) for (Map<String, Object> x : addr) x.put("is_default", false);
                a.put("is_default", def);
                return ok(J.o("id", a.get("id")));
            }
            case "Mall/addressDelete": return addr.removeIf(a -> String.valueOf(a.get("id")).equals(r.p("id"))) ? ok(null) : res(404, "地址不存在", null);
            case "Mall/addressSetDefault": {
                Map<String, Object> a = find(addr, "id", r.p("id"));
                if (a == null) return res(404, "地址不存在", null);
                for (Map<String, Object> x : addr) x.put("is_default", x == a);
                return ok(null);
            }
            case "Mall/coupons": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> c : coupons) if ("available".equals(c.get("status")) && List.of("mall", "all").contains(c.get("scope"))) l.add(c);
                return ok(J.o("coupons", l));
            }
            case "Coupon/mine": return ok(coupons);
            case "Coupon/redeem": return J.o("code", 0, "message", "兑换码无效", "data", null);
            case "Mall/orderCreate": {
                Map<String, Object> a = find(addr, "id", r.p("address_id"));
                if (a == null) return res(400, "请选择收货地址", null);
                List<Map<String, Object>> items = new ArrayList<>();
                List<String> ids = r.p("cart_ids").isBlank() ? null : List.of(r.p("cart_ids").split(","));
                for (Map<String, Object> c : cart) if (ids == null || ids.contains(String.valueOf(c.get("cart_id")))) items.add(c);
                if (items.isEmpty()) return res(400, "购物车为空", null);
                Map<String, Object> coupon = find(coupons, "couponId", r.p("coupon_id"));
                if (coupon != null && !"available".equals(coupon.get("status"))) return res(400, "优惠券不可用", null);
                double total = 0, freight = 0;
                List<Object> its = new ArrayList<>();
                for (Map<String, Object> c : items) {
                    total += ((Number) c.get("price")).doubleValue() * (int) c.get("num");
                    freight = Math.max(freight, ((Number) c.get("freight")).doubleValue());
                    its.add(J.o("hid", c.get("hid"), "model_id", c.get("model_id"), "title", c.get("title"), "thumbnail", c.get("thumbnail"), "model_name", c.get("model_name"), "unit", c.get("unit"), "price", c.get("price"), "num", c.get("num")));
                }
                cart.removeAll(items);
                double deduct = coupon == null ? 0 : Math.round(total * 100 - Math.round(total * 100 * ((Number) coupon.get("discount")).doubleValue())) / 100.0;
                if (coupon != null) coupon.put("status", "used");
                int id = (int) Zr.nextId();
                String no = "M" + System.currentTimeMillis() + id, t = String.format("%.2f", total), pay = String.format("%.2f", total - deduct + freight);
                o = J.o("order_id", id, "no", no, "pay_urls", J.o("alipay", "", "wechat", ""), "statu", 1, "statu_text", "待付款", "shipped", false, "pay_statu", 0,
                        "total_price", t, "pay_price", pay, "freight", String.format("%.2f", freight), "coupon_deduct", String.format("%.2f", deduct), "order_time", System.currentTimeMillis() / 1000, "order_note", r.p("order_note"),
                        "can_comment", false, "commented", false, "can_cancel_refund", false, "can_return_ship", false, "address", a, "items", its,
                        "refund_address", "", "refund_reject_reason", "", "logistics", J.o());
                orders.add(0, o);
                return ok(J.o("order_id", id, "no", no, "freight", o.get("freight"), "total_price", t, "coupon_deduct", o.get("coupon_deduct"), "pay_price", pay, "need_pay", true, "pay_params", null, "pay_urls", o.get("pay_urls")));
            }
            case "Mall/orderList": {
                List<Object> l = new ArrayList<>();
                List<Integer> want = switch (r.p("status")) {
                    case "unpaid" -> List.of(1); case "undelivered" -> List.of(10, 11); case "delivered" -> List.of(20, 21, 23); case "done" -> List.of(30, 40);
                    default -> null;
                };
                for (Map<String, Object> x : orders) if (want == null || want.contains((Integer) x.get("statu"))) l.add(x);
                int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("page_size", 10)), from = Math.min(l.size(), (page - 1) * size);
                return ok(J.o("list", l.subList(from, Math.min(l.size(), from + size)), "total", l.size(), "page", page, "page_size", size));
            }
            case "Mall/orderDetail": return o == null ? res(404, "订单不存在", null) : ok(o);
            case "Mall/orderTracking": {
                if (o == null) return res(404, "订单不存在", null);
                if (!Boolean.TRUE.equals(o.get("shipped"))) return ok(J.o("order_id", o.get("order_id"), "shipped", false, "com", "", "com_name", "", "nu", "",
                        "query_ok", false, "state", "", "state_text", "未发货", "message", "订单尚未发货", "nodes", J.a()));
                Map<String, Object> lg = (Map<String, Object>) o.get("logistics");
                List<Object> nodes = (List<Object>) o.get("trail");
                return ok(J.o("order_id", o.get("order_id"), "shipped", true, "com", "shunfeng", "com_name", lg.get("company"), "nu", lg.get("no"),
                        "query_ok", true, "state", "TRANSPORT", "state_text", ((Map<?, ?>) nodes.get(0)).get("status"), "message", "", "nodes", nodes));
            }
            case "Mall/orderDelete": {
                if (o == null) return res(404, "订单不存在", null);
                if ((int) o.get("pay_statu") == 1) return res(400, "已支付订单不能删除", null);
                orders.remove(o);
                return ok(null);
            }
            case "Mall/orderRefund": {
                if (o == null) return res(404, "订单不存在", null);
                if ((int) o.get("pay_statu") != 1) return res(400, "订单未支付", null);
                if (!List.of(10, 11, 20, 21, 23).contains((Integer) o.get("statu"))) return res(400, "当前状态不能申请退货", null);
                o.put("statu_before_refund", o.get("statu")); o.put("statu_text_before_refund", o.get("statu_text"));
                o.put("statu", 14); o.put("statu_text", "退货申请中"); o.put("refund_reason", r.p("reason")); o.put("can_cancel_refund", true);
                return ok(null);
            }
            case "Mall/orderRefundCancel": {
                if (o == null) return res(404, "订单不存在", null);
                if (!Boolean.TRUE.equals(o.get("can_cancel_refund"))) return res(400, "没有进行中的退货申请", null);
                o.put("statu", o.remove("statu_before_refund")); o.put("statu_text", o.remove("statu_text_before_refund")); o.put("can_cancel_refund", false);
                return ok(null);
            }
            case "Mall/orderReturnShip": return o == null ? res(404, "订单不存在", null) : res(400, "商家尚未同意退货", null);
            case "Mall/orderConfirmReceive": {
                if (o == null) return res(404, "订单不存在", null);
                if (!List.of(20, 21, 23).contains((Integer) o.get("statu"))) return res(400, "订单未发货", null);
                o.put("statu", 30); o.put("statu_text", "已完成"); o.put("can_comment", true);
                return ok(null);
            }
            case "Mall/orderComment": {
                if (o == null) return res(404, "订单不存在", null);
                if (!Boolean.TRUE.equals(o.get("can_comment"))) return res(400, "订单未完成", null);
                Map<String, Object> c = J.o("star", Math.max(1, Math.min(5, r.i("star", 5))), "time", System.currentTimeMillis() / 1000);
                o.put("can_comment", false); o.put("commented", true); o.put("comment", c);
                for (Object it : (List<?>) o.get("items")) COMMENTS.add(J.o("good_id", ((Map<?, ?>) it).get("hid"), "nick", u.nick, "star", c.get("star"), "time", c.get("time")));
                return ok(null);
            }
            case "Mall/goodComments": {
                List<Map<String, Object>> l = new ArrayList<>();
                int good = 0, stars = 0;
                for (Map<String, Object> c : COMMENTS) if (String.valueOf(c.get("good_id")).equals(r.p("good_id"))) { l.add(0, c); stars += (int) c.get("star"); if ((int) c.get("star") >= 4) good++; }
                int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("page_size", 10)), from = Math.min(l.size(), (page - 1) * size);
                return ok(J.o("summary", J.o("count", l.size(), "good_count", good, "avg_star", l.isEmpty() ? 0 : Math.round(stars * 10.0 / l.size()) / 10.0),
                        "list", l.subList(from, Math.min(l.size(), from + size)), "total", l.size(), "page", page, "page_size", size));
            }
            case "Mall/invoiceApply": {
                if (o == null) return res(404, "订单不存在", null);
                if (find(invoices, "order_no", String.valueOf(o.get("no"))) != null) return res(400, "该订单已申请过发票", null);
                if (r.p("title").isBlank()) return res(400, "请填写发票抬头", null);
                invoices.add(0, J.o("id", (int) Zr.nextId(), "order_no", o.get("no"), "type", r.i("type", 1), "title", r.p("title"), "tax_no", r.p("tax_no"), "email", r.p("email"),
                        "amount", o.get("pay_price"), "statu", 0, "pdf_url", "", "time", System.currentTimeMillis() / 1000));
                return ok(null);
            }
            case "Mall/invoiceList": return ok(J.o("list", invoices));
            case "Mall/invoiceOrders": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> x : orders)
                    if ((int) x.get("pay_statu") == 1 && (int) x.get("statu") != 15 && find(invoices, "order_no", String.valueOf(x.get("no"))) == null)
                        l.add(J.o("order_id", x.get("order_id"), "no", x.get("no"), "title", ((Map<?, ?>) ((List<?>) x.get("items")).get(0)).get("title"), "pay_price", x.get("pay_price"), "order_time", x.get("order_time")));
                return ok(J.o("list", l));
            }
            default: return null;
        }
    }

    // ---- /luopanapi/... (archive, analytics, mall pay, 三才 membership) ----

    static synchronized Object luopan(Req r, String path) {
        if (path.startsWith("project/") || path.startsWith("building/")) return Zr.proj(r, path);
        if (path.equals("track/collect")) {
            Object ev = r.p("events").isBlank() ? null : J.parse(r.p("events"));
            if (!(ev instanceof List<?> l)) return res(400, "events 不是数组", null);
            tracked += l.size();
            return ok(J.o("accepted", l.size()));
        }
        if (path.equals("mall/order/pay")) {
            User u = Zr.anyUser(r);
            Map<String, Object> o = null;
            if (u != null) o = find(list(MALL.computeIfAbsent(u.id, k -> new HashMap<>()), "orders"), "order_id", r.p("order_id"));
            if (o == null) return res(404, "订单不存在", null);
            if ((int) o.get("pay_statu") == 1) return res(400, "订单已支付", null);
            int fen = (int) Math.round(Double.parseDouble((String) o.get("pay_price")) * 100);
            return ok(J.o("order_id", o.get("order_id"), "no", o.get("no"), "channel", r.p("channel"), "amount_fen", fen, "pay_params", payParams(r.p("appid"), String.valueOf(o.get("no")))));
        }
        if (path.equals("membership/config")) return ok(J.o("version", 1, "plans", J.a(J.o("sku", "sancai_year", "level", "GOLDEN", "name", "三才通用年卡",
                "apps", J.a("zeri", "luopan", "guoxue"), "priceFen", 39800, "priceIosFen", 39800, "durationDays", 365, "recommended", true))));
        if (path.equals("membership/order")) {
            User u = Zr.anyUser(r);
            if (u == null) return res(401, "请先登录", null);
            if (!r.p("sku").equals("sancai_year")) return res(400, "套餐不存在", null);
            String no = "LP" + System.currentTimeMillis() + Zr.nextId();
            LP_ORDERS.put(no, J.o("orderId", no, "status", "unpaid", "uid", u.id));
            return ok(J.o("orderId", no, "channel", r.p("channel"), "amountFen", 39800, "payParams", payParams(r.p("appid"), no)));
        }
        if (path.startsWith("membership/order/")) {
            Map<String, Object> o = LP_ORDERS.get(path.substring(17));
            return o == null ? res(404, "订单不存在", null) : ok(J.o("orderId", o.get("orderId"), "status", o.get("status")));
        }
        return null;
    }

    static Map<String, Object> payParams(String appid, String no) {
        long ts = System.currentTimeMillis() / 1000;
        // The WeChat sign and nonce here come from Java string hashes of the order number and
        // timestamp, and the Alipay value holds only out_trade_no. Real WeChat Pay and Alipay app
        // payment parameters are signed with the merchant's key, so a real payment SDK cannot
        // complete a payment with these.
        return J.o("alipay", "out_trade_no=" + no, "wechat", J.o("appId", appid, "partnerId", "stub", "prepayId", "prepay_" + no, "packageValue", "Sign=WXPay",
                "nonceStr", Long.toHexString(ts * 31 + no.hashCode()), "timeStamp", String.valueOf(ts), "sign", Integer.toHexString((no + ts).hashCode())));
    }

    /** Test-only: an order id/no paid by the test itself. */
    static synchronized boolean markPaid(String no) {
        Map<String, Object> lp = LP_ORDERS.get(no);
        if (lp != null && "unpaid".equals(lp.get("status"))) {
            lp.put("status", "paid");
            User u = Zr.USERS.get((String) lp.get("uid"));
            if (u != null) { u.level = "GOLDEN"; u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + 365 * 86400_000L; }
            return true;
        }
        for (Map<String, Object> st : MALL.values()) {
            Map<String, Object> o = find(list(st, "orders"), "no", no);
            if (o != null && (int) o.get("pay_statu") == 0) { o.put("pay_statu", 1); o.put("statu", 10); o.put("statu_text", "待发货"); return true; }
        }
        return false;
    }

    /** Test-only: ships a paid order (待发货 → 待收货) with a tracking number and a trail toward its address, newest node first. */
    static synchronized Map<String, Object> ship(String no) {
        for (Map<String, Object> st : MALL.values()) {
            Map<String, Object> o = find(list(st, "orders"), "no", no);
            if (o == null || (int) o.get("statu") != 10) continue;
            Map<?, ?> a = (Map<?, ?>) o.get("address");
            long now = System.currentTimeMillis();
            String nu = "SF" + (now / 1000) + Zr.nextId();
            o.put("trail", J.a(J.o("status", "派送中", "time", Zr.fmt(now), "context", "快件正在派送至" + a.get("county") + a.get("address"), "location", a.get("city"), "status_code", "5"),
                    J.o("status", "运输中", "time", Zr.fmt(now - 3 * 3600_000L), "context", "快件已发往" + a.get("city"), "location", a.get("province"), "status_code", "0"),
                    J.o("status", "已揽收", "time", Zr.fmt(now - 6 * 3600_000L), "context", "商家已发货，快递员已揽收", "location", "", "status_code", "1")));
            Map<String, Object> lg = J.o("company", "顺丰速运", "no", nu, "time", Zr.fmt(now - 6 * 3600_000L));
            o.put("logistics", lg); o.put("statu", 20); o.put("statu_text", "待收货"); o.put("shipped", true);
            return lg;
        }
        return null;
    }

    // ---- video tutorials (www.openvideo-host.example/openvideo/...) ----

    static synchronized Object video(Req r, String op) {
        switch (op) {
            case "api_columns": {
                List<Object> cols = new ArrayList<>();
                for (Map<String, Object> c : COLUMNS) {
                    int n = 0;
                    for (Map<String, Object> v : VIDEOS) if (String.valueOf(v.get("cate_id")).equals(String.valueOf(c.get("id")))) n++;
                    c.put("video_count", n);
                    cols.add(c);
                }
                return J.o("code", 0, "msg", "ok", "data", J.o("root", r.i("root", 8), "columns", cols));
            }
            case "api_videos": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> v : VIDEOS) if (r.i("cate", 0) == 0 || String.valueOf(r.i("cate", 0)).equals(String.valueOf(v.get("cate_id")))) l.add(v);
                int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("size", 20)), from = Math.min(l.size(), (page - 1) * size);
                return J.o("code", 0, "msg", "ok", "data", J.o("list", l.subList(from, Math.min(l.size(), from + size)), "total", l.size(), "page", page, "size", size));
            }
            case "api_video": {
                Map<String, Object> v = find(VIDEOS, "id", r.p("id"));
                if (v == null) return J.o("code", 404, "msg", "视频不存在", "data", null);
                v.put("views", ((Number) v.getOrDefault("views", 0)).intValue() + 1);
                return J.o("code", 0, "msg", "ok", "data", v);
            }
            default: return null;
        }
    }

    /** Test-only catalogue/feeds: POST /__stub/add?kind=video|column|product|cs with a JSON object (cs: phone, content). */
    @SuppressWarnings("unchecked")
    static synchronized Object seed(Req r) {
        Map<String, Object> o = r.json instanceof Map<?, ?> m ? new LinkedHashMap<>((Map<String, Object>) m) : new LinkedHashMap<>(r.q);
        o.remove("kind");
        o.putIfAbsent("id", (int) Zr.nextId());
        switch (r.p("kind")) {
            case "column" -> COLUMNS.add(o);
            case "video" -> VIDEOS.add(o);
            case "product" -> { for (String k : new String[]{"summary", "thumbnail", "unit"}) o.putIfAbsent(k, ""); PRODUCTS.add(o); }
            case "coupon" -> {
                User u = Zr.byPhone(String.valueOf(o.remove("phone")));
                if (u == null) return Zr.err(404, "no user");
                o.put("couponId", o.remove("id")); o.putIfAbsent("scope", "mall"); o.putIfAbsent("status", "available"); o.put("createdAt", Zr.now());
                list(MALL.computeIfAbsent(u.id, k -> new HashMap<>()), "coupons").add(o);
            }
            case "cs" -> {
                User u = Zr.byPhone(String.valueOf(o.get("phone")));
                if (u == null) return Zr.err(404, "no user");
                for (String host : new String[]{"www.service-host.example", "www.shop.example"})
                    CS.computeIfAbsent(host + "|" + u.id, k -> new ArrayList<>()).add(J.o("id", Zr.nextId(), "direction", "c2u", "sender_name", "客服", "content", o.get("content"), "created_time", System.currentTimeMillis() / 1000));
            }
            default -> { return Zr.err(400, "unknown kind"); }
        }
        return Zr.ok(o);
    }
}
