/*
 * Handles the 灶向 entry of a form stored as a JSON array of key/value objects: withZaoXiang
 * rewrites the array, pairsOf reads it into pairs, and zaoXiangOf and signature look values up in
 * those pairs. parseArray guards each entry point, so blank, malformed or non-array JSON gives
 * back the input unchanged or no pairs.
 */
package com.valdato.zeri.zeri

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * 修厨作灶方位案例中「灶向」项的读写与签名。
 */
object ZuoZaoCaseRules {
    const val KEY = "灶向"

    /**
     * Keeps the trimmed value only if it is one of DayCourseDisplayName.zaoXiangOptions(),
     * otherwise empty, so unknown directions are never written or reported.
     */
    private fun validXiang(xiang: String?): String {
        val value = xiang?.trim().orEmpty()
        return if (value in DayCourseDisplayName.zaoXiangOptions()) value else ""
    }

    /** 从表单 JSON 数组去掉「灶向」项，再附加有效的灶向；无法解析为数组时原样返回。 */
    fun withZaoXiang(formValuesJson: String?, zaoXiang: String?): String? {
        val arr = parseArray(formValuesJson) ?: return formValuesJson
        val out = JsonArray()
        for (el in arr) {
            val key = (el as? JsonObject)?.get("key")?.takeIf { it.isJsonPrimitive }?.asString
            // Drops every existing 灶向 entry, duplicates included, while keeping non-object
            // elements and other keys in their order.
            if (key != KEY) out.add(el)
        }
        val value = validXiang(zaoXiang)
        // An invalid or empty direction leaves the array with no 灶向 entry at all.
        if (value.isNotEmpty()) {
            out.add(
                JsonObject().apply {
                    addProperty("key", KEY)
                    addProperty("value", value)
                },
            )
        }
        return out.toString()
    }

    fun pairsOf(formValuesJson: String?): List<Pair<String?, String?>> {
        val arr = parseArray(formValuesJson) ?: return emptyList()
        return arr.mapNotNull { el ->
            val obj = el as? JsonObject ?: return@mapNotNull null
            obj.stringField("key") to obj.stringField("value")
        }
    }

    private fun JsonObject.stringField(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    fun zaoXiangOf(pairs: List<Pair<String?, String?>>): String {
        // Only the first 灶向 pair counts; later duplicates are ignored.
        val raw = pairs.firstOrNull { it.first == KEY }?.second
        return validXiang(raw)
    }

    /** 签名：类型|日课时间|方位|馈主年|主事年；类型不符时返回 null。 */
    fun signature(type: String?, rikeTime: String?, pairs: List<Pair<String?, String?>>): String? {
        val trimmedType = type?.trim() ?: return null
        if (trimmedType != "修厨作灶方位") return null
        fun v(key: String): String = pairs.firstOrNull { it.first == key }?.second.orEmpty()
        val fname = v("方位").trim()
        val guiming = BirthYear.yearOf(v("馈主"))
        // Uses the first non-blank 主事 entry, e.g. ",A,B" takes A.
        val zhushi = BirthYear.yearOf(v("主事").split(",").firstOrNull { it.isNotBlank() })
        return listOf(trimmedType, rikeTime?.trim().orEmpty(), fname, guiming, zhushi).joinToString("|")
    }

    private fun parseArray(json: String?): JsonArray? {
        if (json.isNullOrBlank()) return null
        return try {
            JsonParser.parseString(json).takeIf { it.isJsonArray }?.asJsonArray
        } catch (_: Exception) {
            null
        }
    }
}
