/*
 * Keeps a list of ZeriShenshaMeta records as one string in its own SharedPreferences: save encodes
 * and writes the list, and list reads and decodes it. Call init first, because until then list
 * returns an empty list and save writes nothing.
 */
package com.valdato.zeri.shensha

import android.content.Context
import android.content.SharedPreferences

/**
 * 神煞元数据缓存，存于独立的 SharedPreferences。
 *
 * 编码：`name|group|lx|cap`，元素间 `\n` 连接。
 */
object ZeriShenshaMetaCache {
    private const val PREF_NAME = "zr_shensha_meta"
    private const val KEY = "zeri_shensha_meta_cache_v1"
    private const val SEP = '|'
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /** 拉取成功且列表非空才写入。 */
    fun shouldSave(ok: Boolean, list: List<ZeriShenshaMeta>?): Boolean = ok && !list.isNullOrEmpty()

    fun list(): List<ZeriShenshaMeta> {
        // A missing key gives an empty string, which decodes to an empty list because its only
        // line has one field.
        val raw = prefs?.getString(KEY, "").orEmpty()
        return decode(raw)
    }

    fun save(list: List<ZeriShenshaMeta>) {
        prefs?.edit()?.putString(KEY, encode(list))?.apply()
    }

    /**
     * Fields are written without escaping, so none of them may contain '|' or a newline, or decode
     * will skip that record.
     */
    fun encode(list: List<ZeriShenshaMeta>): String =
        list.joinToString("\n") { "${it.name}${SEP}${it.group}${SEP}${it.lx}${SEP}${it.cap}" }

    /** 字段数不为 4、name 为空白或 cap 非整数的行会被跳过。 */
    fun decode(s: String): List<ZeriShenshaMeta> {
        return s.split("\n").mapNotNull { line ->
            val p = line.split(SEP)
            if (p.size != 4 || p[0].isBlank()) null
            else ZeriShenshaMeta(name = p[0], group = p[1], lx = p[2], cap = p[3].toIntOrNull() ?: return@mapNotNull null)
        }
    }
}
