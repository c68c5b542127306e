/*
 * Builds the per-day items for the v2 batch endpoint, splits them into batches of at most MAX, and
 * parses raw v2 replies. filterItem relies on epOf for its endpoint, so a NONE branch yields no
 * item. The builders and parse return null on unusable input instead of throwing.
 */
package com.valdato.zeri.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.valdato.zeri.zeri.DayBranch
import java.io.StringReader

/**
 * v2 batch 请求构造：每条 item = ep + params。
 */
object ZeriBatch {
    const val MAX = 200

    private val gson = Gson()

    /** 轻量日志工具：优先用 android.util.Log，失败降级到 stdout。 */
    private fun warn(msg: String, e: Throwable) {
        try {
            // If Log.w throws, for instance outside an Android runtime, the message goes to stdout
            // instead.
            Log.w("ZERI_BATCH", msg, e)
        } catch (_: Throwable) {
            println("ZERI_BATCH $msg: $e")
        }
    }

    /** 日家类型 -> v2 宜忌 ep。 */
    fun epOf(branch: DayBranch): String? = when (branch) {
        DayBranch.KUN_MING -> "kunming-rijia"            // 昆明日家
        DayBranch.FENG_SHUI -> "fengshuirijia"           // 风水日家
        DayBranch.FANG_WEI -> "fengshuirijia-fangwei"    // 风水日家-方位
        DayBranch.NONE -> null                           // 无对应 ep
    }

    /** 构造宜忌单条：ymd 为 yyyy-MM-dd，时间固定带 08:08:08。 */
    fun filterItem(branch: DayBranch, ymd: String): ZeriBatchItem? {
        val ep = epOf(branch) ?: return null
        // Only emptiness is checked here; any other ymd text is sent as is.
        if (ymd.isEmpty()) return null
        // 各日家 ep 时间字段名不同：昆明用 rike_time，其余用 time
        val timeKey = if (branch == DayBranch.KUN_MING) "rike_time" else "time"
        return ZeriBatchItem(ep = ep, params = mapOf(timeKey to "$ymd 08:08:08"))
    }

    /** 构造 zz-q-default 单条：ymd 为 yyyy-MM-dd，按阳历当天 12:00 查询；格式不符返回 null。 */
    fun preferredItem(ymd: String): ZeriBatchItem? {
        if (ymd.isEmpty()) return null
        val parts = ymd.split("-")
        // For "2000-03-07", the year stays the text "2000", while month and day become the Ints 3
        // and 7, which drops the leading zero. Parts after the third are ignored.
        if (parts.size < 3) return null
        val y = parts[0]
        val m = parts[1].toIntOrNull() ?: return null
        val d = parts[2].toIntOrNull() ?: return null
        return ZeriBatchItem(
            ep = "zz-q-default",
            params = mapOf(
                "mo" to "api",
                "type" to "time",
                "time_yinyang" to "阳历",
                "time_year" to y,
                "time_month" to m,
                "time_day" to d,
                "time_hour" to "12",
                "time_min" to "00",
                "time_run" to "0"
            )
        )
    }

    /** 单次 ≤ 200 条，超出拆批。 */
    fun chunk(items: List<ZeriBatchItem>): List<List<ZeriBatchItem>> =
        items.chunked(MAX)

    /**
     * 以 JsonReader lenient 模式解析 v2 返回；空白原文或解析失败时返回 null（失败时记录日志）。
     */
    fun <T> parse(raw: String?, clazz: Class<T>): T? {
        if (raw.isNullOrBlank()) return null
        return try {
            val reader = JsonReader(StringReader(raw))
            // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names or
            // single-quoted strings.
            reader.setLenient(true)
            gson.fromJson(reader, clazz)
        } catch (e: Exception) {
            warn("batch 原文解析失败: ${clazz.simpleName}", e)
            null
        }
    }
}
