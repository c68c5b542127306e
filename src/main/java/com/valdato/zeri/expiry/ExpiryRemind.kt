/*
 * Decides whether a paid member should see an expiry reminder, and builds its text. daysLeft turns
 * the expiry string into whole days from today. check layers the rules on top of it: membership
 * type, the 0..WINDOW_DAYS range, a once-per-day check against lastShown, and a mute set of expiry
 * strings. textOf formats the result, and debugText feeds it an arbitrary offset.
 */
package com.valdato.zeri.expiry

import com.valdato.zeri.entity.VipBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 会员到期提醒的规则：付费会员（ORDINARY / GOLDEN）到期前 [WINDOW_DAYS] 天内（含当天）提醒，
 * 每个用户每天最多一次，用户对某次到期点过「不再提醒」后该次不再提醒。
 */
object ExpiryRemind {
    const val WINDOW_DAYS = 7

    /** 弹窗文案：[line1] 首行，[date] 到期日，[hint] 剩余天数 */
    data class Text(val line1: String, val date: String, val hint: String)

    /**
     * A new formatter per call, since SimpleDateFormat instances keep mutable state.
     */
    private fun fmt(p: String) = SimpleDateFormat(p, Locale.CHINA)

    fun today(now: Long = System.currentTimeMillis()): String = fmt("yyyy-MM-dd").format(now)

    /** 距到期还有几天（今天到期为 0，已过期为负）；日期无法解析时为 null */
    fun daysLeft(expireTime: String?, now: Long = System.currentTimeMillis()): Int? {
        /**
         * Only the first ten characters are used, so a "yyyy-MM-dd HH:mm:ss" value compares by its
         * date part.
         */
        val day = expireTime?.trim()?.take(10) ?: return null
        /**
         * Non-lenient parsing turns impossible dates such as month 13 into null instead of rolling
         * them over.
         */
        val end = runCatching { fmt("yyyy-MM-dd").apply { isLenient = false }.parse(day) }.getOrNull() ?: return null
        val start = fmt("yyyy-MM-dd").parse(today(now))!!
        /**
         * Adding 12 hours before truncating absorbs 23- or 25-hour days: a gap of 7 days minus one
         * hour still counts as 7.
         */
        return TimeUnit.MILLISECONDS.toDays(end.time - start.time + TimeUnit.HOURS.toMillis(12)).toInt()
    }

    /** 文案；[days] 天后到期 */
    fun textOf(name: String?, expireDate: String, days: Int): Text = Text(
        line1 = "您的${name?.takeIf { it.isNotBlank() } ?: "会员"}将于",
        date = expireDate,
        hint = if (days <= 0) "今天到期" else "还剩${days}天",
    )

    /** 需要提醒时给出文案，否则 null */
    fun check(bean: VipBean?, lastShown: String?, muted: Set<String>, now: Long = System.currentTimeMillis()): Text? {
        bean ?: return null
        if (bean.type != "ORDINARY" && bean.type != "GOLDEN") return null
        val days = daysLeft(bean.expireTime, now) ?: return null
        // The window is inclusive: 0 (expires today) through 7 are shown; expired (negative) and
        // 8+ are not.
        if (days !in 0..WINDOW_DAYS) return null
        // muted holds raw expireTime strings, so a renewal with a new expiry is not covered by an
        // earlier mute.
        if (lastShown == today(now) || bean.expireTime in muted) return null
        return textOf(bean.name, bean.expireTime.trim().take(10), days)
    }

    /** 调试：[days] 天后到期的文案 */
    fun debugText(days: Int, now: Long = System.currentTimeMillis()): Text {
        // Adds days to now in the default calendar so the shown date and the hint stay consistent.
        val c = Calendar.getInstance().apply { timeInMillis = now; add(Calendar.DAY_OF_MONTH, days) }
        return textOf(null, fmt("yyyy-MM-dd").format(c.time), days)
    }
}
