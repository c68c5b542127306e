// Stands in for the day-course analyses (Index/Fenxi/*) and the Qimen plate: 合/冲/刑/害/禄/马/贵 relations, 十神, 旺相, 拆补 定局 and 转盘 排盘.
package stubserver;

import static stubserver.Cal.GAN;
import static stubserver.Cal.GAN_WX;
import static stubserver.Cal.WX;
import static stubserver.Cal.ZHI;
import static stubserver.Cal.ZHI_WX;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

final class Fenxi {
    static final String[] PILLAR = {"年", "月", "日", "时"};
    static final String HUAQI = "土金水木火土金水木火";
    static final String[] CHANGSHENG = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    static final Map<String, String> REL = Map.of("sanhe", "三合成局，主和合得助", "liuhe", "六合相亲，主贵人扶持", "wuhe", "天干五合，主情投意合",
            "delu", "禄到柱中，主衣食丰足", "dema", "驿马临柱，主动中得利", "zhengui", "贵人临柱，主逢凶化吉", "chong", "相冲，主动荡不安",
            "hai", "相害，主是非阻滞", "xing", "相刑，主刑伤口舌", "tianke", "天干七杀相克，主受压制");
    static final Map<String, String> REL_NAME = Map.of("sanhe", "三合", "liuhe", "六合", "wuhe", "五合", "delu", "得禄", "dema", "得马",
            "zhengui", "得贵", "chong", "相冲", "hai", "相害", "xing", "相刑", "tianke", "天克");

    /** Element relation: 0 same, 1 a generates b, 2 a controls b, 3 b controls a, 4 b generates a. */
    static int rel(int a, int b) {
        int d = Math.floorMod(b - a, 5);
        return d == 0 ? 0 : d == 1 ? 1 : d == 2 ? 2 : d == 3 ? 3 : 4;
    }

    static String tenGod(int me, int other) {
        boolean same = me % 2 == other % 2;
        return switch (rel(GAN_WX[me], GAN_WX[other])) {
            case 0 -> same ? "比肩" : "劫财";
            case 1 -> same ? "食神" : "伤官";
            case 2 -> same ? "偏财" : "正财";
            case 3 -> same ? "七杀" : "正官";
            default -> same ? "偏印" : "正印";
        };
    }

    /** 旺相休囚死 of element e in the month of branch mz. */
    static String wang(int e, int mz) {
        int s = ZHI_WX[mz];
        return new String[]{"旺", "休", "囚", "死", "相"}[rel(e, s)];
    }

    static Day person(String v) {
        v = v.trim();
        if (v.matches("\\d{4}")) v += "-06-06";
        return Day.parse(v);
    }

    /** Relations of pillar (gz) to a year pillar (gz p): group keys as the app's JiXing/XiongXing fields. */
    static List<String> relations(int gz, int p) {
        int s = gz % 10, z = gz % 12, ps = p % 10, pz = p % 12;
        List<String> r = new ArrayList<>();
        int dz = Math.floorMod(z - pz, 12);
        if (dz == 4 || dz == 8) r.add("sanhe");
        if ((z + pz) % 12 == 1) r.add("liuhe");
        if (Math.floorMod(s - ps, 10) == 5) r.add("wuhe");
        if (Calc.LU.charAt(ps) == ZHI.charAt(z)) r.add("delu");
        if (Day.YIMA.charAt(pz % 4) == ZHI.charAt(z)) r.add("dema");
        if (Calc.YANGGUI.charAt(ps) == ZHI.charAt(z) || Calc.YINGUI.charAt(ps) == ZHI.charAt(z)) r.add("zhengui");
        if (dz == 6) r.add("chong");
        if ((z + pz) % 12 == 7) r.add("hai");
        if (Day.YUEXING.charAt(pz) == ZHI.charAt(z)) r.add("xing");
        if (rel(GAN_WX[s], GAN_WX[ps]) == 2 && s % 2 == ps % 2) r.add("tianke");
        return r;
    }

    static boolean good(String k) { return !List.of("chong", "hai", "xing", "tianke").contains(k); }

    static Map<String, Object> tier(String normal, String vip, String vvip, String label) { return J.o("normal", normal, "vip", vip, "vvip", vvip, "label", label); }

    /** People named in the request: 主事/祭主 (zhushi…), 仙命 (xianming), 馈主 (kuizhu…). */
    static Map<String, Day> people(Req r) {
        Map<String, Day> m = new LinkedHashMap<>();
        for (String k : new String[]{"zhushi_time", "zhushi", "zhushi_year"})
            if (!r.p(k).isEmpty()) { int n = 1; for (String v : r.p(k).split("[,，]")) if (!v.isBlank()) m.put("主事" + (n++ == 1 ? "" : n - 1), person(v)); break; }
        if (!r.p("xianming").isEmpty() && r.p("xianming").matches("\\d{4}.*")) m.put("仙命", person(r.p("xianming")));
        for (String k : new String[]{"kuizhu_year", "kuizhu"}) if (!r.p(k).isEmpty()) { m.put("馈主", person(r.p(k))); break; }
        return m;
    }

    static Object handle(Req r, String name) {
        String t = r.p("rike_time", r.p("time"));
        if (t.isEmpty()) return Calc.fail(400, "缺少时间参数");
        Day d = Day.parse(t);
        return switch (name) {
            case "fenxi-zhengti" -> zhengti(r, d);
            case "fenxi-aoji" -> aoji(r, d);
            case "fenxi-doushou-yinzhai", "fenxi-doushou-yangzhai" -> doushou(r, d);
            case "fenxi-xiuchuzuozhao-zaoxiang" -> zaoxiang(r, d);
            default -> r.q.containsKey("rike_time") ? rike(r, d) : yixi(r, d);
        };
    }

    static char shanOf(Req r, String k) { String s = r.p(k); return s.isEmpty() ? 0 : s.charAt(0); }

    /** RiKeResult / DaoShanBean: the day course against each person's year pillar and the mountain. */
    static Object rike(Req r, Day d) {
        int[] p = {d.yg, d.mgz, d.dgz, d.hgz};
        Map<String, Day> ps = people(r);
        Map<String, List<Object>> ji = new LinkedHashMap<>(), xiong = new LinkedHashMap<>();
        for (Map.Entry<String, Day> e : ps.entrySet()) {
            int py = e.getValue().yg;
            for (int k = 0; k < 4; k++)
                for (String rel : relations(p[k], py)) {
                    String normal = "日课" + PILLAR[k] + "柱" + Cal.gz(p[k]) + "与" + e.getKey() + Cal.gz(py) + "命" + REL_NAME.get(rel);
                    String vip = REL.get(rel) + "。";
                    String vvip = PILLAR[k] + "柱" + WX.charAt(GAN_WX[p[k] % 10]) + "气" + wang(GAN_WX[p[k] % 10], d.mz) + "于月令。";
                    (good(rel) ? ji : xiong).computeIfAbsent(rel, x -> new ArrayList<>()).add(tier(normal, vip, vvip, e.getKey()));
                }
        }
        char shan = shanOf(r, "shan");
        List<Object> minggui = new ArrayList<>();
        Map<String, Object> suigui = J.o();
        if (shan != 0) {
            int sz = Calc.zhiOfShan(shan);
            for (int k = 0; k < 4; k++) {
                int z = p[k] % 12, dz = Math.floorMod(z - sz, 12);
                if (dz == 4 || dz == 8) ji.computeIfAbsent("sanhe", x -> new ArrayList<>()).add(tier(PILLAR[k] + "柱" + Cal.gz(p[k]) + "与" + shan + "山三合", REL.get("sanhe") + "。", "", "山"));
                if (dz == 6) xiong.computeIfAbsent("chong", x -> new ArrayList<>()).add(tier(PILLAR[k] + "柱" + Cal.gz(p[k]) + "冲" + shan + "山", "破山，主动土不宁。", "", "山"));
            }
            for (Map.Entry<String, Day> e : ps.entrySet()) {
                int s = e.getValue().yg % 10;
                if (Calc.YANGGUI.charAt(s) == ZHI.charAt(sz) || Calc.YINGUI.charAt(s) == ZHI.charAt(sz))
                    minggui.add(J.o("normal", e.getKey() + Cal.gz(e.getValue().yg) + "命贵到" + shan + "山", "vip", "命之天乙贵人临山，主得贵助。", "vvip", shan + "山得" + e.getKey() + "命贵"));
            }
            for (int k = 0; k < 4; k++) {
                int s = p[k] % 10;
                if (Calc.YANGGUI.charAt(s) == ZHI.charAt(sz) || Calc.YINGUI.charAt(s) == ZHI.charAt(sz))
                    suigui.put(PILLAR[k], J.a(J.o("normal", PILLAR[k] + "干" + GAN.charAt(s) + "贵人到" + shan + "山", "vip", "", "vvip", shan + "山得" + PILLAR[k] + "贵")));
            }
        }
        Map<String, Object> liushen = J.o();
        Day first = ps.isEmpty() ? null : ps.values().iterator().next();
        String[] keys = {"year", "month", "day", "hour"};
        for (int k = 0; k < 4; k++) {
            String god = first == null ? "" : tenGod(first.yg % 10, p[k] % 10);
            liushen.put(keys[k], J.o("ssmc", god, "normal", Cal.gz(p[k]) + Cal.nayin(p[k]), "vip", "", "res", J.o("ssmc", god, "mbcs_child", "")));
        }
        Map<String, Object> out = J.o("rike_ganzhi", d.ganzhi(), "jixing", ji, "xiongxing", xiong, "mingguidaoshan", minggui, "suiguidaoshan", suigui,
                "canjiarenjibi", J.o(), "lunliushen", liushen);
        if (first != null) out.put("zhushi_ganzhi", withNongli(first));
        if (ps.containsKey("仙命")) out.put("xianming_ganzhi", withNongli(ps.get("仙命")));
        return Calc.top(out);
    }

    static Map<String, Object> withNongli(Day d) {
        Map<String, Object> g = d.ganzhi();
        g.put("nongli", d.nongli());
        int[] p = {d.yg, d.mgz, d.dgz, d.hgz};
        String[] k = {"year", "month", "day", "hour"};
        for (int i = 0; i < 4; i++) g.put("nayin_" + k[i] + "_three", Cal.nayin(p[i]));
        return g;
    }

    static Map<String, Object> yiRow(String ssmc, String normal, String vip, boolean good) {
        return J.o("ssmc", ssmc, "sslb", good ? "吉星" : "凶星", "normal", normal, "vip", vip, "vvip", "", "mbjg", good ? "吉" : "凶");
    }

    /** YixiResult: each pillar against the sitting mountain (坐山) and the facing (对料). */
    static Object yixi(Req r, Day d) {
        int[] p = {d.yg, d.mgz, d.dgz, d.hgz};
        char shan = shanOf(r, "shan"), xiang = shanOf(r, "xiang");
        String[] keys = {"year_res", "month_res", "day_res", "hour_res"};
        Map<String, Object> out = J.o("shan", shan == 0 ? "" : String.valueOf(shan), "ganzhi", d.ganzhi());
        List<Object> zj = new ArrayList<>(), zx = new ArrayList<>(), keshan = new ArrayList<>(), duiliao = new ArrayList<>();
        List<Object> chong = new ArrayList<>();
        int goodN = 0, badN = 0;
        for (int k = 0; k < 4; k++) {
            List<Object> ji = new ArrayList<>(), xi = new ArrayList<>();
            List<Object> jn = new ArrayList<>(), xn = new ArrayList<>();
            if (shan != 0) {
                int sz = Calc.zhiOfShan(shan), z = p[k] % 12, s = p[k] % 10, dz = Math.floorMod(z - sz, 12);
                String lbl = PILLAR[k] + "柱" + Cal.gz(p[k]);
                if (dz == 4 || dz == 8 || (z + sz) % 12 == 1) { ji.add(yiRow(dz == 4 || dz == 8 ? "三合" : "六合", lbl + (dz == 4 || dz == 8 ? "三合" : "六合") + shan + "山", "合山，主吉庆。", true)); jn.add(dz == 4 || dz == 8 ? "三合" : "六合"); }
                if (Calc.LU.charAt(s) == ZHI.charAt(sz)) { ji.add(yiRow("禄到山", lbl + "禄到" + shan + "山", "禄临坐山，主财禄。", true)); jn.add("禄到山"); }
                if (Calc.YANGGUI.charAt(s) == ZHI.charAt(sz) || Calc.YINGUI.charAt(s) == ZHI.charAt(sz)) { ji.add(yiRow("贵人到山", lbl + "贵人到" + shan + "山", "贵人临山，主逢凶化吉。", true)); jn.add("贵人到山"); }
                if (dz == 6) { Map<String, Object> row = yiRow("破山", lbl + "冲" + shan + "山", "冲破坐山，主不宁。", false); xi.add(row); xn.add("破山"); chong.add(tier(lbl + "冲" + shan + "山", "冲破坐山。", "", PILLAR[k])); }
                String sansha = "" + Day.JIESHA.charAt(z % 4) + Day.ZAISHA.charAt(z % 4) + Day.YUESHA.charAt(z % 4);
                if (sansha.indexOf(ZHI.charAt(sz)) >= 0) { xi.add(yiRow("三煞", lbl + "三煞临" + shan + "山", "三煞到山，忌修动。", false)); xn.add("三煞"); }
                char ny = Cal.nayin(p[k]).charAt(2);
                if (rel(WX.indexOf(ny), ZHI_WX[sz]) == 2) keshan.add(lbl + "纳音" + Cal.nayin(p[k]) + "克" + shan + "山" + WX.charAt(ZHI_WX[sz]));
            }
            if (xiang != 0 && Math.floorMod(p[k] % 12 - Calc.zhiOfShan(xiang), 12) == 6) duiliao.add(PILLAR[k] + "柱" + Cal.gz(p[k]) + "冲向" + xiang);
            goodN += ji.size(); badN += xi.size();
            zj.addAll(ji); zx.addAll(xi);
            out.put(keys[k], J.o("jixing", ji, "xiongxing", xi, "li", ji.size() > xi.size() ? "吉" : xi.size() > ji.size() ? "凶" : "平",
                    "jishen", jn, "xiongshen", xn, "keshan", J.a()));
        }
        out.put("zonghe_res", J.o("jixing", J.a(), "xiongxing", J.a(), "li", goodN > badN ? "吉" : badN > goodN ? "凶" : "平",
                "jishen", J.a(), "xiongshen", J.a(), "keshan", keshan));
        out.put("duiliao", duiliao);
        out.put("xiongxing", chong.isEmpty() ? J.o() : J.o("chong", chong));
        return Calc.top(out);
    }

    /** 斗首: each pillar's 化气 element, its 长生 stage and 旺相 in the month, against the first person. */
    static Object doushou(Req r, Day d) {
        int[] p = {d.yg, d.mgz, d.dgz, d.hgz};
        Map<String, Day> ps = people(r);
        Day who = ps.isEmpty() ? null : ps.values().iterator().next();
        Map<String, Object> fen = J.o();
        String[] keys = {"year", "month", "day", "hour"};
        int ok = 0;
        for (int k = 0; k < 4; k++) {
            int s = p[k] % 10, z = p[k] % 12, e = WX.indexOf(HUAQI.charAt(s));
            int start = ZHI.indexOf("亥寅申巳申".charAt(e));
            String w = wang(e, d.mz);
            boolean good = w.equals("旺") || w.equals("相");
            if (good) ok++;
            String c = "", hai = "", xing = "";
            if (who != null) {
                int pz = who.yg % 12;
                if (Math.floorMod(z - pz, 12) == 6) c = "冲" + ZHI.charAt(pz);
                if ((z + pz) % 12 == 7) hai = "害" + ZHI.charAt(pz);
                if (Day.YUEXING.charAt(pz) == ZHI.charAt(z)) xing = "刑" + ZHI.charAt(pz);
            }
            fen.put(keys[k], J.o("doushou", Cal.gz(p[k]), "huaqi_wuxing", String.valueOf(HUAQI.charAt(s)), "fanhua_wuxing", String.valueOf(WX.charAt(ZHI_WX[z])),
                    "huaqi_changsheng", CHANGSHENG[Math.floorMod(z - start, 12)], "fanhua_changsheng", "", "wei", PILLAR[k] + "柱", "wangxiang", w,
                    "dangling", w.equals("旺") ? "当令" : "不当令", "text", PILLAR[k] + "柱" + Cal.gz(p[k]) + "化" + HUAQI.charAt(s) + "，" + w + "于月令",
                    "xiangchong", c, "xianghai", hai, "sanxing", xing, "wuxing_jixiong", good ? "吉" : "凶", "xingchong_jixiong", c.isEmpty() && hai.isEmpty() && xing.isEmpty() ? "吉" : "凶"));
        }
        Map<String, Object> out = J.o("code", 200, "success", true, "message", "ok", "time_ganzhi", withNongli(d),
                "doushouwuxing", String.valueOf(HUAQI.charAt(d.yg % 10)), "fenxi", fen,
                "zhonghefenxi", "四柱化气旺相" + ok + "柱，" + (ok >= 2 ? "气势得令" : "气势不足"), "fanyuanchen", "");
        if (who != null) out.put("zhushi_ganzhi", withNongli(who));
        return out;
    }

    static String lvText(String lv) { return lv.equals("ji") ? "吉" : lv.equals("xiong") ? "凶" : lv.isEmpty() ? "" : "平"; }
    static Map<String, Object> row(String key, String text, String lv) { return J.o("key", key, "text", text, "level", lv, "levelText", lvText(lv)); }

    /** A pillar against the sitting mountain: 合 = ji, 冲 = xiong, else ping. */
    static String shanLv(int gz, char shan) {
        if (shan == 0) return "ping";
        int sz = Calc.zhiOfShan(shan), dz = Math.floorMod(gz % 12 - sz, 12);
        return dz == 4 || dz == 8 || (gz % 12 + sz) % 12 == 1 ? "ji" : dz == 6 ? "xiong" : "ping";
    }

    /** 整体: the four pillars, the mountain and every person, row by row. */
    static Object zhengti(Req r, Day d) {
        int[] p = {d.yg, d.mgz, d.dgz, d.hgz};
        char shan = shanOf(r, "shan");
        String s = shan == 0 ? "" : String.valueOf(shan);
        List<Object> pillars = new ArrayList<>(), shanRows = new ArrayList<>(), who = new ArrayList<>(), persons = new ArrayList<>();
        int score = 0;
        for (int k = 0; k < 4; k++) {
            pillars.add(row(PILLAR[k] + "柱", Cal.gz(p[k]) + " " + Cal.nayin(p[k]) + "，" + wang(GAN_WX[p[k] % 10], d.mz), "ping"));
            String lv = shanLv(p[k], shan);
            score += lv.equals("ji") ? 1 : lv.equals("xiong") ? -1 : 0;
            if (shan != 0) shanRows.add(row(PILLAR[k] + "柱", Cal.gz(p[k]) + (lv.equals("ji") ? "合" : lv.equals("xiong") ? "冲" : "不冲不合") + s + "山", lv));
        }
        for (Map.Entry<String, Day> e : people(r).entrySet()) {
            persons.add(J.o("role", e.getKey(), "gz", Cal.gz(e.getValue().yg), "time", e.getValue().ymd()));
            for (int k = 0; k < 4; k++) for (String rel : relations(p[k], e.getValue().yg)) {
                score += good(rel) ? 1 : -1;
                who.add(row(e.getKey() + Cal.gz(e.getValue().yg), PILLAR[k] + "柱" + Cal.gz(p[k]) + REL_NAME.get(rel) + "，" + REL.get(rel), good(rel) ? "ji" : "xiong"));
            }
        }
        List<Object> sections = J.a(J.o("title", "四柱", "rows", pillars));
        if (!shanRows.isEmpty()) sections.add(J.o("title", "坐山", "rows", shanRows));
        if (!who.isEmpty()) sections.add(J.o("title", "命主", "rows", who));
        return J.o("code", 200, "success", true, "message", "ok", "shan", s, "xiang", r.p("xiang"), "time_ganzhi", withNongli(d), "persons", persons,
                "zhengti", J.o("title", "整体分析", "shan", s, "status", score > 0 ? "吉" : score < 0 ? "凶" : "平", "sections", sections, "externalDisclaimer", ""));
    }

    /** 鳌极 stand-in: pillar table against the mountain, lunar day, 节气 and 宿 of the day. */
    static Object aoji(Req r, Day d) {
        int[] p = {d.yg, d.mgz, d.dgz, d.hgz};
        char shan = shanOf(r, "shan");
        List<Object> rows = new ArrayList<>(), analysis = new ArrayList<>();
        int score = 50;
        for (int k = 0; k < 4; k++) {
            String lv = shanLv(p[k], shan);
            score += lv.equals("ji") ? 10 : lv.equals("xiong") ? -10 : 0;
            rows.add(J.o("pillar", PILLAR[k], "cells", J.a(J.o("text", Cal.gz(p[k]), "label", Cal.nayin(p[k]), "level", lv),
                    J.o("text", wang(GAN_WX[p[k] % 10], d.mz), "label", "旺衰", "level", lv))));
            analysis.add(row(PILLAR[k] + "柱", Cal.gz(p[k]) + (lv.equals("ji") ? "合山" : lv.equals("xiong") ? "冲山" : "平"), lv));
        }
        analysis.add(J.o("key", SCORE, "text", String.valueOf(score), "level", "", "levelText", ""));
        String jie = Cal.TERMS[Cal.lastTerm(d.jd, true)[1]], lvl = score > 50 ? "ji" : score < 50 ? "xiong" : "ping", s = shan == 0 ? "" : String.valueOf(shan);
        String xiu = String.valueOf(Cal.XIU.charAt(d.xiu));
        return J.o("code", 200, "success", true, "message", "ok", "shan", s, "time_ganzhi", withNongli(d), "lunar_day", d.lunar[2], "jieqi", jie, "xiu", xiu,
                "aoji", J.o("shan", s, "dingju", J.o("shan", s, "yearBranch", String.valueOf(ZHI.charAt(d.yz)), "lunarDay", d.lunar[2]),
                        "header", J.a(row("坐山", s, ""), row("节气", jie, ""), row("宿", xiu, "")),
                        "table", J.o("columns", J.a("干支", "旺衰"), "rows", rows, "totalLabel", "合计", "totalText", lvText(lvl), "totalYears", 0, "totalLevel", lvl),
                        "sections", J.a(J.o("title", "四柱与坐山", "rows", analysis)),
                        "judgement", J.o("level", lvl, "levelText", lvText(lvl), "score", score), "externalDisclaimer", ""));
    }

    static final String SCORE = "评分";
    static final Map<String, String> DIR = Map.of("北", "子", "东北", "寅", "东", "卯", "东南", "巳", "南", "午", "西南", "申", "西", "酉", "西北", "亥");

    /** 作灶 灶向: 禄/马/贵 of the people against the stove's facing, and the day's gods. */
    static Object zaoxiang(Req r, Day d) {
        String x = r.p("xiang");
        String z = DIR.containsKey(x.replace("方", "")) ? DIR.get(x.replace("方", "")) : x.isEmpty() ? "" : String.valueOf(ZHI.charAt(Calc.zhiOfShan(x.charAt(0))));
        List<Object> zl = new ArrayList<>(), sha = new ArrayList<>();
        Map<String, Day> ps = people(r);
        for (Map.Entry<String, Day> e : ps.entrySet()) {
            int s = e.getValue().yg % 10, pz = e.getValue().yg % 12;
            String[][] items = {{"真禄", "" + Calc.LU.charAt(s)}, {"真马", "" + Day.YIMA.charAt(pz % 4)}, {"真贵", "" + Calc.YANGGUI.charAt(s) + Calc.YINGUI.charAt(s)}};
            for (String[] it : items) {
                boolean hit = !z.isEmpty() && it[1].contains(z);
                zl.add(J.o("name", e.getKey() + it[0], "jx", hit ? "吉" : "无", "normal", e.getKey() + Cal.gz(e.getValue().yg) + it[0] + "在" + it[1] + (hit ? "，到灶向" : ""), "vip", ""));
            }
        }
        for (String[] s : d.sha) sha.add(J.o("name", s[0], "jx", s[1], "normal", s[0] + "（" + s[2] + "）", "vip", Day.note(s[0])));
        return J.o("code", 200, "message", "ok", "xiang", x, "kuizhu_ganzhi", ps.containsKey("馈主") ? Cal.gz(ps.get("馈主").yg) : "",
                "zhushi_ganzhi", ps.containsKey("主事") ? Cal.gz(ps.get("主事").yg) : "", "zhenlumagui", zl, "shensha", sha);
    }

    // ---- 奇门 ----

    static final String JU = "285396852963174396417528417528639936825714258147936714693582693582471174";
    static final String STAR = " 蓬芮冲辅禽心柱任英", DOOR = " 休死伤杜 开惊生景";
    static final int[] RING = {1, 8, 3, 4, 9, 2, 7, 6};
    static final String[] GONG = {"", "坎一", "坤二", "震三", "巽四", "中五", "乾六", "兑七", "艮八", "离九"};
    static final String[] KEY = {"", "kan1", "kun2", "zhen3", "xun4", "zhong5", "qian6", "dui7", "gen8", "li9"};
    static final String[] GODS8 = {"值符", "腾蛇", "太阴", "六合", "白虎", "玄武", "九地", "九天"};
    /** Element of palace n; a star or door takes the element of its home palace. */
    static final int[] PALACE_WX = {0, 4, 2, 0, 0, 2, 3, 3, 2, 1};

    static int ringIdx(int p) { for (int i = 0; i < 8; i++) if (RING[i] == p) return i; return -1; }

    static List<Object> pair(int termIdx, int fu) {
        boolean yang = termIdx <= 10 || termIdx == 23;
        int yuan = fu % 12 % 3 == 0 ? 0 : fu % 12 % 3 == 2 ? 1 : 2;
        return J.a(yang ? "阳遁" : "阴遁", JU.charAt(termIdx * 3 + yuan) - '0');
    }

    static String kong(int gz) { int h = gz - gz % 10; return "" + ZHI.charAt((h + 10) % 12) + ZHI.charAt((h + 11) % 12); }

    static List<Object> gua(String zhis) {
        List<Object> r = new ArrayList<>();
        for (char c : zhis.toCharArray()) { String g = "坎艮艮震巽巽离坤坤兑乾乾".charAt(ZHI.indexOf(c)) + ""; if (!r.contains(g)) r.add(g); }
        return r;
    }

    /** 定局: 拆补 from the term in force, 置闰 from the term at the 符头 day, 阴阳 (符头) as 拆补. */
    static Object dingju(Day d) {
        int fu = d.dgz - d.dgz % 5;
        int[] now = Cal.lastTerm(d.jd, false), atFu = Cal.lastTerm(Cal.jdBj(d.jdn - d.dgz % 5, 12, 0), false);
        Map<String, Object> gz = d.ganzhi();
        return J.o("code", 200, "success", true, "message", "ok", "ganzhi", gz, "rikong", kong(d.dgz), "shikong", kong(d.hgz),
                "rikong_gua", gua(kong(d.dgz)), "shikong_gua", gua(kong(d.hgz)), "maxing", gua("" + Day.YIMA.charAt(d.hgz % 12 % 4)).get(0),
                "chaibu", pair(now[1], fu), "zhirun", pair(atFu[1], fu), "futou", pair(now[1], fu), "jieqi", Cal.TERMS[now[1]]);
    }

    /** 转盘 排盘 from 阴阳遁, 局数 and the hour 干支. */
    static Object paipan(Req r) {
        boolean yang = !r.p("yinyang").contains("阴");
        int ju = r.i("ju", 0);
        String sc = r.p("shicheng");
        if (ju < 1 || ju > 9 || sc.length() < 2) return Calc.fail(400, "局数或时辰参数错误");
        int hi = Cal.gzOf(sc), mz = r.p("yue").isEmpty() ? 0 : ZHI.indexOf(r.p("yue").charAt(0));
        String yi = "戊己庚辛壬癸丁丙乙";
        char[] earth = new char[10];
        for (int i = 0; i < 9; i++) earth[Math.floorMod(ju - 1 + (yang ? i : -i), 9) + 1] = yi.charAt(i);
        char xunYi = "戊己庚辛壬癸".charAt(hi / 10);
        int o = 0, tp = 0;
        char target = hi % 10 == 0 ? xunYi : GAN.charAt(hi % 10);
        for (int p = 1; p <= 9; p++) { if (earth[p] == xunYi) o = p; if (earth[p] == target) tp = p; }
        int oo = o == 5 ? 2 : o, ttp = tp == 5 ? 2 : tp;
        int shift = ringIdx(ttp) - ringIdx(oo);
        String[] star = new String[10];
        List<List<Object>> heaven = new ArrayList<>();
        for (int i = 0; i <= 9; i++) heaven.add(new ArrayList<>());
        for (int q : RING) {
            int np = RING[Math.floorMod(ringIdx(q) + shift, 8)];
            star[np] = "天" + STAR.charAt(q);
            heaven.get(np).add(String.valueOf(earth[q]));
            if (q == 2) heaven.get(np).add(String.valueOf(earth[5]));
        }
        int steps = hi % 10, dp = Math.floorMod(o - 1 + (yang ? steps : -steps), 9) + 1;
        if (dp == 5) dp = 2;
        int dshift = ringIdx(dp) - ringIdx(oo);
        String[] door = new String[10], god = new String[10];
        for (int q : RING) door[RING[Math.floorMod(ringIdx(q) + dshift, 8)]] = String.valueOf(DOOR.charAt(q));
        for (int i = 0; i < 8; i++) god[RING[Math.floorMod(ringIdx(ttp) + (yang ? i : -i), 8)]] = GODS8[i];
        Map<String, Object> qm = J.o();
        for (int p = 1; p <= 9; p++) {
            if (p == 5) { qm.put(KEY[5], J.o("value", GONG[5], "tiangan", J.a(), "digan", J.a(String.valueOf(earth[5])))); continue; }
            List<Object> di = J.a(String.valueOf(earth[p]));
            if (p == 2) di.add(String.valueOf(earth[5]));
            int dw = PALACE_WX[DOOR.indexOf(door[p].charAt(0))], sw = PALACE_WX[STAR.indexOf(star[p].charAt(1))], pw = PALACE_WX[p];
            int rr = rel(dw, pw);
            String mg = new String[]{"比和", "门生宫", "门迫", "宫制门", "宫生门"}[rr];
            Map<String, Object> fx = J.o("mengongkeying", J.a("门宫：" + door[p] + "门" + mg + "（" + WX.charAt(dw) + "临" + WX.charAt(pw) + "）"),
                    "bamenwangxiang", J.a("八门旺相：" + door[p] + "门" + wang(dw, mz)), "jiuxingwangxiang", J.a("九星旺相：" + star[p] + wang(sw, mz)));
            qm.put(KEY[p], J.o("value", GONG[p], "jiuxing", star[p], "bamen", door[p], "zhifu", god[p], "tiangan", heaven.get(p), "digan", di, "fenxi", fx));
        }
        return J.o("code", 200, "success", true, "message", "ok",
                "zhiban", J.o("xing", String.valueOf(STAR.charAt(o)), "men", String.valueOf(DOOR.charAt(oo)), "xing_text", GONG[ttp], "men_text", GONG[dp]),
                "qimen", qm);
    }
}
