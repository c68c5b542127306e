// Stands in for the almanac servers' day rules: 建除, 黄道, 二十八宿, 神煞 by month/day tables, 宜/忌 from them.
package stubserver;

import static stubserver.Cal.GAN;
import static stubserver.Cal.ZHI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One Beijing local moment with everything the day page shows, computed from tables below. */
final class Day {
    static final String OFFICER = "建除满平定执破危成收开闭";
    static final String GODS = "青龙明堂天刑朱雀金匮天德白虎玉堂天牢玄武司命勾陈";
    static final Set<Integer> YELLOW = Set.of(0, 1, 4, 5, 7, 10);
    static final String GOOD_XIU = "角房尾箕斗室壁娄胃毕参井张";
    /** Every activity the day rules know, in display order (the app's DayCourseEnum types are among them). */
    static final List<String> VOCAB = List.of("祭祀", "祈福", "出行", "会友", "上官赴任", "纳采", "订婚", "结婚", "嫁娶", "冠笄", "裁衣",
            "安床", "移徙", "入宅", "开市", "交易", "安香", "剃头", "修造", "起工", "安门", "修厨", "伐木", "安碓磨", "开池", "造桥船",
            "出火", "拆卸", "入殓", "移柩", "启攒", "成除服", "建醮", "破土", "安葬", "谢土", "立碑", "修坟", "开生基", "合寿木");
    static final String[] OFF_YI = {
            "出行,上官赴任,会友,祈福,冠笄", "祭祀,祈福,剃头,成除服,裁衣,出行,出火", "祭祀,祈福,开市,交易,裁衣,安香",
            "修造,会友,祭祀,裁衣,开生基", "嫁娶,纳采,订婚,结婚,冠笄,交易,入宅,安床,祭祀,祈福,修造,修厨",
            "祭祀,祈福,修造,起工,伐木,安碓磨,入殓,移柩,破土,安葬,启攒,合寿木", "拆卸",
            "安床,祭祀,祈福,立碑", "嫁娶,纳采,订婚,结婚,开市,交易,入宅,移徙,上官赴任,修造,起工,安门,安香,祈福,造桥船,修厨,安葬,谢土",
            "纳采,交易,祭祀,开池", "开市,交易,上官赴任,出行,移徙,入宅,嫁娶,开池,祈福,安香,修厨",
            "安葬,立碑,修坟,破土,谢土,入殓,移柩,启攒,开生基,合寿木,成除服,建醮"};
    static final String[] OFF_JI = {"起工,破土,安葬,开池", "嫁娶", "上官赴任,安葬", "开池", "出行", "移徙,出行,开市", "",
            "出行", "", "出行,安葬", "安葬,破土,入殓", "开市,出行,上官赴任,嫁娶"};
    static final String TIANDE = "丁申壬辛亥甲癸寅丙乙巳庚", TIANDEHE = "壬巳丁丙寅己戊亥辛庚申乙", YUEEN = "丙丁庚己戊辛壬癸庚乙甲辛";
    static final String SHOUSI = "戌辰亥巳子午丑未寅申卯酉", YUEXING = "卯戌巳子辰申午丑寅酉未亥";
    /** Indexed by 三合 group (month branch % 4): 申子辰, 巳酉丑, 寅午戌, 亥卯未. */
    static final String YUEDE = "壬庚丙甲", YUEDEHE = "丁乙辛己", YUEKONG = "丙甲壬庚", YIMA = "寅亥申巳", JIESHA = "巳寅亥申", ZAISHA = "午卯子酉", YUESHA = "未辰丑戌";
    static final String[] SANSHA_DIR = {"南", "东", "北", "西"};
    static final String TAI_GAN = "门碓灶库床", TAI_ZHI = "碓厕炉门栖床";

    final int jdn, h, mi, yg, mgz, dgz, hgz, yz, mz, m, dz, dg, officer, god, xiu;
    final int[] lunar;
    final double jd;
    /** {name, 吉/凶/小凶, source, group, yi, ji}. */
    final List<String[]> sha = new ArrayList<>();
    final Set<String> yi = new LinkedHashSet<>(), ji = new LinkedHashSet<>();
    final List<Map<String, Object>> jinri = new ArrayList<>();

    Day(int jdn, int h, int mi) {
        this.jdn = jdn; this.h = h; this.mi = mi;
        int[] p = Cal.pillars(jdn, h, mi);
        yg = p[0]; mgz = p[1]; dgz = p[2]; hgz = p[3];
        yz = yg % 12; mz = mgz % 12; m = Math.floorMod(mz - 2, 12); dz = dgz % 12; dg = dgz % 10;
        officer = Math.floorMod(dz - mz, 12);
        god = Math.floorMod(dz - Math.floorMod(mz - 2, 6) * 2, 12);
        xiu = Cal.xiu(jdn);
        lunar = Cal.lunar(jdn);
        jd = Cal.jdBj(jdn, h, mi);
        rules();
    }

    static Day of(String ymd, int h, int mi) {
        String[] a = ymd.trim().split("[-/ ]");
        return new Day(Cal.jdn(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2])), h, mi);
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" → Day (defaults to 12:00). */
    static Day parse(String t) {
        String[] a = t.trim().split("\\s+");
        int h = 12, mi = 0;
        if (a.length > 1) { String[] hm = a[1].split(":"); h = Integer.parseInt(hm[0]); if (hm.length > 1) mi = Integer.parseInt(hm[1]); }
        return of(a[0], h, mi);
    }

    private boolean dayHas(char c) { return GAN.charAt(dg) == c || ZHI.charAt(dz) == c; }

    private void add(String name, String lx, String src, String yiS, String jiS) {
        sha.add(new String[]{name, lx, src, lx.equals("吉") ? "吉神" : "凶煞", yiS, jiS});
    }

    private void rules() {
        int g = mz % 4, season = m / 3;
        if (dayHas(TIANDE.charAt(m))) add("天德", "吉", "月", "祭祀,祈福,上官赴任,修造", "");
        if (dayHas(TIANDEHE.charAt(m))) add("天德合", "吉", "月", "祭祀,祈福,修造", "");
        if (GAN.charAt(dg) == YUEDE.charAt(g)) add("月德", "吉", "月", "祭祀,祈福,上官赴任,修造", "");
        if (GAN.charAt(dg) == YUEDEHE.charAt(g)) add("月德合", "吉", "月", "祭祀,祈福", "");
        if (GAN.charAt(dg) == YUEKONG.charAt(g)) add("月空", "吉", "月", "修造,上官赴任", "");
        if (GAN.charAt(dg) == YUEEN.charAt(m)) add("月恩", "吉", "月", "嫁娶,移徙,入宅", "");
        if (dgz == new int[]{14, 30, 44, 0}[season]) add("天赦", "吉", "季", "祭祀,祈福,冠笄", "");
        if ("亥子,寅卯,辰戌丑未,申酉".split(",")[season].indexOf(ZHI.charAt(dz)) >= 0) add("母仓", "吉", "季", "纳采,交易", "");
        if ("丙丁,戊己,壬癸,甲乙".split(",")[season].indexOf(GAN.charAt(dg)) >= 0) add("四相", "吉", "季", "修造,起工,移徙", "");
        if (Math.floorMod(dz - mz, 12) == 4 || Math.floorMod(dz - mz, 12) == 8) add("三合", "吉", "月", "嫁娶,交易,会友", "");
        if ((dz + mz) % 12 == 1) add("六合", "吉", "月", "会友,交易,纳采", "");
        if (ZHI.charAt(dz) == YIMA.charAt(g)) add("驿马", "吉", "月", "出行,移徙", "");
        if (YELLOW.contains(god)) add(GODS.substring(god * 2, god * 2 + 2), "吉", "黄道", "", "");
        if (dz == (mz + 6) % 12) add("月破", "凶", "月", "", "*");
        if (dz == (yz + 6) % 12) add("岁破", "凶", "年", "", "*");
        if (dz == Math.floorMod(10 - m, 12)) add("月厌", "凶", "月", "", "嫁娶,移徙,出行,入宅");
        if (ZHI.charAt(dz) == SHOUSI.charAt(m)) add("受死", "凶", "月", "", "*");
        if (ZHI.charAt(dz) == JIESHA.charAt(g)) add("劫煞", "凶", "月", "", "修造,起工,上官赴任");
        if (ZHI.charAt(dz) == ZAISHA.charAt(g)) add("灾煞", "凶", "月", "", "修造,起工,破土");
        if (ZHI.charAt(dz) == YUESHA.charAt(g)) add("月煞", "凶", "月", "", "修造,起工,嫁娶");
        if (ZHI.charAt(dz) == YUEXING.charAt(mz)) add("月刑", "小凶", "月", "", "上官赴任");
        if ((dz + mz) % 12 == 7) add("月害", "小凶", "月", "", "交易,纳采");
        if (!YELLOW.contains(god)) add(GODS.substring(god * 2, god * 2 + 2), "小凶", "黑道", "", "");
        // 四离/四绝: the day before a solstice/equinox, or before the first day of a season.
        int y = Cal.ymd(jdn)[0];
        double[] t = Cal.terms(y);
        for (int i = 0; i < 24; i++) {
            int td = Cal.bjDay(t[i]);
            if (td == jdn) jinri.add(J.o("name", Cal.TERMS[i], "type", i % 2 == 0 ? "节" : "中气", "desc", Cal.timeStr(t[i]).substring(11, 16) + " 交" + Cal.TERMS[i]));
            if (td == jdn + 1 && (i == 5 || i == 11 || i == 17 || i == 23)) add("四离", "凶", "节气", "", "*");
            if (td == jdn + 1 && (i == 2 || i == 8 || i == 14 || i == 20)) add("四绝", "凶", "节气", "", "*");
        }
        String fest = festival();
        if (!fest.isEmpty()) jinri.add(J.o("name", fest, "type", "节日", "desc", Cal.lunarMonth(lunar) + Cal.lunarDay(lunar[2])));
        if (tuwang()) jinri.add(J.o("name", "土王用事", "type", "土王", "desc", "忌动土、破土"));
        // 宜/忌: the officer's lists, plus what the gods add, minus what the evil stars forbid.
        for (String s : OFF_YI[officer].split(",")) yi.add(s);
        for (String s : OFF_JI[officer].split(",")) if (!s.isEmpty()) ji.add(s);
        boolean allBad = false;
        for (String[] s : sha) {
            if (!s[4].isEmpty()) for (String x : s[4].split(",")) yi.add(x);
        }
        for (String[] s : sha) {
            if (s[5].equals("*")) allBad = true;
            else if (!s[5].isEmpty()) for (String x : s[5].split(",")) { yi.remove(x); ji.add(x); }
        }
        if (tuwang()) for (String x : List.of("破土", "起工", "修造", "安葬")) { yi.remove(x); ji.add(x); }
        if (allBad) { yi.retainAll(officer == 6 ? Set.of("拆卸") : Set.of()); ji.addAll(VOCAB); }
        for (String x : OFF_JI[officer].split(",")) yi.remove(x);
        ji.removeAll(yi);
        List<String> order = new ArrayList<>(VOCAB);
        List<String> y2 = new ArrayList<>(yi); y2.sort((a, b) -> order.indexOf(a) - order.indexOf(b)); yi.clear(); yi.addAll(y2);
        List<String> j2 = new ArrayList<>(ji); j2.sort((a, b) -> order.indexOf(a) - order.indexOf(b)); ji.clear(); ji.addAll(j2);
    }

    boolean tuwang() {
        int y = Cal.ymd(jdn)[0];
        for (int yy = y; yy <= y + 1; yy++) for (int i : new int[]{2, 8, 14, 20}) {
            int td = Cal.bjDay(Cal.terms(yy)[i]);
            if (jdn >= td - 18 && jdn < td) return true;
        }
        return false;
    }

    String festival() {
        if (lunar[3] == 1) return "";
        int md = lunar[1] * 100 + lunar[2];
        Map<Integer, String> f = Map.of(101, "春节", 115, "元宵节", 505, "端午节", 707, "七夕", 815, "中秋节", 909, "重阳节", 1208, "腊八节");
        if (f.containsKey(md)) return f.get(md);
        if (lunar[1] == 12 && lunar[2] == lunar[4] && Cal.lunar(jdn + 1)[1] == 1) return "除夕";
        return "";
    }

    List<String> names(String lx) { List<String> r = new ArrayList<>(); for (String[] s : sha) if (s[1].equals(lx)) r.add(s[0]); return r; }

    String chong() {
        int c = (dgz + 54) % 60;
        return Cal.SX.charAt(c % 12) + "(" + Cal.gz(c) + ")煞" + SANSHA_DIR[dz % 4];
    }

    String taishen() { return "占" + TAI_GAN.charAt(dg % 5) + TAI_ZHI.charAt(dz % 6); }

    /** Mountain the sun stands on (太阳到山), counted back from 丑 at the winter solstice. */
    String taiyang() {
        double lon = Cal.sunLon(jd + Cal.deltaT(Cal.ymd(jdn)[0]));
        int k = (int) Math.floor(Cal.norm(lon - 270) / 15);
        return String.valueOf(SHAN.charAt(Math.floorMod(2 - k, 24)));
    }

    static final String SHAN = "子癸丑艮寅甲卯乙辰巽巳丙午丁未坤申庚酉辛戌乾亥壬";

    String officerText() {
        return OFFICER.charAt(officer) + "日：宜" + String.join("、", OFF_YI[officer].split(",")) + "。"
                + (OFF_JI[officer].isEmpty() ? "" : "忌" + String.join("、", OFF_JI[officer].split(",")) + "。");
    }

    List<Object> nongli() {
        return J.a(String.valueOf(lunar[0]), Cal.lunarMonth(lunar), Cal.lunarDay(lunar[2]), Cal.gz(yg), Cal.gz(mgz), Cal.gz(dgz),
                String.valueOf(ZHI.charAt(hgz % 12)), String.valueOf(Cal.SX.charAt(Math.floorMod(lunar[0] - 4, 12))), Cal.cnYear(lunar[0]));
    }

    String ymd() { return Cal.ymdStr(jdn); }

    Map<String, Object> time() {
        int w = Cal.week(jdn);
        long stamp = Math.round((jd - 2440587.5) * 86400);
        return J.o("str", ymd() + String.format(" %02d:%02d:00", h, mi), "stamp", stamp, "nongli", nongli(), "week_day", Cal.WEEK[w],
                "week_num", String.valueOf(w), "year_name", Cal.gz(yg), "month_name", Cal.gz(mgz), "day_name", Cal.gz(dgz),
                "hour_name", Cal.gz(hgz), "day_cur_ershibaxiu", Cal.XIU_FULL.substring(xiu * 3, xiu * 3 + 3));
    }

    Map<String, Object> ganzhi() {
        int[] p = {yg, mgz, dgz, hgz};
        String[] k = {"year", "month", "day", "hour"};
        Map<String, Object> m = J.o("time", ymd() + String.format(" %02d:%02d:00", h, mi));
        for (int i = 0; i < 4; i++) {
            m.put("ganzhi_" + k[i], Cal.gz(p[i]));
            m.put("ganzhi_" + k[i] + "_gan", String.valueOf(GAN.charAt(p[i] % 10)));
            m.put("ganzhi_" + k[i] + "_zhi", String.valueOf(ZHI.charAt(p[i] % 12)));
        }
        return m;
    }

    static Map<String, Object> term(int[] yt) {
        double t = Cal.terms(yt[0])[yt[1]];
        return J.o("id", String.valueOf(yt[1]), "name", Cal.TERMS[yt[1]], "year", String.valueOf(yt[0]), "title", Cal.TERMS[yt[1]],
                "time", Math.round((t - 2440587.5) * 86400), "timestr", Cal.timeStr(t));
    }

    /** The 12 two-hour periods of the day: 干支, 纳音, 黄道 吉/凶. */
    List<Object> hours() {
        List<Object> r = new ArrayList<>();
        int start = Math.floorMod(dz - 2, 6) * 2;
        for (int z = 0; z < 12; z++) {
            int hg = gzi((dg % 5 * 2 + z) % 10, z), gd = Math.floorMod(z - start, 12);
            boolean ok = YELLOW.contains(gd) && z != (dz + 6) % 12;
            r.add(J.o("id", String.valueOf(z), "name", Cal.gz(hg), "nayin", Cal.nayin(hg), "mbjg", ok ? "吉" : "凶",
                    "jishi", J.a(GODS.substring(gd * 2, gd * 2 + 2)), "jishi_mark", YELLOW.contains(gd) ? "黄道" : ""));
        }
        return r;
    }

    private static int gzi(int g, int z) { return Cal.gzi(g, z); }

    /** The Index/Zeri/q day page (SelectDayListDetailBean / DayResultQ). */
    Map<String, Object> page() {
        int[] star = Cal.dayStar(jdn);
        int[] jie = Cal.lastTerm(Cal.jdBj(jdn + 1, 0, 0) - 1e-6, true); // the 节 begun by the end of the asked day, whatever the hour asked
        int[] zq = {jie[0], jie[1] + 1};
        List<Object> detail = new ArrayList<>();
        for (String[] s : sha) detail.add(J.o("ssmc", s[0], "lx", s[1], "src", s[2], "sslb", s[3],
                "yi", s[4].isEmpty() || s[4].equals("*") ? J.a() : List.of(s[4].split(",")), "ji", s[5].isEmpty() ? J.a() : s[5].equals("*") ? List.of("诸事不宜") : List.of(s[5].split(","))));
        String yiS = String.join(",", yi), jiS = String.join(",", ji);
        boolean yellow = YELLOW.contains(god);
        Map<String, Object> zr = J.o("id", String.valueOf(officer), "months", String.valueOf(lunar[1]), "monthname", Cal.gz(mgz),
                "dayname", Cal.gz(dgz), "sanzi", "", "yizi", yellow ? "黄道" : "黑道", "liangzi", OFFICER.charAt(officer) + "日",
                "liangzi_text", officerText(), "jishen", String.join(",", names("吉")), "xiongshen", String.join(",", names("凶")), "yi", yiS, "ji", jiS);
        String he = "" + ZHI.charAt(Math.floorMod(1 - dz, 12));
        String san = "" + ZHI.charAt((dz + 4) % 12) + ZHI.charAt((dz + 8) % 12);
        return J.o("time", time(), "nayin", J.o("year", Cal.nayin(yg), "month", Cal.nayin(mgz), "day", Cal.nayin(dgz)),
                "jieqi", term(jie), "zhongqi", term(zq), "jinri", jinri, "shiernayin", hours(), "zeri_result", zr,
                "curday_rizhifa_value", String.valueOf(Cal.XIU.charAt(xiu)),
                "curday_rizhifa_text", Cal.XIU_FULL.substring(xiu * 3, xiu * 3 + 3) + "，" + (GOOD_XIU.indexOf(Cal.XIU.charAt(xiu)) >= 0 ? "吉宿" : "凶宿") + "。",
                "rijiazibai", Cal.star(star[0]), "dicong_shengxiao", chong(), "dicong", String.valueOf(ZHI.charAt((dz + 6) % 12)),
                "shierhuangdao", GODS.substring(god * 2, god * 2 + 2), "touxiu", "", "taiyang", taiyang(), "tiandi", "",
                "liuhe", he, "sanhe", san, "taishen", taishen(), "jishen", String.join(",", names("吉")),
                "xiongshen", String.join(",", names("凶")), "xiaoxiongshen", String.join(",", names("小凶")), "yi", yiS, "ji", jiS,
                "shensha_detail", detail, "tuwangyongshi", tuwang(), "dahuo", false, "dixing", false, "fubing", false, "jisha", false,
                "suisha", false, "zaisha", false, "zunxing", false);
    }

    /** One row of the Index/Zeri/yi list. */
    Map<String, Object> listRow(String type) {
        return J.o("type", type, "stamp", Math.round((jd - 2440587.5) * 86400), "Ymd", ymd(), "longli", nongli(),
                "year_name", Cal.gz(yg), "month_name", Cal.gz(mgz), "day_name", Cal.gz(dgz), "week_day", Cal.WEEK[Cal.week(jdn)],
                "have", 1, "str", ymd(), "daoshan", taiyang());
    }

    /** Metadata of every god/evil the rules above can name. */
    static List<Object> meta() {
        List<Object> r = new ArrayList<>();
        String[][] all = {{"天德", "吉"}, {"天德合", "吉"}, {"月德", "吉"}, {"月德合", "吉"}, {"月空", "吉"}, {"月恩", "吉"}, {"天赦", "吉"},
                {"母仓", "吉"}, {"四相", "吉"}, {"三合", "吉"}, {"六合", "吉"}, {"驿马", "吉"}, {"月破", "凶"}, {"岁破", "凶"}, {"月厌", "凶"},
                {"受死", "凶"}, {"劫煞", "凶"}, {"灾煞", "凶"}, {"月煞", "凶"}, {"四离", "凶"}, {"四绝", "凶"}, {"月刑", "小凶"}, {"月害", "小凶"}};
        for (String[] a : all) r.add(J.o("name", a[0], "group", a[1].equals("吉") ? "吉神" : "凶煞", "lx", a[1], "cap", 1));
        for (int i = 0; i < 12; i++) r.add(J.o("name", GODS.substring(i * 2, i * 2 + 2), "group", YELLOW.contains(i) ? "黄道" : "黑道", "lx", YELLOW.contains(i) ? "吉" : "小凶", "cap", 1));
        return r;
    }

    /** Explanations for 宜/忌 words and god names, written from the same tables the rules use. */
    static String note(String w) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 12; i++) if (("," + OFF_YI[i] + ",").contains("," + w + ",")) b.append(OFFICER.charAt(i));
        if (b.length() > 0) return w + "：建除十二神中宜于" + String.join("、", b.toString().split("")) + "日。";
        Map<String, String> m = new LinkedHashMap<>();
        m.put("天德", "月令之德，正月起丁：" + TIANDE); m.put("天德合", "与天德相合，正月起壬：" + TIANDEHE);
        m.put("月德", "三合局阳干，申子辰壬、巳酉丑庚、寅午戌丙、亥卯未甲"); m.put("月德合", "与月德相合，申子辰丁、巳酉丑乙、寅午戌辛、亥卯未己");
        m.put("月空", "月德所冲之干"); m.put("月恩", "正月起丙：" + YUEEN); m.put("天赦", "春戊寅、夏甲午、秋戊申、冬甲子");
        m.put("月破", "日支冲月建"); m.put("岁破", "日支冲太岁"); m.put("月厌", "正月起戌逆行"); m.put("受死", "正月起戌：" + SHOUSI);
        m.put("四离", "春分、夏至、秋分、冬至前一日"); m.put("四绝", "立春、立夏、立秋、立冬前一日");
        m.put("三合", "日支与月建三合"); m.put("六合", "日支与月建六合"); m.put("驿马", "三合局冲首之支");
        m.put("劫煞", "三合局绝地"); m.put("灾煞", "三合局冲中神"); m.put("月煞", "三合局墓库之冲"); m.put("月刑", "日支刑月建"); m.put("月害", "日支害月建");
        if (m.containsKey(w)) return w + "：" + m.get(w) + "。";
        int g = GODS.indexOf(w);
        if (g >= 0 && g % 2 == 0) return w + "：十二值神之一，" + (YELLOW.contains(g / 2) ? "黄道吉日" : "黑道日") + "。";
        return "";
    }
}
