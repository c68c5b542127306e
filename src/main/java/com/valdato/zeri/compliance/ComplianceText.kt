/*
 * Serves the compliance texts at runtime: each getter reads its MMKV key through safeGet and
 * passes the result to ComplianceDefaults.pick, which falls back to the built-in text when the
 * value is missing, blank or "null". updateFromStartConfig copies the matching JSON fields into
 * those same keys. The getters re-read MMKV on every access, so new stored values take effect on
 * the next read.
 */
package com.valdato.zeri.compliance

import com.example.baselibrary.utils.getMMkvValueToString
import com.example.baselibrary.utils.setMMkvValue
import com.example.baselibrary.utils.toJsonFindKey

/**
 * 运行时合规文案：优先 MMKV 中保存的服务端文案，否则用 [ComplianceDefaults]（恒非空）。
 */
object ComplianceText {

    private const val K_SOURCE = "cmp_source_line"
    private const val K_SHORT = "cmp_disclaimer_short"
    private const val K_LONG = "cmp_disclaimer_long"

    /**
     * A read that throws becomes null, so pick returns the default instead of failing.
     */
    private fun safeGet(k: String): String? =
        runCatching { k.getMMkvValueToString("") }.getOrNull()

    val sourceLine: String
        get() = ComplianceDefaults.pick(safeGet(K_SOURCE), ComplianceDefaults.SOURCE_LINE)

    val disclaimerShort: String
        get() = ComplianceDefaults.pick(safeGet(K_SHORT), ComplianceDefaults.DISCLAIMER_SHORT)

    val disclaimerLong: String
        get() = ComplianceDefaults.pick(safeGet(K_LONG), ComplianceDefaults.DISCLAIMER_LONG)

    /**
     * Stores the compliance texts found in the config JSON into MMKV; empty or "null" values are ignored.
     */
    fun updateFromStartConfig(dataJson: String?) {
        if (dataJson.isNullOrEmpty()) return
        putIfPresent(dataJson, "complianceSourceLine", K_SOURCE)
        putIfPresent(dataJson, "complianceDisclaimerShort", K_SHORT)
        putIfPresent(dataJson, "complianceDisclaimerLong", K_LONG)
    }

    private fun putIfPresent(json: String?, jsonKey: String, mmkvKey: String) {
        // A failed lookup counts as an absent key.
        val raw = runCatching { json.toJsonFindKey(jsonKey) }.getOrNull()?.trim()
        // Empty or "null" values are skipped and leave the previously stored text in place.
        if (raw.isNullOrEmpty() || raw == "null") return
        // A write that throws is ignored.
        runCatching { mmkvKey.setMMkvValue(raw) }
    }
}
