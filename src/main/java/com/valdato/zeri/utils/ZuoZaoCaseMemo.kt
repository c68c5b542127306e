/*
 * put and get both go through keyOf, so the same signature always maps to the same stored entry.
 * put ignores empty input, and get turns a miss into an empty string.
 */
package com.valdato.zeri.utils

import com.example.baselibrary.utils.getMMkvValueToString
import com.example.baselibrary.utils.setMMkvValue

import java.security.MessageDigest

/** 按 signature 保存造象值。
 *  key = 前缀 + MD5(signature)。
 *  store = MMKV。 */
object ZuoZaoCaseMemo {

    private const val PREFIX = "zuozao_case_zx_"

    private fun keyOf(signature: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(signature.toByteArray())
        // Each digest byte becomes two lowercase hex digits, so the key is the prefix plus 32
        // characters.
        return PREFIX + digest.joinToString("") { "%02x".format(it) }
    }

    fun put(signature: String?, zaoXiang: String?) {
        if (signature.isNullOrEmpty() || zaoXiang.isNullOrBlank()) return
        keyOf(signature).setMMkvValue(zaoXiang.trim())
    }

    fun get(signature: String?): String {
        if (signature.isNullOrEmpty()) return ""
        return keyOf(signature).getMMkvValueToString() ?: ""
    }
}
