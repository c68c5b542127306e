/*
 * Fetches a Qimen chart in two signed GET requests and turns the JSON into display models. The
 * dingju request yields the four pillars, void and horse palaces and three (yinyang, ju) pairs,
 * which are kept in DingJu. The paipan request is built from one of those pairs plus the month
 * branch and hour ganzhi, and parsePlate maps its nine palaces and fenxi texts into a QiMenResult.
 * Every request goes through call, which passes only responses with code 200 to onOk; both
 * callbacks run on OkHttp's callback thread, not on the caller's.
 */
package com.valdato.zeri.api

import com.zg.daycourse.core.QiMenDuan
import com.zg.daycourse.core.QiMenDuanItem
import com.zg.daycourse.core.QiMenPalace
import com.zg.daycourse.core.QiMenResult
import com.zg.daycourse.core.QiMenSiZhu
import com.zg.daycourse.core.QimenTables
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * 奇门遁甲排盘接口。
 *
 * 1) 定局  com-beijingshi-dingju   (GET  ?time=&province=&city=)
 *    返回: 四柱、日/时空亡、马星、拆补/置闰/符头 三种起局。
 *
 * 2) 盘面：
 *    - 拆补/置闰   com-paipan-one   (GET  ?yinyang=&ju=&yue=&shicheng=)
 *    - 阴阳        com-paipan-two   (GET  ?yinyang=&ju=&yue=&shicheng=)
 *    - 字段结构 (qimen 九宫 + fenxi + zhiban)。
 *
 * fenxi 分段顺序见 [QimenTables.FENXI_ORDER]。
 */
object QimenApi {

    /**
     * All requests share this one client, so its 15 s connect and 30 s read timeouts apply to
     * every call.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS).build()
    private const val BASE = "https://service.example/zeriapi/api/v2/zeri/"
    private const val EP_DINGJU = "com-beijingshi-dingju"
    private const val EP_PAIPAN_ONE = "com-paipan-one"
    private const val EP_PAIPAN_TWO = "com-paipan-two"
    /**
     * The dingju location is fixed and is sent with every request.
     */
    private const val PROVINCE = "北京"
    private const val CITY = "北京"

    /** 起局筹别，用来从 DingJu 取对应起局。 */
    const val JU_CHAIBU = "拆补"
    /**
     * DingJu.of and pathOf match these exact strings; any other jufa falls back to the chaibu pair
     * and the paipan-one endpoint.
     */
    const val JU_ZHIRUN = "置闰"
    const val JU_YINYANG = "阴阳"

    /**
     * 定局：拿四柱 + 三种筹别的起局信息。
     * 返回 [DingJu]，其中 chaibu/zhirun/futou 为三组起局信息。
     */
    fun dingju(time: String, onOk: (DingJu) -> Unit, onErr: (String) -> Unit) {
        val url = dingjuUrl(time)
        // parseDingJu and the caller's onOk run inside call's try block, so an exception in either
        // reaches onErr as a parse failure.
        call(url, { o -> onOk(parseDingJu(time, o)) }, onErr)
    }

    /**
     * 排盘。需要 [DingJu] 与 当前选的起局筹别 [jufa]。
     * jufa ∈ {拆补, 置闰, 阴阳}。
     */
    fun paipan(dj: DingJu, jufa: String,
               onOk: (QiMenResult) -> Unit, onErr: (String) -> Unit) {
        // This reads the same pair paipanUrl uses, so the labels in the result match the request
        // that was sent.
        val (yinyang, ju) = dj.of(jufa)
        val url = paipanUrl(dj, jufa)
        call(url, { o -> onOk(parsePlate(o, dj, jufa, yinyang, ju)) }, onErr)
    }

    /** 一次性：先定局再排盘。 */
    fun load(time: String, jufa: String,
             onOk: (DingJu, QiMenResult) -> Unit, onErr: (String) -> Unit) {
        // The plate request starts only after dingju succeeds, and onErr may fire from either
        // stage; onOk fires once, with both results.
        dingju(time, { dj -> paipan(dj, jufa, { r -> onOk(dj, r) }, onErr) }, onErr)
    }

    // --- 请求构造 ----------------------------------------------------

    internal fun dingjuUrl(time: String) =
        "$BASE$EP_DINGJU?time=${enc(time)}&province=${enc(PROVINCE)}&city=${enc(CITY)}"

    /**
     * For 阴阳 the path is com-paipan-two but the pair comes from futou. ju is an Int and goes in
     * unencoded, while the string parameters are UTF-8 form-encoded.
     */
    internal fun paipanUrl(dj: DingJu, jufa: String): String {
        val (yinyang, ju) = dj.of(jufa)
        val path = dj.pathOf(jufa)
        return "$BASE$path" +
            "?yinyang=${enc(yinyang)}" +
            "&ju=$ju" +
            "&yue=${enc(dj.monthZhi)}" +
            "&shicheng=${enc(dj.hourGanZhi)}"
    }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /**
     * OkHttp's header() replaces any header of the same name, so these four values override
     * anything the common headers set earlier.
     */
    internal fun signed(b: Request.Builder, url: String, h: V2Sign.Headers): Request.Builder =
        b.url(url)
            .header("X-App-Id", "YOUR_APP_ID")
            .header("X-Ts", h.ts)
            .header("X-Nonce", h.nonce)
            .header("X-Sign", h.sign)

    // --- 解析：定局 --------------------------------------------------

    internal fun parseDingJu(time: String, o: JSONObject): DingJu {
        // A missing ganzhi object gives empty strings in every pillar, not an error.
        val gz = o.optJSONObject("ganzhi") ?: JSONObject()
        val sz = QiMenSiZhu(
            gz.optString("ganzhi_year_gan"), gz.optString("ganzhi_year_zhi"), "",
            gz.optString("ganzhi_month_gan"), gz.optString("ganzhi_month_zhi"), "",
            gz.optString("ganzhi_day_gan"), gz.optString("ganzhi_day_zhi"), "",
            gz.optString("ganzhi_hour_gan"), gz.optString("ganzhi_hour_zhi"), "",
            o.optString("rikong"), o.optString("shikong")
        )
        // 顶层空亡 *_gua 是 卦名数组，映射回宫位；映射不到任何宫时用地支对兜底。
        val shikongGong = kongSet(o, "shikong_gua", "shikong")
        // The two void sets fall back independently, so one can come from gua names while the
        // other comes from the branch pair.
        val rikongGong  = kongSet(o, "rikong_gua",  "rikong")
        // hourGanZhi reads the combined ganzhi_hour key, while the pillars read the split gan and
        // zhi keys.
        return DingJu(
            time = time,
            sizhu = sz,
            monthZhi = gz.optString("ganzhi_month_zhi"),
            hourGanZhi = gz.optString("ganzhi_hour"),
            chaibu = pair(o.optJSONArray("chaibu")),
            zhirun = pair(o.optJSONArray("zhirun")),
            futou = pair(o.optJSONArray("futou")),
            shikongGong = shikongGong,
            rikongGong = rikongGong,
            // maxing 卦名映射为马星所在宫
            maGong = (QimenTables.GUA_TO_GONG[o.optString("maxing")] ?: "")
        )
    }

    /** 卦名数组映射为宫位集合；为空时按地支对求空亡宫。 */
    private fun kongSet(obj: JSONObject, key: String, fallbackKey: String): Set<String> {
        val out = mutableSetOf<String>()
        // Names missing from GUA_TO_GONG are dropped, so an array whose names all fail to map
        // counts as empty.
        val arr = obj.optJSONArray(key)
        if (arr != null) for (i in 0 until arr.length()) {
            val g = QimenTables.GUA_TO_GONG[arr.optString(i)]
            if (g != null) out.add(g)
        }
        // The fallback is used when the key is absent, the array is empty, or no name maps to a
        // palace.
        return if (out.isNotEmpty()) out else kongGongsForZhiPair(obj.optString(fallbackKey))
    }

    /**
     * Elements after the second are ignored, and a non-numeric second element gives ju 0, e.g.
     * ["阳"] gives ("", 0).
     */
    private fun pair(a: JSONArray?): Pair<String, Int> =
        if (a == null || a.length() < 2) "" to 0 else a.optString(0) to a.optInt(1)

    // --- 解析：盘面 --------------------------------------------------

    internal fun parsePlate(o: JSONObject, dj: DingJu, jufa: String,
                           yinyang: String, ju: Int): QiMenResult {
        // Without qimen, each non-center palace is built from a null object and keeps only gong
        // and fangwei.
        val qimen = o.optJSONObject("qimen") ?: JSONObject()
        val zb = o.optJSONObject("zhiban") ?: JSONObject()
        val tianXing = zb.optString("xing")
        val renMen = zb.optString("men")
        val starGong = zb.optString("xing_text")
        val doorGong = zb.optString("men_text")

        // palaces gets one entry per UI_ORDER key, while duan gets entries only for palaces that
        // yield segments.
        val palaces = ArrayList<QiMenPalace>(9)
        val duan = ArrayList<QiMenDuan>(8)

        for (key in QimenTables.UI_ORDER) {
            val po = qimen.optJSONObject(key)
            val gong = po?.optString("value") ?: ""
            val fangwei = QimenTables.FANGWEI[gong] ?: ""

            // 中五宫：显示值符星、值使门与局数
            if (key == "zhong5") {
                // trim removes the trailing space when gongNo yields nothing after the name.
                val cw = "天$tianXing ${QimenTables.gongNo(starGong)}".trim()
                val mw = "${renMen}门 ${QimenTables.gongNo(doorGong)}".trim()
                // ju indexes CN_NUM directly, so ju 3 selects CN_NUM[3].
                val ln = "$yinyang${QimenTables.CN_NUM.getOrNull(ju)}局"
                palaces.add(QiMenPalace(
                    gong = gong, fangwei = fangwei,
                    isCenter = true, centerFu = cw, centerShi = mw, centerJu = ln
                ))
                // The center palace never contributes reading segments.
                continue
            }
            // A key the response lacks still gets a placeholder palace, so the UI_ORDER positions
            // stay filled.
            if (po == null) {
                palaces.add(QiMenPalace(gong, fangwei))
                continue
            }
            val jiuxing = po.optString("jiuxing")
            val bamen = po.optString("bamen")
            val zhifu = po.optString("zhifu")
            val xian = joinGan(po.optJSONArray("tiangan"))
            val hou = joinGan(po.optJSONArray("digan"))
            // Fuyin uses a substring test on the star text, while fuyao needs the door to equal
            // the duty door exactly.
            val isFuYin = tianXing.isNotEmpty() && jiuxing.contains(tianXing)
            val isFuYao = renMen.isNotEmpty() && bamen == renMen
            // 顶层日空与时空所在宫都标空亡
            val isKong = gong in dj.shikongGong || gong in dj.rikongGong
            // 马星由 定局.maxing 落宫标注
            val isMa = gong == dj.maGong

            palaces.add(QiMenPalace(gong, fangwei, zhifu, bamen, jiuxing,
                xian, hou, isFuYin, isFuYao, isKong, isMa))

            // 断语
            val segs = parseFenxi(po.optJSONObject("fenxi"))
            if (segs.isNotEmpty()) duan.add(QiMenDuan(gong, fangwei, segs))
        }

        // code is always 200 here, because call only passes responses with that code to onOk.
        val code = o.optInt("code")
        val success = o.optBoolean("success")
        val message = o.optString("message")
        // This is the same label the center palace shows.
        val ln = "$yinyang${QimenTables.CN_NUM.getOrNull(ju)}局"
        return QiMenResult(code, success, message, jufa, ln, dj.sizhu, palaces, duan)
    }

    /**
     * Stems are joined with no separator, e.g. ["甲","乙"] gives "甲乙".
     */
    private fun joinGan(a: JSONArray?): String {
        if (a == null) return ""
        val sb = StringBuilder()
        for (i in 0 until a.length()) sb.append(a.optString(i))
        return sb.toString()
    }

    /**
     * 把 fenxi 各段按 [QimenTables.FENXI_ORDER] 展平为断语条目列表；
     * 段为嵌套对象时逐个子键的数组展开。
     */
    private fun parseFenxi(f: JSONObject?): List<QiMenDuanItem> {
        if (f == null) return emptyList()
        val out = ArrayList<QiMenDuanItem>()
        for (key in QimenTables.FENXI_ORDER) {
            // Keys missing from f are skipped, keys of f outside FENXI_ORDER are never read, and
            // scalar values are ignored.
            val v = f.opt(key) ?: continue
            if (v is JSONArray) {
                collect(v, out)
            } else if (v is JSONObject) {
                val it = v.keys()
                // Sub-keys follow the order keys() gives, not FENXI_ORDER, and non-array children
                // are skipped because optJSONArray returns null.
                while (it.hasNext()) collect(v.optJSONArray(it.next()), out)
            }
        }
        return out
    }

    private fun collect(a: JSONArray?, out: ArrayList<QiMenDuanItem>) {
        if (a == null) return
        for (i in 0 until a.length()) {
            val s = a.optString(i).trim()
            if (s.isEmpty()) continue
            // 跳过以冒号结尾、没有内容的条目
            if (s.endsWith("：") || s.endsWith(":")) continue
            // Only the first full-width colon splits an entry; an ASCII colon stays inside the
            // content.
            val idx = s.indexOf('：')  // 全角标题分隔
            // For example, "吉凶：平" has idx 2 and length 4, and 2 is in 1..2, so the title is "吉凶"
            // and the content is "平". A leading colon (idx 0) falls through to a content-only
            // entry.
            if (idx in 1..(s.length - 2)) {
                out.add(QiMenDuanItem(s.substring(0, idx), s.substring(idx + 1)))
            } else {
                // 无标题条目：整串做内容，标题留空
                out.add(QiMenDuanItem("", s))
            }
        }
    }

    // --- 网络 --------------------------------------------------------

    private fun call(url: String, onOk: (JSONObject) -> Unit, onErr: (String) -> Unit) {
        // Each request gets freshly made signing headers, built just before it is sent.
        val h = V2Sign.make()
        // Common headers are applied first and the signature headers second, so on a name clash
        // the signature headers win.
        val req = signed(ZeriCommonHeaders.apply(Request.Builder()), url, h).get().build()
        client.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onErr(e.message ?: "网络连接失败")
            override fun onResponse(call: Call, response: Response) {
                val s = response.body?.string().orEmpty()
                // A missing or blank body goes to onErr before any JSON parsing.
                if (s.isBlank()) { onErr("排盘服务无响应"); return }
                try {
                    val o = JSONObject(s)
                    // 以 code==200 判定成功；否则回报 message
                    if (o.optInt("code", -1) != 200) {
                        onErr(o.optString("message").ifEmpty { "排盘失败" })
                        return
                    }
                    onOk(o)
                } catch (e: Exception) { onErr("排盘数据解析失败") }
            }
        })
    }

    /** 按地支对求空亡所在宫集合，作 *_gua 缺失时的兜底。 */
    fun kongGongsForZhiPair(zhiPair: String): Set<String> =
        QimenTables.kongGongsForZhiPair(zhiPair)

    /** 定局结果(三种筹别起局 + 空亡宫 + 马星宫)。 */
    data class DingJu(
        val time: String,
        val sizhu: QiMenSiZhu,
        val monthZhi: String,
        val hourGanZhi: String,
        val chaibu: Pair<String, Int>,     // (阴阳, 局数)
        val zhirun: Pair<String, Int>,
        val futou: Pair<String, Int>,
        val shikongGong: Set<String>,      // 时空亡宫
        val rikongGong: Set<String> = emptySet(), // 日空亡宫(顶层 rikong_gua)
        val maGong: String
    ) {
        // 阴阳 picks the futou pair; any unknown jufa picks chaibu.
        fun of(jufa: String): Pair<String, Int> = when (jufa) {
            JU_ZHIRUN -> zhirun; JU_YINYANG -> futou; else -> chaibu
        }
        // Only 阴阳 goes to the paipan-two endpoint.
        fun pathOf(jufa: String): String = when (jufa) {
            JU_YINYANG -> EP_PAIPAN_TWO
            else -> EP_PAIPAN_ONE   // 拆补 & 置闰 同走 one
        }
    }
}
