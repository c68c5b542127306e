// Stands in for the calculation API (Index/... and /zeriapi/api/v2/zeri/<name>) and the almanac month/year/mountain API.
package stubserver;

import static stubserver.Cal.GAN;
import static stubserver.Cal.ZHI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

final class Calc {
    static final String YANGGUI = "未申酉亥丑子丑寅卯巳", YINGUI = "丑子亥酉未申未午巳卯", LU = "寅卯巳午巳午申酉亥子";
    static final String SUIDE = "甲庚丙壬戊甲庚丙壬戊", SUIDEHE = "己乙辛丁癸己乙辛丁癸";

    /** Top-level envelope of the calculation results (code first, for the app's day cache). */
    static Map<String, Object> top(Map<String, Object> fields) {
        Map<String, Object> m = J.o("code", 200, "success", true, "message", "ok", "error", "", "total", "0");
        m.putAll(fields);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) { return J.o("code", code, "success", false, "message", msg, "msg", msg, "error", msg); }
    static Map<String, Object> abr(Object data) { return J.o("code", 200, "msg", "success", "data", data); }

    static Object handle(Req r, String name) {
        try {
            return switch (name) {
                case "q" -> abr(dayOf(r).page());
                case "zhibai-day" -> abr(zhibai(Day.parse(r.p("time"))));
                case "kunming-rijia", "qianming-rijia" -> rijia(Day.parse(r.p("rike_time", r.p("time"))));
                case "fengshuirijia", "fengshuirijia-fangwei" -> fengshuiRijia(Day.parse(r.p("time")));
                case "fenshuisuanfa", "fengshuisuanfa" -> suanfa(Day.parse(r.p("time")));
                case "dicts", "words" -> dicts(r);
                case "yi" -> yi(r);
                case "zz-q-default" -> qDefault(dayOf(r));
                case "shensha-meta" -> abr(Day.meta());
                case "com-beijingshi-dingju" -> Fenxi.dingju(Day.parse(r.p("time")));
                case "com-paipan-one", "com-paipan-two" -> Fenxi.paipan(r);
                case "fenxi-xiuchuzuozhao-liebiao", "fenxi-zuozao-chiyan-days" -> null; // no caller in the app; not served
                default -> name.startsWith("fenxi-") ? Fenxi.handle(r, name) : null;
            };
        } catch (RuntimeException e) {
            return fail(400, "参数错误：" + e.getMessage());
        }
    }

    /** The day of an Index/Zeri/q query (阳历, or 阴历/农历 with time_run = leap). */
    static Day dayOf(Req r) {
        int y = r.i("time_year", 0), mo = r.i("time_month", 0), d = r.i("time_day", 0), h = r.i("time_hour", 12), mi = r.i("time_min", 0);
        if (y == 0 && !r.p("time").isEmpty()) return Day.parse(r.p("time"));
        String yy = r.p("time_yinyang", "阳历");
        int jdn = yy.contains("阴") || yy.contains("农") ? lunarToJdn(y, mo, d, r.i("time_run", 0) == 1) : Cal.jdn(y, mo, d);
        return new Day(jdn, h, mi);
    }

    static int lunarToJdn(int y, int m, int d, boolean leap) {
        int ka = Cal.nmOn(Cal.bjDay(Cal.terms(y - 1)[23]));
        for (int i = 0; i < 15; i++) {
            int[] l = Cal.lunar(Cal.nmDay(ka + i));
            if (l[0] == y && l[1] == m && (l[3] == 1) == leap) return Cal.nmDay(ka + i) + d - 1;
        }
        throw new IllegalArgumentException("无此农历日期");
    }

    static int zhiOfShan(char s) {
        int i = Day.SHAN.indexOf(s);
        if (i < 0) throw new IllegalArgumentException("未知山向 " + s);
        return ZHI.indexOf(Day.SHAN.charAt(i % 2 == 0 ? i : (i + 1) % 24));
    }

    static Map<String, Object> zhibai(Day d) {
        int[] st = Cal.dayStar(d.jdn);
        int[] p = Cal.fly(st[0], st[1] == 1);
        Map<String, Object> shan = J.o();
        int[] palaceOfZhi = {1, 8, 8, 3, 4, 4, 9, 2, 2, 7, 6, 6};
        for (char c : Day.SHAN.toCharArray()) shan.put(String.valueOf(c), Cal.star(p[palaceOfZhi[zhiOfShan(c)]]));
        shan.put("中", Cal.star(p[5]));
        return J.o("jiuxing", Cal.jiuxing(st[0], st[1] == 1), "shan", shan);
    }

    /** 坤命/乾命 日家: which birth branches the day suits (合/本命), may use, or must avoid (冲/害). */
    static Object rijia(Day d) {
        List<Object> ke = new ArrayList<>(), quan = new ArrayList<>(), wu = new ArrayList<>();
        for (int b = 0; b < 12; b++) {
            String n = String.valueOf(Cal.SX.charAt(b));
            int diff = Math.floorMod(b - d.dz, 12);
            if (diff == 6 || (b + d.dz) % 12 == 7) wu.add(n);
            else if (diff == 0 || diff == 4 || diff == 8 || (b + d.dz) % 12 == 1) quan.add(n);
            else ke.add(n);
        }
        return top(J.o("rike_ganzhi", d.ganzhi(), "keyong", ke, "quanyong", quan, "wuyong", wu));
    }

    /** Mountains hit by 岁破/月破/日破 or the year's and day's 三煞 (five mountains around 灾煞). */
    static boolean[] badMountains(int[] po, int[] sansha) {
        boolean[] bad = new boolean[24];
        for (int z : po) bad[Day.SHAN.indexOf(ZHI.charAt((z + 6) % 12))] = true;
        for (int z : sansha) {
            int c = Day.SHAN.indexOf(Day.ZAISHA.charAt(z % 4));
            for (int k = -2; k <= 2; k++) bad[Math.floorMod(c + k, 24)] = true;
        }
        return bad;
    }

    static Object fengshuiRijia(Day d) {
        boolean[] bad = badMountains(new int[]{d.yz, d.mz, d.dz}, new int[]{d.yz, d.dz});
        List<Object> da = new ArrayList<>(), xiao = new ArrayList<>(), quan = new ArrayList<>(), buli = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            char s = Day.SHAN.charAt(i);
            int z = zhiOfShan(s), rel = Math.floorMod(z - d.dz, 12);
            Map<String, Object> row = J.o("shan", String.valueOf(s), "xiang", String.valueOf(Day.SHAN.charAt((i + 12) % 24)),
                    "jian", String.valueOf(Day.SHAN.charAt((i + 1) % 24)));
            if (bad[i]) { row.put("result", "不利"); buli.add(row); continue; }
            boolean he = rel == 4 || rel == 8 || (z + d.dz) % 12 == 1 || GAN.charAt(d.dg) == s;
            int yrel = Math.floorMod(z - d.yz, 12);
            row.put("result", he ? "大利" : "小利");
            (he ? da : xiao).add(row);
            if (he && (yrel == 4 || yrel == 8 || yrel == 0)) quan.add(row);
        }
        return top(J.o("ganzhi", d.ganzhi(), "day_result", J.o("dali", da, "xiaoli", xiao, "quanyong", quan, "buli", buli, "buli_rijia", buli)));
    }

    static Object suanfa(Day d) {
        int yr = Integer.parseInt(d.nongli().get(0).toString());
        int yb = d.jdn >= Cal.bjDay(Cal.terms(Cal.ymd(d.jdn)[0])[2]) ? Cal.ymd(d.jdn)[0] : Cal.ymd(d.jdn)[0] - 1;
        int yun = Math.floorMod(yb - 1864, 180) / 20;
        boolean tw = d.tuwang();
        int[] next = Cal.nextTerm(d.jd, true);
        while (next[1] % 6 != 2) next = Cal.nextTerm(Cal.terms(next[0])[next[1]] + 0.01, true);
        Map<String, Object> tu = J.o("status", tw ? "yes" : "no", "statu", tw ? "yes" : "no",
                "str", tw ? "土王用事（" + Cal.TERMS[next[1]] + "前十八日）" : "", "jieqi", Day.term(next));
        return top(J.o("time_ganzhi", d.ganzhi(), "time_nongli", J.o("string", yr + "年" + Cal.lunarMonth(d.lunar) + Cal.lunarDay(d.lunar[2]),
                        "stamp", d.time().get("stamp"), "nongli", d.nongli()),
                "sanyuanjiuyun", J.o("sanyuan", new String[]{"上元", "中元", "下元"}[yun / 3], "jiuyun", Cal.CN.charAt(yun + 1) + "运"),
                "tuwangyongshi", tu));
    }

    static Object dicts(Req r) {
        List<Object> c = new ArrayList<>();
        for (String w : r.p("words").split("[,，]")) {
            w = w.trim();
            if (!w.isEmpty()) c.add(J.o("name", w, "note", Day.note(w), "hour", "", "s", "", "t", r.p("t")));
        }
        return J.o("code", 200, "success", true, "message", "ok", "error", "", "static", "", "total", c.size(), "content", c);
    }

    /** Days in the range whose 宜 lists the requested activity. */
    static Object yi(Req r) {
        String type = r.p("type");
        int a = Cal.jdn(r.i("year_start", 0), r.i("month_start", 1), r.i("day_start", 1));
        int b = Cal.jdn(r.i("year_end", 0), r.i("month_end", 1), r.i("day_end", 1));
        if (b < a) return fail(400, "结束日期早于开始日期");
        if (b - a > 732) return fail(400, "查询范围不能超过两年");
        List<Object> res = new ArrayList<>();
        for (int j = a; j <= b; j++) {
            Day d = new Day(j, 12, 0);
            if (d.yi.contains(type)) res.add(d.listRow(type));
        }
        return J.o("code", 200, "success", true, "message", "ok", "error", "", "total", res.size(), "content", J.o("res", res));
    }

    /** 首选: a 黄道 day of 定/成/开 with no major evil. */
    static Object qDefault(Day d) {
        boolean best = Day.YELLOW.contains(d.god) && "定成开".indexOf(Day.OFFICER.charAt(d.officer)) >= 0 && d.names("凶").isEmpty();
        return J.o("code", 200, "success", true, "message", "ok", "content", J.o("default", best ? 1 : 2, "ymd", d.ymd(),
                "reason", Day.OFFICER.charAt(d.officer) + "日 " + Day.GODS.substring(d.god * 2, d.god * 2 + 2)));
    }


    // ---- almanac month / year / mountain (api.almanac.example) ----

    static Object almanac(Req r, String what) {
        Day d;
        try { d = Day.parse(r.p("date")); } catch (RuntimeException e) { return fail(400, "date 参数错误"); }
        return switch (what) {
            case "month" -> J.o("code", 200, "message", "ok", "data", J.o("v2", month(d)));
            case "year" -> J.o("code", 200, "message", "ok", "data", J.o("v2", year(d)));
            case "mountain" -> r.p("shan").isEmpty() ? fail(400, "缺少 shan") : J.o("code", 200, "message", "ok", "data", mountain(d, r.p("shan").charAt(0)));
            default -> null;
        };
    }

    static Map<String, Object> god(String name, String word, String text) { return J.o("name", name, "word", word, "text", text, "vip", ""); }

    static Map<String, Object> month(Day anchor) {
        int[] ymd = Cal.ymd(anchor.jdn);
        Day d = new Day(Cal.jdn(ymd[0], ymd[1], 15), 12, 0);
        int g = d.mz % 4, days = Cal.jdn(ymd[1] == 12 ? ymd[0] + 1 : ymd[0], ymd[1] % 12 + 1, 1) - Cal.jdn(ymd[0], ymd[1], 1);
        List<Object> terms = new ArrayList<>();
        double[] t = Cal.terms(ymd[0]);
        for (int i = 0; i < 24; i++) if (Cal.ymd(Cal.bjDay(t[i]))[1] == ymd[1]) terms.add(J.o("name", Cal.TERMS[i], "time", Cal.timeStr(t[i])));
        int mg = d.mgz % 10, star = Cal.monthStar(d.yz, d.mz);
        String sansha = "" + Day.JIESHA.charAt(g) + Day.ZAISHA.charAt(g) + Day.YUESHA.charAt(g);
        List<Object> ji = J.a(god("天 德", "" + Day.TIANDE.charAt(d.m), Day.note("天德")), god("天德合", "" + Day.TIANDEHE.charAt(d.m), Day.note("天德合")),
                god("月 德", "" + Day.YUEDE.charAt(g), Day.note("月德")), god("月德合", "" + Day.YUEDEHE.charAt(g), Day.note("月德合")),
                god("月 空", "" + Day.YUEKONG.charAt(g), Day.note("月空")), god("月 恩", "" + Day.YUEEN.charAt(d.m), Day.note("月恩")),
                god("生气", "" + ZHI.charAt(d.m), "正月起子顺行"), god("阳贵人", "" + YANGGUI.charAt(mg), "月干" + GAN.charAt(mg) + "之阳贵"),
                god("阴贵人", "" + YINGUI.charAt(mg), "月干" + GAN.charAt(mg) + "之阴贵"), god("真 禄", "" + LU.charAt(mg), "月干之禄"),
                god("真 马", "" + Day.YIMA.charAt(g), Day.note("驿马")));
        int[] fl = Cal.fly(star, true);
        String wuhuang = "";
        for (int p = 1; p <= 9; p++) if (fl[p] == 5) wuhuang = Cal.PALACE[p];
        List<Object> xiong = J.a(god("月 建", "" + ZHI.charAt(d.mz), "月令所建"), god("月 破", "" + ZHI.charAt((d.mz + 6) % 12), Day.note("月破")),
                god("三 煞", sansha, "三合局对冲之方，在" + Day.SANSHA_DIR[g]), god("月 厌", "" + ZHI.charAt(Math.floorMod(10 - d.m, 12)), Day.note("月厌")),
                god("月 害", "" + ZHI.charAt(Math.floorMod(7 - d.mz, 12)), Day.note("月害")), god("月刑", "" + Day.YUEXING.charAt(d.mz), Day.note("月刑")),
                god("月煞", "" + Day.YUESHA.charAt(g), Day.note("月煞")), god("五 黄", wuhuang, "月紫白五黄所到之宫"));
        String yuede = "" + Day.TIANDE.charAt(d.m) + Day.YUEDE.charAt(g);
        return J.o("topGrid", J.o("dayNum", String.valueOf(days), "lt", Cal.gz(d.mgz) + "月", "lb", Cal.nayin(d.mgz),
                        "rt", Cal.lunarMonth(d.lunar), "rb", Cal.star(star) + "入中", "ml", "月建" + ZHI.charAt(d.mz), "mr", "月破" + ZHI.charAt((d.mz + 6) % 12),
                        "jieqi1", terms.isEmpty() ? J.o() : terms.get(0), "jieqi2", terms.size() < 2 ? J.o() : terms.get(1)),
                "bigText", Cal.gz(d.yg) + "年" + Cal.gz(d.mgz) + "月，月建在" + ZHI.charAt(d.mz) + "，月破在" + ZHI.charAt((d.mz + 6) % 12)
                        + "，三煞在" + Day.SANSHA_DIR[g] + "，" + Cal.star(star) + "入中宫。",
                "jishen", ji, "xiongshen", xiong,
                "yuejia", J.o("shuzao", "宜" + yuede + "方", "anzang", "利" + Day.YUEKONG.charAt(g) + "方", "xiufang", "忌" + Day.SANSHA_DIR[g] + "方三煞",
                        "zhonggong", Cal.star(star) + "入中", "zhonggongExtra", ""),
                "zibai", J.o("jiuxing", Cal.jiuxing(star, true)));
    }

    /** Year gods around the 12 branches: 太岁, 太阳, 丧门, 太阴, 官符, 死符, 岁破, 龙德, 白虎, 福德, 吊客, 病符. */
    static Map<String, Object> year(Day anchor) {
        int y = Cal.ymd(anchor.jdn)[0];
        Day d = new Day(Cal.jdn(y, 7, 1), 12, 0);
        int yg = d.yg % 10, yz = d.yz, g = yz % 4, star = Cal.yearStar(y);
        int[] fl = Cal.fly(star, true);
        java.util.function.IntFunction<String> zh = k -> String.valueOf(ZHI.charAt(Math.floorMod(yz + k, 12)));
        List<Object> ji = J.a(god("岁 德", "" + SUIDE.charAt(yg), "年干之德"), god("岁德合", "" + SUIDEHE.charAt(yg), "岁德所合"),
                god("岁 禄", "" + LU.charAt(yg), "年干之禄"), god("岁 马", "" + Day.YIMA.charAt(g), "年支三合之驿马"),
                god("阳 贵", "" + YANGGUI.charAt(yg), "年干之阳贵"), god("阴 贵", "" + YINGUI.charAt(yg), "年干之阴贵"),
                god("太 阳", zh.apply(1), "太岁前一辰"), god("太 阴", zh.apply(3), "太岁前三辰"), god("龙 德", zh.apply(7), "太岁前七辰"),
                god("福 德", zh.apply(9), "太岁前九辰"), god("支 合", String.valueOf(ZHI.charAt(Math.floorMod(1 - yz, 12))), "太岁六合之支"));
        for (int s : new int[]{1, 6, 8, 9}) for (int p = 1; p <= 9; p++) if (fl[p] == s) ji.add(god(Cal.star(s).charAt(0) + " " + Cal.star(s).charAt(1), Cal.PALACE[p], "年紫白所到"));
        List<Object> xiong = J.a(god("岁 破", zh.apply(6), "太岁对冲"),
                god("三 煞", "" + Day.JIESHA.charAt(g) + Day.ZAISHA.charAt(g) + Day.YUESHA.charAt(g), "在" + Day.SANSHA_DIR[g]),
                god("丧 门", zh.apply(2), "太岁前二辰"), god("官 符", zh.apply(4), "太岁前四辰"), god("白 虎", zh.apply(8), "太岁前八辰"),
                god("吊 客", zh.apply(10), "太岁前十辰"), god("大将军", "" + "子卯午酉".charAt(Math.floorMod(yz - 2, 12) / 3), "寅卯辰年在子，逐季顺行"));
        String[] wind = {"东西", "南北", "东西", "南北"};
        Map<String, Object> kai = J.o();
        boolean[] bad = badMountains(new int[]{yz}, new int[]{yz});
        for (int i = 0; i < 24; i++) {
            int z = zhiOfShan(Day.SHAN.charAt(i)), rel = Math.floorMod(z - yz, 12);
            kai.put(String.valueOf(Day.SHAN.charAt(i)), bad[i] ? "不利" : rel == 4 || rel == 8 || (z + yz) % 12 == 1 ? "大利" : "小利");
        }
        int season = Math.floorMod(yz - 11, 12) / 3; // 亥子丑=0, 寅卯辰=1, ...
        List<String> chong = new ArrayList<>();
        for (int i = 0; i < 60; i++) if (i % 12 == (yz + 6) % 12) chong.add(Cal.gz(i));
        return J.o("bigText", Cal.gz(d.yg) + "年，太岁在" + ZHI.charAt(yz) + "，岁破在" + ZHI.charAt((yz + 6) % 12) + "，三煞在" + Day.SANSHA_DIR[g]
                        + "，" + Cal.star(star) + "入中宫。",
                "taisuiTable", J.o("taisuiName", Cal.gz(d.yg) + "太岁", "zhinianxiu", "", "guanjuxiu", "", "anjingfuduan", "",
                        "yajizhu", J.o("title", "冲太岁", "res", String.join("", chong)),
                        "four", J.o("lishi", "在" + "艮巽坤乾".charAt(season) + "方", "canshi", "在" + "坤乾艮巽".charAt(season) + "方",
                                "zoushu", "在" + "乾艮巽坤".charAt(season) + "方", "boshi", "在" + "巽坤乾艮".charAt(season) + "方")),
                "dongnanxibei", J.o("str", "大利" + wind[g] + "，不利" + Day.SANSHA_DIR[g] + "方"),
                "jiuxing", Cal.jiuxing(star, true), "kaishanLi", kai, "jishen", ji, "xiongshen", xiong);
    }

    static Map<String, Object> mountain(Day anchor, char s) {
        Map<String, Object> y = year(anchor);
        List<String> ji = new ArrayList<>(), xiong = new ArrayList<>();
        int z = zhiOfShan(s);
        for (String k : new String[]{"jishen", "xiongshen"})
            for (Object o : (List<?>) y.get(k)) {
                Map<?, ?> gm = (Map<?, ?>) o;
                String w = String.valueOf(gm.get("word"));
                if (w.indexOf(s) >= 0 || w.indexOf(ZHI.charAt(z)) >= 0) (k.equals("jishen") ? ji : xiong).add(String.valueOf(gm.get("name")).replace(" ", ""));
            }
        String li = String.valueOf(((Map<?, ?>) y.get("kaishanLi")).get(String.valueOf(s)));
        Map<String, Object> li3 = J.o("li", li, "value", xiong.isEmpty() ? "无年家凶星" : "忌" + String.join("、", xiong));
        return J.o("title", s + "山 " + li, "shan", String.valueOf(s), "li", li, "jixing", String.join("、", ji), "xiongxing", String.join("、", xiong),
                "longyun", "", "shanyun", "", "longtouyun", "", "shanming", "",
                "shuzao", li3, "anzang", li3, "xiufang", li3);
    }
}
