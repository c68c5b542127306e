/*
 * Filters membership plans down to those valid in at least two apps including this one, and turns
 * prices, app lists and durations into display text. It also builds the order request fields and
 * reads the paid status.
 */
package com.valdato.zeri.sancai

import java.math.BigDecimal
import java.math.RoundingMode

/** 三才套餐的筛选与展示文案。 */
object SancaiPlans {

    const val APP_ZERI = "zeri"

    /** 选出至少两端通用且包含本应用、sku 非空、价格大于 0 的套餐 */
    fun pick(plans: List<LpPlanDto>?): List<LpPlanDto> =
        (plans ?: emptyList()).filter { p ->
            val apps = p.apps.orEmpty().map { it.trim() }.filter { it.isNotEmpty() }
            // Ids are trimmed and blanks dropped before counting, so ["zeri", " "] counts as one
            // app and is rejected.
            apps.size >= 2 && APP_ZERI in apps && p.sku.isNotBlank() && p.priceFen > 0
        }

    fun priceYuan(fen: Int): String {
        if (fen <= 0) return "0"
        // Example: 1990 fen becomes 19.90, then "19.9"; 100 fen becomes "1".
        return BigDecimal(fen).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString()
    }

    fun appsLabel(apps: List<String>?): String {
        val order = listOf("luopan", "guoxue", "zeri")
        val cn = mapOf("luopan" to "罗盘", "guoxue" to "国学", "zeri" to "择日")
        val normalized = (apps ?: emptyList()).map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        // Known ids come first in fixed order with Chinese names; unknown ids keep their raw text
        // and follow.
        val names = order.filter { it in normalized }.map { cn.getValue(it) } +
            normalized.filterNot { it in order }
        if (names.isEmpty()) return ""
        val tag = when {
            names.size >= 3 -> " 三端通用"
            names.size == 2 -> " 双端通用"
            else -> ""
        }
        return names.joinToString(" / ") + tag
    }

    fun durationLabel(days: Int): String = when {
        days <= 0 -> ""
        // For example, 730 gives "2 年" and 400 gives "400 天".
        days % 365 == 0 -> "${days / 365} 年"
        else -> "$days 天"
    }

    fun orderFields(sku: String, channel: String, appid: String): Map<String, String> = linkedMapOf(
        "sku" to sku.trim(),
        "channel" to if (channel == "wechat") "wechat" else "alipay",
        "appid" to appid,
    )

    fun isPaid(status: String?): Boolean = status == "paid"
}
