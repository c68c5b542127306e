// Stands in for the invite programme service (/api.php/Dist/...): invite codes, bindings, team, rewards from friends' paid VIP orders, payee, withdrawals.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import stubserver.StubServer.Req;
import stubserver.Zr.User;

final class Dist {
    static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    static final int BIND_DAYS = 7, PAGE = 20;
    static final long MIN_CENT = 10000;
    static final Map<String, Map<String, Object>> BINDS = new HashMap<>();      // invitee uid → {by, at, via, app}
    static final Map<String, Map<String, Object>> PROMOTERS = new HashMap<>();  // signed promoter uid → {rate_pct, freeze_days}
    static final Map<String, Map<String, String>> PAYEES = new HashMap<>();
    static final Map<String, List<Map<String, Object>>> WITHDRAWS = new HashMap<>();
    static final Set<String> SKIPPED = new HashSet<>();

    static Map<String, Object> res(int code, String msg, Object data) { return Extra.res(code, msg, data); }

    /** A user's 6-letter code: the numeric id in base 32 over the code alphabet. */
    static String code(String uid) {
        long n = Long.parseLong(uid);
        char[] c = new char[6];
        for (int i = 5; i >= 0; i--, n >>= 5) c[i] = ALPHABET.charAt((int) (n & 31));
        return new String(c);
    }

    static User byCode(String code) {
        String c = code.trim().toUpperCase();
        if (!c.matches("[" + ALPHABET + "]{6}")) return null;
        long n = 0;
        for (char ch : c.toCharArray()) n = n * 32 + ALPHABET.indexOf(ch);
        return Zr.USERS.get(String.valueOf(n));
    }

    /** Friends see only the first character of a nickname. */
    static String mask(String nick) { return nick.isEmpty() ? "*" : nick.substring(0, 1) + "**"; }

    static String month(long sec) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(sec * 1000);
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** When a VIP order was paid (seconds), or -1 while unpaid. */
    static long paidAt(Map<String, Object> o) {
        if (!List.of("PAID", "SERVICE", "CHECKING").contains(String.valueOf(o.get("status")))) return -1;
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(o.get("successTime"))).getTime() / 1000; }
        catch (ParseException e) { return -1; }
    }

    static List<String> invitees(User u) {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : BINDS.entrySet()) if (u.id.equals(e.getValue().get("by"))) l.add(e.getKey());
        l.sort(Comparator.comparingLong((String id) -> (long) BINDS.get(id).get("at")).reversed());
        return l;
    }

    /** One cash line per VIP order a friend paid after binding; only signed promoters earn, at their rate, frozen for their freeze days. */
    static List<Map<String, Object>> rewards(User u, String friend) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> pr = PROMOTERS.get(u.id);
        if (pr == null) return out;
        double rate = (double) pr.get("rate_pct");
        long freeze = (int) pr.get("freeze_days") * 86400L;
        for (String id : invitees(u)) {
            User f = Zr.USERS.get(id);
            if (f == null || friend != null && !friend.equals(id)) continue;
            for (Map<String, Object> o : new ArrayList<>(f.orders)) {
                long at = paidAt(o);
                if (at < (long) BINDS.get(id).get("at")) continue;
                long pay = Math.round(Double.parseDouble(String.valueOf(o.get("realPayPrice"))) * 100);
                out.add(J.o("id", o.get("id"), "buyer", mask(f.nick), "bucket", "zeri", "ios", false, "pay_cent", pay, "base_cent", pay,
                        "rate_pct", rate, "kind", "cash", "amount", Math.round(pay * rate / 100), "reversed", 0,
                        "status", now() < at + freeze ? "frozen" : "settled", "paid_at", at, "frozen_until", at + freeze));
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> (long) m.get("paid_at")).reversed());
        return out;
    }

    static long sum(List<Map<String, Object>> l, String key, String status) {
        long s = 0;
        for (Map<String, Object> m : l) if (status == null || status.equals(m.get("status"))) s += ((Number) m.get(key)).longValue();
        return s;
    }

    /** Settled rewards less every withdrawal not rejected. */
    static long withdrawable(User u, List<Map<String, Object>> wd) {
        long out = 0;
        for (Map<String, Object> w : wd) if (!"rejected".equals(w.get("status"))) out += (long) w.get("amount_cent");
        return sum(rewards(u, null), "amount", "settled") - out;
    }

    static boolean monthUsed(List<Map<String, Object>> wd) {
        for (Map<String, Object> w : wd) if (month(now()).equals(w.get("month")) && !"rejected".equals(w.get("status"))) return true;
        return false;
    }

    /** Individual income tax withheld on labour remuneration, in cents. */
    static long tax(long cent) {
        if (cent <= 80000) return 0;
        long base = cent <= 400000 ? cent - 80000 : cent * 4 / 5;
        return base <= 2000000 ? base / 5 : base <= 5000000 ? base * 3 / 10 - 200000 : base * 2 / 5 - 700000;
    }

    /** Why this amount cannot be withdrawn now, or "". */
    static String blocked(User u, long amount, long available, List<Map<String, Object>> wd) {
        if (!PROMOTERS.containsKey(u.id)) return "签约推广员才能提现";
        if (!PAYEES.containsKey(u.id)) return "请先填写收款信息";
        if (monthUsed(wd)) return "本月已申请过提现";
        if (amount < MIN_CENT) return "满 100 元才能提现";
        if (amount > available) return "可提现余额不足";
        return "";
    }

    static Map<String, Object> page(List<Map<String, Object>> l, int page) {
        int from = Math.min(l.size(), (Math.max(1, page) - 1) * PAGE);
        return J.o("total", l.size(), "list", l.subList(from, Math.min(l.size(), from + PAGE)), "has_more", from + PAGE < l.size());
    }

    static synchronized Object handle(Req r, String op) {
        if (op.equals("config")) return Extra.ok(J.o("enabled", true));
        User u = Zr.anyUser(r);
        if (u == null) return res(401, "请先登录", null);
        List<Map<String, Object>> wd = WITHDRAWS.computeIfAbsent(u.id, k -> new ArrayList<>());
        boolean late = System.currentTimeMillis() - u.created > BIND_DAYS * 86400_000L;
        switch (op) {
            case "inviteState": {
                User inv = byCode(r.p("code"));
                String reason = BINDS.containsKey(u.id) ? "bound" : SKIPPED.contains(u.id) ? "skipped" : late ? "expired" : "";
                return Extra.ok(J.o("show", reason.isEmpty(), "reason", reason, "inviter", inv == null || inv == u ? null : J.o("code", code(inv.id), "name", mask(inv.nick))));
            }
            case "bind": {
                if (r.p("via").equals("device")) return res(404, "该设备没有邀请记录", null);
                User inv = byCode(r.p("code"));
                if (inv == null) return res(400, "邀请码无效", null);
                if (inv == u) return res(400, "不能填写自己的邀请码", null);
                if (BINDS.containsKey(u.id)) return res(400, "已关联邀请人，不可修改", null);
                if (SKIPPED.contains(u.id) || late) return res(400, "已过关联期限", null);
                BINDS.put(u.id, J.o("by", inv.id, "at", now(), "via", r.p("via"), "app", r.p("app")));
                return Extra.ok(null);
            }
            case "inviteSkip": if (!BINDS.containsKey(u.id)) SKIPPED.add(u.id); return Extra.ok(null);
            case "summary": {
                Map<String, Object> pr = PROMOTERS.get(u.id);
                List<Map<String, Object>> rw = rewards(u, null);
                List<String> team = invitees(u);
                int binds = 0, buyers = 0;
                for (String id : team) {
                    if (month((long) BINDS.get(id).get("at")).equals(month(now()))) binds++;
                    for (Map<String, Object> x : rewards(u, id)) if (month((long) x.get("paid_at")).equals(month(now()))) { buyers++; break; }
                }
                long cash = withdrawable(u, wd);
                return Extra.ok(J.o("code", code(u.id), "role", pr == null ? "normal" : "signed", "status", 1, "reward_kind", pr == null ? "points" : "cash",
                        "rate_pct", pr == null ? 0.0 : pr.get("rate_pct"), "cash_cent", cash, "cash_withdrawable_cent", Math.max(0, cash),
                        "cash_frozen_cent", sum(rw, "amount", "frozen"), "cash_total_cent", sum(rw, "amount", null), "points_frozen", 0, "points_total", 0,
                        "points_balance", 0, "invitees", team.size(), "month", J.o("clicks", 0, "installs", 0, "binds", binds, "buyers", buyers),
                        "freeze_days", pr == null ? 7 : pr.get("freeze_days"), "bind_days", BIND_DAYS, "invite_url", "https://www.api-host.example/i/" + code(u.id),
                        "can_withdraw", blocked(u, Math.max(MIN_CENT, cash), cash, wd).isEmpty(), "withdraw_month_used", monthUsed(wd)));
            }
            case "team": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (String id : invitees(u)) {
                    User f = Zr.USERS.get(id);
                    long paid = 0, last = 0;
                    for (Map<String, Object> o : f.orders) {
                        long at = paidAt(o);
                        if (at < (long) BINDS.get(id).get("at")) continue;
                        paid += Math.round(Double.parseDouble(String.valueOf(o.get("realPayPrice"))) * 100);
                        last = Math.max(last, at);
                    }
                    if (r.p("filter").equals("paid") && paid == 0 || r.p("filter").equals("unpaid") && paid > 0) continue;
                    l.add(J.o("name", mask(f.nick), "bound_at", BINDS.get(id).get("at"), "app", BINDS.get(id).get("app"), "paid_cent", paid,
                            "reward", sum(rewards(u, id), "amount", null), "last_paid_at", last));
                }
                return Extra.ok(page(l, r.i("page", 1)));
            }
            case "rewards": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> x : rewards(u, null))
                    if (x.get("kind").equals(r.p("kind", "cash")) && (r.p("month").isEmpty() || month((long) x.get("paid_at")).equals(r.p("month")))) l.add(x);
                return Extra.ok(page(l, r.i("page", 1)));
            }
            case "payee": {
                Map<String, String> p = PAYEES.get(u.id);
                if (p == null) return Extra.ok(J.o("filled", false));
                return Extra.ok(J.o("filled", true, "real_name", p.get("real_name"), "id_card_tail", tail(p.get("id_card")), "bank_name", p.get("bank_name"),
                        "bank_branch", p.get("bank_branch"), "bank_card_tail", tail(p.get("bank_card"))));
            }
            case "payeeSave": {
                if (!r.p("consent").equals("1") || !r.p("sensitive_consent").equals("1")) return res(400, "请先同意收集收款信息", null);
                String name = r.p("real_name").trim();
                if (name.length() < 2 || name.length() > 30) return res(400, "请填写真实姓名", null);
                if (!r.p("id_card").matches("\\d{17}[\\dXx]")) return res(400, "身份证号格式不正确", null);
                if (!r.p("bank_card").matches("\\d{12,19}")) return res(400, "银行卡号格式不正确", null);
                if (r.p("bank_name").isBlank()) return res(400, "请填写开户银行", null);
                Map<String, String> p = new HashMap<>();
                for (String k : new String[]{"real_name", "id_card", "bank_name", "bank_branch", "bank_card"}) p.put(k, r.p(k).trim());
                PAYEES.put(u.id, p);
                return Extra.ok(null);
            }
            case "withdrawPreview", "withdrawApply": {
                long amount = r.l("amount_cent", 0), available = Math.max(0, withdrawable(u, wd)), tax = tax(amount);
                String why = blocked(u, amount, available, wd);
                if (op.equals("withdrawPreview")) return Extra.ok(J.o("can", why.isEmpty(), "reason", why, "available_cent", available, "min_cent", MIN_CENT,
                        "month_used", monthUsed(wd), "amount_cent", amount, "tax_cent", tax, "net_cent", amount - tax));
                if (!why.isEmpty()) return res(400, why, null);
                Map<String, String> p = PAYEES.get(u.id);
                Map<String, Object> w = J.o("no", "W" + System.currentTimeMillis() + Zr.nextId(), "month", month(now()), "amount_cent", amount, "tax_cent", tax,
                        "net_cent", amount - tax, "status", "pending", "status_text", "待审核", "bank_name", p.get("bank_name"), "bank_card_tail", tail(p.get("bank_card")),
                        "apply_at", Zr.now(), "paid_at", null, "reject_reason", null);
                wd.add(0, w);
                return Extra.ok(J.o("no", w.get("no"), "status", "pending", "amount_cent", amount, "tax_cent", tax, "net_cent", amount - tax));
            }
            case "withdraws": return Extra.ok(page(wd, r.i("page", 1)));
            default: return null;
        }
    }

    static String tail(String s) { return s.substring(Math.max(0, s.length() - 4)); }

    /** Test-only: signs a user up as a cash promoter (rate_pct, freeze_days), as the operators do after the agreement. */
    static synchronized Object promoter(User u, Req r) {
        if (u == null) return Zr.err(404, "no user");
        PROMOTERS.put(u.id, J.o("rate_pct", Double.parseDouble(r.p("rate_pct", "30")), "freeze_days", r.i("freeze_days", 7)));
        return Zr.ok(null);
    }
}
