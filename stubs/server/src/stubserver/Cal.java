// Stands in for the almanac servers' calendar engine: Julian days, 干支, solar terms, new moons, lunar dates (Beijing time).
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Calendar arithmetic. Solar terms: Meeus low-accuracy sun; new moons: Meeus ch. 49 main terms. */
final class Cal {
    static final String GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥", SX = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    /** The 24 terms in calendar order inside a Gregorian year; even index = 节, odd = 中气. */
    static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
            "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土", "金箔金", "覆灯火", "天河水",
            "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    static final String XIU = "角亢氐房心尾箕斗牛女虚危室壁奎娄胃昴毕觜参井鬼柳星张翼轸";
    static final String XIU_FULL = "角木蛟亢金龙氐土貉房日兔心月狐尾火虎箕水豹斗木獬牛金牛女土蝠虚日鼠危月燕室火猪壁水㺄"
            + "奎木狼娄金狗胃土雉昴日鸡毕月乌觜火猴参水猿井木犴鬼金羊柳土獐星日马张月鹿翼火蛇轸水蚓";
    static final String[] STAR = {"", "一白", "二黑", "三碧", "四绿", "五黄", "六白", "七赤", "八白", "九紫"};
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    static final String CN = "〇一二三四五六七八九";
    static final String[] LMON = {"", "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /** Wuxing of stems / branches: 0木 1火 2土 3金 4水. */
    static final int[] GAN_WX = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4}, ZHI_WX = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    static final String WX = "木火土金水";

    static String gz(int i) { i = Math.floorMod(i, 60); return "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12); }
    static int gzi(int g, int z) { return Math.floorMod(6 * g - 5 * z, 60); }
    static int gzOf(String s) { return gzi(GAN.indexOf(s.charAt(0)), ZHI.indexOf(s.charAt(1))); }
    static String nayin(int gz) { return NAYIN[Math.floorMod(gz, 60) / 2]; }

    static int jdn(int y, int m, int d) {
        int a = (14 - m) / 12, yy = y + 4800 - a, mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
    }

    static int[] ymd(int jdn) {
        int a = jdn + 32044, b = (4 * a + 3) / 146097, c = a - 146097 * b / 4, d = (4 * c + 3) / 1461, e = c - 1461 * d / 4, m = (5 * e + 2) / 153;
        return new int[]{100 * b + d - 4800 + m / 10, m + 3 - 12 * (m / 10), e - (153 * m + 2) / 5 + 1};
    }

    static String ymdStr(int jdn) { int[] a = ymd(jdn); return String.format("%04d-%02d-%02d", a[0], a[1], a[2]); }
    static int week(int jdn) { return Math.floorMod(jdn + 1, 7); }
    /** Beijing civil day of a UT Julian date. */
    static int bjDay(double jdUT) { return (int) Math.floor(jdUT + 0.5 + 8 / 24.0); }
    /** UT Julian date of a Beijing local time. */
    static double jdBj(int jdn, int h, int mi) { return jdn - 0.5 + (h + mi / 60.0 - 8) / 24.0; }
    static String timeStr(double jdUT) {
        double l = jdUT + 0.5 + 8 / 24.0; int d = (int) Math.floor(l); int min = (int) Math.round((l - d) * 1440);
        if (min == 1440) { d++; min = 0; }
        return ymdStr(d) + String.format(" %02d:%02d:00", min / 60, min % 60);
    }

    /** ΔT in days (rough piecewise fit, about a minute at most for 1900–2050). */
    static double deltaT(double y) {
        double s = y >= 2005 ? 62.92 + 0.32217 * (y - 2000) + 0.005589 * (y - 2000) * (y - 2000)
                : y >= 1950 ? 29 + 0.7 * (y - 1950) : y >= 1900 ? -3 + 0.64 * (y - 1900) : -3;
        return Math.min(s, 200) / 86400;
    }

    static double norm(double a) { return ((a % 360) + 360) % 360; }

    /** Apparent solar longitude (degrees) at a dynamical Julian date. */
    static double sunLon(double jde) {
        double t = (jde - 2451545) / 36525, l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m) + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        return norm(l0 + c - 0.00569 - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * t)));
    }

    private static final Map<Integer, double[]> TERM_CACHE = new HashMap<>();

    /** UT Julian dates of the 24 terms of Gregorian year y, in TERMS order. */
    static synchronized double[] terms(int y) {
        return TERM_CACHE.computeIfAbsent(y, yy -> {
            double[] r = new double[24];
            for (int i = 0; i < 24; i++) {
                double target = norm(285 + 15 * i), jd = jdn(yy, 1, 6) + i * 15.2184;
                for (int k = 0; k < 6; k++) jd += ((target - sunLon(jd) + 540) % 360 - 180) * 365.2422 / 360;
                r[i] = jd - deltaT(yy);
            }
            return r;
        });
    }

    /** The last term (or 节 only) at or before a UT moment: {year, index into TERMS}. */
    static int[] lastTerm(double jd, boolean jieOnly) {
        int y = ymd(bjDay(jd))[0];
        for (int yy = y; yy >= y - 1; yy--) {
            double[] t = terms(yy);
            for (int i = 23; i >= 0; i--) if ((!jieOnly || i % 2 == 0) && t[i] <= jd) return new int[]{yy, i};
        }
        return new int[]{y - 2, 22};
    }

    /** Next term strictly after a UT moment: {year, index}. */
    static int[] nextTerm(double jd, boolean jieOnly) {
        int y = ymd(bjDay(jd))[0];
        for (int yy = y; yy <= y + 1; yy++) {
            double[] t = terms(yy);
            for (int i = 0; i < 24; i++) if ((!jieOnly || i % 2 == 0) && t[i] > jd) return new int[]{yy, i};
        }
        return new int[]{y + 2, 0};
    }

    /** Four pillars (60-cycle indexes) of a Beijing local time: {year, month, day, hour}. */
    static int[] pillars(int jdn, int h, int mi) {
        double jd = jdBj(jdn, h, mi);
        int y = ymd(jdn)[0];
        int yr = jd >= terms(y)[2] ? y : y - 1;
        int yg = Math.floorMod(yr - 4, 60);
        int[] lt = lastTerm(jd, true);
        int mz = (lt[1] / 2 + 1) % 12, m = Math.floorMod(mz - 2, 12);
        int mg = (yg % 10 % 5 * 2 + 2 + m) % 10;
        int dg = Math.floorMod(jdn + 49, 60);
        int hz = ((h + 1) / 2) % 12, dstem = (h == 23 ? dg + 1 : dg) % 10;
        return new int[]{yg, gzi(mg, mz), dg, gzi((dstem % 5 * 2 + hz) % 10, hz)};
    }

    /** Dynamical Julian date of new moon number k (k = 0 near 2000-01-06). */
    static double newMoonJde(int k) {
        double t = k / 1236.85, e = 1 - 0.002516 * t - 0.0000074 * t * t;
        double jde = 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t - 0.00000015 * t * t * t;
        double m = Math.toRadians(2.5534 + 29.10535670 * k - 0.0000014 * t * t);
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t * t + 0.00001238 * t * t * t);
        double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t * t - 0.00000227 * t * t * t);
        double om = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t * t);
        return jde - 0.40720 * Math.sin(mp) + 0.17241 * e * Math.sin(m) + 0.01608 * Math.sin(2 * mp) + 0.01039 * Math.sin(2 * f)
                + 0.00739 * e * Math.sin(mp - m) - 0.00514 * e * Math.sin(mp + m) + 0.00208 * e * e * Math.sin(2 * m)
                - 0.00111 * Math.sin(mp - 2 * f) - 0.00057 * Math.sin(mp + 2 * f) + 0.00056 * e * Math.sin(2 * mp + m)
                - 0.00042 * Math.sin(3 * mp) + 0.00042 * e * Math.sin(m + 2 * f) + 0.00038 * e * Math.sin(m - 2 * f)
                - 0.00024 * e * Math.sin(2 * mp - m) - 0.00017 * Math.sin(om) - 0.00007 * Math.sin(mp + 2 * m)
                + 0.00004 * Math.sin(2 * mp - 2 * f) + 0.00004 * Math.sin(3 * m) + 0.00003 * Math.sin(mp + m - 2 * f)
                + 0.00003 * Math.sin(2 * mp + 2 * f) - 0.00003 * Math.sin(mp + m + 2 * f) + 0.00003 * Math.sin(mp - m + 2 * f)
                - 0.00002 * Math.sin(mp - m - 2 * f) - 0.00002 * Math.sin(3 * mp + m) + 0.00002 * Math.sin(4 * mp);
    }

    static int nmDay(int k) { double j = newMoonJde(k); return bjDay(j - deltaT(2000 + k / 12.3685)); }

    /** New moon number whose Beijing day starts the month containing civil day d. */
    static int nmOn(int d) {
        int k = (int) Math.floor((d - 2451550.1) / 29.530588861);
        while (nmDay(k) > d) k--;
        while (nmDay(k + 1) <= d) k++;
        return k;
    }

    /** 中气 sector (0..11) of the sun at the start of Beijing day d. */
    static int sector(int d) { double jd = d - 0.5 - 8 / 24.0; return (int) (sunLon(jd + deltaT(ymd(d)[0])) / 30); }

    /** Lunar date of civil day d: {year, month, day, leap(0/1), monthLength}. Month 11 holds the winter solstice. */
    static int[] lunar(int d) {
        int y = ymd(d)[0], k11 = nmOn(bjDay(terms(y)[23])), ka, kb, y0;
        if (nmDay(k11) <= d) { ka = k11; kb = nmOn(bjDay(terms(y + 1)[23])); y0 = y; }
        else { ka = nmOn(bjDay(terms(y - 1)[23])); kb = k11; y0 = y - 1; }
        int leap = -1;
        if (kb - ka == 13) for (int j = 1; j <= 12; j++) if (sector(nmDay(ka + j)) == sector(nmDay(ka + j + 1))) { leap = j; break; }
        int k = nmOn(d), i = k - ka, ip = leap > 0 && i >= leap ? i - 1 : i;
        int month = (10 + ip) % 12 + 1;
        return new int[]{ip <= 1 ? y0 : y0 + 1, month, d - nmDay(k) + 1, i == leap ? 1 : 0, nmDay(k + 1) - nmDay(k)};
    }

    static String lunarDay(int d) {
        if (d == 10) return "初十"; if (d == 20) return "二十"; if (d == 30) return "三十";
        return new String[]{"初", "十", "廿"}[d / 10] + "一二三四五六七八九".charAt(d % 10 - 1);
    }

    static String lunarMonth(int[] l) { return (l[3] == 1 ? "闰" : "") + LMON[l[1]]; }
    static String cnYear(int y) { StringBuilder b = new StringBuilder(); for (char c : String.valueOf(y).toCharArray()) b.append(CN.charAt(c - '0')); return b.toString(); }
    static int xiu(int jdn) { return Math.floorMod(jdn + 11, 28); }

    static String star(int s) { return STAR[Math.floorMod(s - 1, 9) + 1]; }
    /** Year flying star of the 立春 year. */
    static int yearStar(int yr) { return 9 - Math.floorMod(yr - 2000, 9); }
    /** Month flying star from the year branch and month branch. */
    static int monthStar(int yearZhi, int monthZhi) {
        int start = yearZhi % 3 == 0 ? 8 : yearZhi % 3 == 1 ? 5 : 2; // 子午卯酉 / 辰戌丑未 / 寅申巳亥
        return Math.floorMod(start - 1 - Math.floorMod(monthZhi - 2, 12), 9) + 1;
    }

    /** Day flying star: {star, yang(1)/yin(0)}; 甲子 nearest 冬至 starts 1-7-4 ascending, nearest 夏至 9-3-6 descending. */
    static int[] dayStar(int d) {
        int y = ymd(d)[0], best = Integer.MIN_VALUE; boolean yang = true;
        int[][] anchors = {{y - 1, 11, 0}, {y - 1, 23, 1}, {y, 11, 0}, {y, 23, 1}};
        for (int[] a : anchors) {
            int t = bjDay(terms(a[0])[a[1]]), g = Math.floorMod(t + 49, 60), s = g <= 30 ? t - g : t + 60 - g;
            if (s <= d && s > best) { best = s; yang = a[2] == 1; }
        }
        int n = d - best, blk = Math.min(n / 60, 2), off = n - 60 * blk;
        int start = yang ? new int[]{1, 7, 4}[blk] : new int[]{9, 3, 6}[blk];
        return new int[]{Math.floorMod(start - 1 + (yang ? off : -off), 9) + 1, yang ? 1 : 0};
    }

    /** Luoshu palaces in flying order (centre first) and the JiuXing keys. */
    static final int[] FLY = {5, 6, 7, 8, 9, 1, 2, 3, 4};
    static final String[] PALACE = {"", "一坎", "二坤", "三震", "四巽", "中五", "六乾", "七兑", "八艮", "九离"};

    /** Star in each palace (index 1..9) when star c sits in the centre. */
    static int[] fly(int c, boolean forward) {
        int[] r = new int[10];
        for (int j = 0; j < 9; j++) r[FLY[j]] = Math.floorMod(c - 1 + (forward ? j : -j), 9) + 1;
        return r;
    }

    static Map<String, Object> jiuxing(int c, boolean forward) {
        int[] p = fly(c, forward);
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 1; i <= 9; i++) m.put(PALACE[i], star(p[i]));
        return m;
    }
}
