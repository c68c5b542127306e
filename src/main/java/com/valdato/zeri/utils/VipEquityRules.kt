/*
 * Pure quota rules for member tiers, with no Android dependencies. Raw quota values share one
 * convention: a negative value means no access, 0 means unlimited and a positive N is a limit.
 * spanText and timesText format these values, withinSpan checks a value and spanGate combines
 * login state, member type and limit into one verdict. For guest, over-limit and exhausted
 * outcomes the caller picks a follow-up from the guest counter helpers, overLimitText or
 * timesExhaustedText. defaultEndOffset and shouldResetEnd support auto-filling an end date.
 */
package com.valdato.zeri.utils

/**
 * VIP / 会员相关的**纯规则**集合。
 *
 * 设计原则：只放「无 Android 依赖」的纯函数与常量。
 */
object VipEquityRules {

    const val MEMBER_INFO_LOADING = "会员信息加载中，请稍后再试"

    /**
     * These type strings are compared against the memberType passed in; GOLDEN and ORDINARY select
     * tier-specific over-limit texts.
     */
    const val TYPE_GOLDEN = "GOLDEN"
    const val TYPE_ORDINARY = "ORDINARY"
    /**
     * UNREGISTER counts as member info not loaded, the same as a null or empty type.
     */
    const val TYPE_UNREGISTER = "UNREGISTER"

    /**
     * Result of spanGate: only PASS lets the query go ahead, and each other value tells the caller
     * which prompt to show.
     */
    enum class SpanGate {
        /** 放行，调用方继续自己的业务动作（记次 / 触发查询）。 */
        PASS,
        /** 区间非法 (diff < 0)。 */
        BAD_RANGE,
        /** 游客多天范围：由调用方按游客配额（[guestCounterKey] / [guestCanQuery]）自行处理。 */
        GUEST_MULTI_DAY,
        /** 配额上限或会员信息尚未加载。 */
        NOT_LOADED,
        /** 配额为负：该会员项不可使用。 */
        NO_ACCESS,
        /** 超额：引导升级。 */
        OVER_LIMIT,
    }

    /** 默认结束日偏移的上限（天）。 */
    private const val MAX_DEFAULT_END_OFFSET = 30

    /**
     * Selects the guest daily limit, the guest counter key and the registered-user wording in
     * overLimitText.
     */
    enum class Dimension {
        /** 专业择日。 */
        PRO_DAY,

        /** 吉日查询。 */
        AUSPICIOUS_DAY,
    }

    // ----- 超额文案中的升级档位天数 -----
    private const val UPSELL_VIP_DAYS = 31
    /**
     * Both upsell day counts appear only inside overLimitText strings.
     */
    private const val UPSELL_SVIP_DAYS = 200

    // ----- 次数配额维度：名称与 VIP 每日可查次数 -----
    enum class TimesGate(val label: String, val vipTimes: Int) {
        /**
         * vipTimes is used only in the upsell text for REGISTER members in timesExhaustedText.
         */
        PRO_DAY("专业择日", 30),
        AUSPICIOUS_DAY("吉日查询", 30),
        ALMANAC("黄历查阅", 200),
    }

    // 配额原值语义：负数 拒绝 / 0 不限 / N 整数
    fun spanText(days: Int): String = when {
        // Zero is tested first, so the limits map like this: 0 gives "不限", -1 gives "/", 1 gives
        // "当天" and 7 gives "7天".
        days == 0 -> "不限"
        days < 0 -> "/"
        days == 1 -> "当天"
        else -> "${days}天"
    }

    /**
     * Uses the same convention as spanText, but without a one-day special case: 5 gives "5次".
     */
    fun timesText(times: Int): String = when {
        times == 0 -> "不限"
        times < 0 -> "/"
        else -> "${times}次"
    }

    /** 专业择日的区间配额：有专用值用专用值，否则沿用择日配额。 */
    fun proSpan(proDaySearchDays: Int?, chooseDaySearchDays: Int): Int =
        proDaySearchDays ?: chooseDaySearchDays

    /**
     * Returns true for any non-empty type other than UNREGISTER, unknown strings included.
     */
    fun memberInfoLoaded(type: String?): Boolean =
        !type.isNullOrEmpty() && type != TYPE_UNREGISTER

    /** 区间天数差是否在配额内：0 不限，负数一律不在范围内。 */
    fun withinSpan(diff: Int, spanLimit: Int): Boolean =
        when {
            // A diff of 0 is a single day, so a limit of N allows diff 0 to N-1; with limit 7,
            // diff 6 passes and diff 7 fails.
            spanLimit == 0 -> true
            spanLimit < 0 -> false
            else -> diff <= spanLimit - 1
        }

    /** 由天数配额换算出的零起偏移（不小于 0）。 */
    fun alignOffset(offset: Int): Int = (offset - 1).coerceAtLeast(0)

    /**
     * 默认结束日偏移：
     *   - `spanLimit` 为 null 或 `< 0` → 0；
     *   - `spanLimit == 0`（不限）→ [MAX_DEFAULT_END_OFFSET]；
     *   - `spanLimit > 0` → `spanLimit - 1`，且不超过 [MAX_DEFAULT_END_OFFSET]。
     */
    fun defaultEndOffset(spanLimit: Int?): Int = when {
        // Worked values: limit 7 gives 6, limit 100 is capped to 30 and limit 0 (unlimited) gives
        // 30.
        spanLimit == null || spanLimit < 0 -> 0
        spanLimit == 0 -> MAX_DEFAULT_END_OFFSET
        else -> minOf(MAX_DEFAULT_END_OFFSET, spanLimit - 1)
    }

    /**
     * 只有当前 end 仍等于自动填充的 default 时才 reset（用户主动选过的日期不动）。
     */
    fun shouldResetEnd(currentEnd: String?, autoEnd: String?): Boolean =
        autoEnd != null && currentEnd == autoEnd

    /**
     * Guests get 1 pro search or 5 auspicious searches per day; guestCanQuery and guestLimitText
     * both read these numbers.
     */
    fun guestDailyLimit(dimension: Dimension): Int = when (dimension) {
        Dimension.PRO_DAY -> 1
        Dimension.AUSPICIOUS_DAY -> 5
    }

    /** 游客配额可用判定（`remaining > 0` 等价于 `used < limit`）。 */
    fun guestCanQuery(dimension: Dimension, usedToday: Int): Boolean =
        usedToday < guestDailyLimit(dimension)

    /** SP key：日期后缀使计数每日自然重置。 */
    fun guestCounterKey(dimension: Dimension, ymd: String): String = when (dimension) {
        // ymd is appended verbatim, so callers must pass the same date format every time or one
        // day's count ends up split across keys.
        Dimension.PRO_DAY -> "zr_guest_pro_day_$ymd"
        Dimension.AUSPICIOUS_DAY -> "zr_guest_auspicious_day_$ymd"
    }

    fun guestLimitText(dimension: Dimension): String {
        val limit = guestDailyLimit(dimension)
        // The limit is embedded in the text, so PRO_DAY shows 1 search and AUSPICIOUS_DAY shows 5.
        return "游客仅支持当天检索${limit}次\n注册中观择日，享受更多特权吧~"
    }

    /**
     * Order matters: the guest branch comes before the loaded check, so a guest never gets
     * NOT_LOADED. Example: a loaded member with limit 7 and diff 10 gets OVER_LIMIT.
     */
    fun spanGate(diff: Int, loggedIn: Boolean, memberType: String?, limit: Int?): SpanGate = when {
        diff < 0 -> SpanGate.BAD_RANGE
        // A single-day guest query passes with no quota check here; the guest count is left to the
        // caller.
        !loggedIn -> if (diff > 0) SpanGate.GUEST_MULTI_DAY else SpanGate.PASS
        limit == null || !memberInfoLoaded(memberType) -> SpanGate.NOT_LOADED
        // Checked before withinSpan, which would also reject a negative limit but would lead to
        // OVER_LIMIT instead of NO_ACCESS.
        limit < 0 -> SpanGate.NO_ACCESS
        withinSpan(diff, limit) -> SpanGate.PASS
        else -> SpanGate.OVER_LIMIT
    }

    // ----- 超额提示文案（纯函数，调用方自行展示） -----

    fun overLimitText(memberType: String?, dimension: Dimension, days: Int): String = when (memberType) {
        // days is the caller's limit, inserted verbatim; only ORDINARY is offered the SVIP
        // upgrade.
        TYPE_ORDINARY -> "VIP单次可查询${days}天，升级SVIP可查询${UPSELL_SVIP_DAYS}天"
        TYPE_GOLDEN -> "SVIP单次可查询${days}天，请重新选择起止时间"
        else -> when (dimension) {
            // Any other type lands here, including null, UNREGISTER and "REGISTER"; the PRO_DAY
            // text ignores days.
            Dimension.PRO_DAY -> "注册用户单次仅可查询当天，升级VIP可查询${UPSELL_VIP_DAYS}天"
            Dimension.AUSPICIOUS_DAY -> "注册用户单次可查询${days}天，升级VIP可查询${UPSELL_VIP_DAYS}天"
        }
    }

    /** 每日次数用完后的升级提示；次数缺失/非正或非注册、VIP 会员时返回 null。 */
    fun timesExhaustedText(memberType: String?, gate: TimesGate, times: Int?): String? {
        // A missing, unlimited (0) or no-access (negative) count yields no prompt at all.
        if (times == null || times <= 0) return null
        return when (memberType) {
            "REGISTER" ->
                "今日${gate.label} ${times} 次已用完，升级 VIP 每日可查 ${gate.vipTimes} 次，SVIP不限次数"
            TYPE_ORDINARY -> "今日${gate.label} ${times} 次已用完，升级 SVIP 不限次数"
            else -> null
        }
    }
}
