/*
 * Keeps per-user expiry-reminder state in the private "expiry_remind" preferences: the last day a
 * reminder was shown and the set of muted expiry keys, each stored under a key suffixed with the
 * uid.
 */
package com.valdato.zeri.expiry

import android.content.Context

/**
 * 证件过期提醒的本地去重：
 * - 已提示日：记录某用户最近一次提示的日期
 * - 永久关闭：被关闭的证件不再提示
 *
 * key 含 uid，进程里不额外缓存；按用户隔离。
 */
class ExpiryRemindStore(context: Context) {

    private val prefs = context.applicationContext
        .getSharedPreferences("expiry_remind", Context.MODE_PRIVATE)

    fun lastShown(uid: String): String? = prefs.getString("last_$uid", null)

    fun markShown(uid: String, day: String) {
        // A blank uid is ignored, so no shared last_ key without a uid is ever written.
        if (uid.isBlank()) return
        prefs.edit().putString("last_$uid", day).apply()
    }

    fun muted(uid: String): Set<String> = prefs.getStringSet("muted_$uid", emptySet()) ?: emptySet()

    /** 关闭某张证件的提醒 */
    fun mute(uid: String, expiryKey: String) {
        if (uid.isBlank() || expiryKey.isBlank()) return
        // 只保留排序后的最后 8 条，别让 key 集合一直长
        val next = (muted(uid) + expiryKey).sorted().takeLast(8).toSet()
        prefs.edit().putStringSet("muted_$uid", next).apply()
    }
}
