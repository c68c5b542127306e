/*
 * Stores shensha enable lists, seen lists and two all-off flags in a private SharedPreferences.
 * List properties go through ZeriShenshaSpec.encodeEnabled and decodeEnabled, while the flags are
 * plain booleans. Call init before anything else, because until then getters read as empty or
 * false and setters write nothing. migrateScopeIfNeeded seeds the yongshi list from the almanac
 * list once, and resetAll wipes the rules keys.
 */
package com.valdato.zeri.shensha

import android.content.Context
import android.content.SharedPreferences

/**
 * 神煞启用态的 SharedPreferences 存取。
 */
internal object ZeriShenshaPrefs {
    private const val PREF_NAME = "zr_shensha_prefs"
    private const val RESET_PREFIX = "zr.rules"

    private const val K_SHOW = "zr.rules.shensha.show"
    private const val K_SHOW_YONGSHI = "zr.rules.shensha.show.yongshi"
    private const val K_YIJI = "zr.rules.shensha.yiji"
    private const val K_PANYU = "zr.rules.shensha.panyu"
    private const val K_YIJI_OFF = "zr.rules.yiji.all_off"
    private const val K_PANYU_OFF = "zr.rules.panyu.all_off"
    private const val K_SHOW_SEEN = "zr.rules.shensha.show.seen"
    private const val K_SHOW_YONGSHI_SEEN = "zr.rules.shensha.show.yongshi.seen"
    /**
     * This key lacks the zr.rules prefix, so resetAll leaves it in place and the migration does
     * not run again after a reset.
     */
    private const val K_MIGRATED = "zr_shensha_scope_migrated_v1"

    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    private fun p() = prefs

    /**
     * A missing key is read as an empty string before decoding.
     */
    private fun getList(k: String): List<String> =
        ZeriShenshaSpec.decodeEnabled(p()?.getString(k, "").orEmpty())

    private fun putList(k: String, v: List<String>) {
        p()?.edit()?.putString(k, ZeriShenshaSpec.encodeEnabled(v))?.apply()
    }

    private fun hasKey(k: String) = p()?.contains(k) ?: false

    private fun rawOf(k: String) = p()?.getString(k, "").orEmpty()

    private fun putRaw(k: String, raw: String) {
        p()?.edit()?.putString(k, raw)?.apply()
    }

    var showAlmanacEnabled: List<String>
        get() = getList(K_SHOW)
        set(v) = putList(K_SHOW, v)

    var showYongshiEnabled: List<String>
        get() = getList(K_SHOW_YONGSHI)
        set(v) = putList(K_SHOW_YONGSHI, v)

    var showAlmanacSeen: List<String>
        get() = getList(K_SHOW_SEEN)
        set(v) = putList(K_SHOW_SEEN, v)

    var showYongshiSeen: List<String>
        get() = getList(K_SHOW_YONGSHI_SEEN)
        set(v) = putList(K_SHOW_YONGSHI_SEEN, v)

    /**
     * 迁移：按需让 K_SHOW_YONGSHI 继承 K_SHOW 的原始值；只执行一次。
     */
    fun migrateScopeIfNeeded() {
        val p = p() ?: return
        if (p.getBoolean(K_MIGRATED, false)) return
        // ZeriShenshaSpec decides whether to copy, using the first argument (always false here)
        // and whether each key exists.
        if (ZeriShenshaSpec.shouldSeedYongshi(false,
                hasKey(K_SHOW), hasKey(K_SHOW_YONGSHI))) {
            // Copies the stored string as it is, without decoding and re-encoding it.
            putRaw(K_SHOW_YONGSHI, rawOf(K_SHOW))
        }
        // This flag is set even when nothing was copied, so the check runs at most once.
        p.edit().putBoolean(K_MIGRATED, true).apply()
    }

    var yijiEnabled: List<String>
        get() = getList(K_YIJI)
        set(v) = putList(K_YIJI, v)

    var panyuEnabled: List<String>
        get() = getList(K_PANYU)
        set(v) = putList(K_PANYU, v)

    var yijiAllOff: Boolean
        get() = p()?.getBoolean(K_YIJI_OFF, false) ?: false
        set(v) { p()?.edit()?.putBoolean(K_YIJI_OFF, v)?.apply() }

    var panyuAllOff: Boolean
        get() = p()?.getBoolean(K_PANYU_OFF, false) ?: false
        set(v) { p()?.edit()?.putBoolean(K_PANYU_OFF, v)?.apply() }

    /** 清除 zr.rules 及所有 zr.rules.* key */
    fun resetAll() {
        val ed = p()?.edit() ?: return
        // Removes the key equal to zr.rules and every key starting with "zr.rules.". So
        // zr.rules.yiji.all_off is removed, but a key such as zr.rulesX is not. All removals share
        // one editor, which is applied once below.
        p()?.all?.keys?.filter { it == RESET_PREFIX || it.startsWith("$RESET_PREFIX.") }?.forEach { ed.remove(it) }
        ed.apply()
    }
}
