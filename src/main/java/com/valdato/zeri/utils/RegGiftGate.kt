/*
 * Gates the registration-gift dialog with two persisted values: an enable flag set from the
 * start-up config, and the local date of the last display, which is compared against today's date.
 */
package com.valdato.zeri.utils

import com.example.baselibrary.utils.MMkvUtils
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 注册礼弹窗的开关：启动配置可用 regGiftEnabled=false 关闭；开启时每天最多弹一次（按本地日期）。
 */
object RegGiftGate {
    private const val KEY_ENABLED = "reg_gift_enabled"
    private const val KEY_LAST_DAY = "reg_gift_last_day"

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** 启动配置到达：记下开关（配置缺失时保持原值，默认开启） */
    @JvmStatic
    fun onStartConfig(json: String?) {
        // Null or unparsable JSON, a missing key, or a non-primitive value leaves the stored flag
        // unchanged. Otherwise any value except the string false enables the dialog: false or
        // "false" disables it, while 0 enables it.
        val v = json?.let { runCatching { JsonParser.parseString(it).asJsonObject.get("regGiftEnabled")?.asString }.getOrNull() } ?: return
        MMkvUtils.instance.put(KEY_ENABLED, v != "false")
    }

    /** 现在能否弹：开关开启，且 [force] 或今天还没弹过 */
    @JvmStatic
    fun shouldShowNow(force: Boolean): Boolean {
        if (MMkvUtils.instance.get(KEY_ENABLED, true) == false) return false
        return force || MMkvUtils.instance.get(KEY_LAST_DAY, "") != today()
    }

    /** 弹窗确已显示时记下今天 */
    @JvmStatic
    fun onDialogShown(shown: Boolean) {
        if (shown) MMkvUtils.instance.put(KEY_LAST_DAY, today())
    }
}
