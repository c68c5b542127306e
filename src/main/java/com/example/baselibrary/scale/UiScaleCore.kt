/*
 * Computes font and layout scaling from a screen's short edge in dp and a user font tier, without
 * Android types. sScreen turns the short edge into a factor S, tierGain shrinks the tier's
 * increase as S grows, and effectiveTier combines the two. overrideFor packs this with a raised
 * densityDpi and rescaled dp sizes into an Override. Stored tiers pass through migrateStoredTier
 * and migrationWriteBack before use, and parseCapTag with fontEff limits text per view.
 */
package com.example.baselibrary.scale

import kotlin.math.roundToInt

/**
 * 全局文字大小 — 纯计算核心（无 Android 依赖）。
 *
 * 大屏（短边 ≥ 480dp）按屏幕因子 S = min(floor(short),630dp)/393 放大版式，
 * 用户档 tier 的文字增量在大屏上按 tierGain(S) 折扣。
 *
 * NaN / Infinity / 非正数一律按 1.0 处理。
 */
object UiScaleCore {
    const val TIER_SMALL = 1.0f
    /** 默认（旧值 1.15 的迁移目标） */
    const val TIER_STANDARD = 1.2f
    const val TIER_LARGE = 1.4f
    const val TIER_XLARGE = 1.6f
    /**
     * Fallback for null, NaN and any value that matches no tier, in normalizeTier,
     * migrateStoredTier and tierLabel.
     */
    const val DEFAULT_TIER = TIER_STANDARD

    /** 旧档位迁移：1.15 → 1.2；1.30 → 1.4 */
    const val LEGACY_LARGE = 1.15f
    /**
     * 1.30 matches no current tier, so only migrateStoredTier maps it to LARGE; normalizeTier
     * alone would send it to STANDARD.
     */
    const val LEGACY_XLARGE = 1.30f

    /** 基准虚拟宽 393dp */
    const val BASE_W = 393f
    /** 判定大屏的短边下限 */
    const val BIG_MIN = 480f
    /** 内容区宽度上限 630dp */
    const val MAX_CONTENT_W = 630f

    /** 按名称（CARD/TABLE/VERSE）取用的字号上限 */
    const val CARD_CAP = 1.6f
    const val TABLE_CAP = 1.2f
    const val VERSE_CAP = 1.0f

    /** 缩放档位（label, factor） */
    val TIERS: List<Pair<String, Float>> = listOf(
        "小" to TIER_SMALL, "标准" to TIER_STANDARD, "大" to TIER_LARGE, "特大" to TIER_XLARGE
    )

    /**
     * Tolerance for every float equality here, so a tier read back as 1.2000001 still matches 1.2.
     */
    private const val EPS = 1e-4f
    private fun valid(v: Float): Boolean = v.isFinite() && v > 0f

    /** 屏幕缩放因子：short>=480 ? min(floor(short),630dp)/393 : 1.0 */
    fun sScreen(shortDp: Float): Float = if (!valid(shortDp) || shortDp < BIG_MIN) 1f
        else kotlin.math.min(kotlin.math.floor(shortDp), MAX_CONTENT_W) / BASE_W
    /**
     * True for any short edge of 480 or more, since the smallest big-screen S is 480/393 ≈ 1.221.
     */
    fun isBig(shortDp: Float): Boolean = sScreen(shortDp) > 1f

    /**
     * 文字缩放：tier 与 cap 取小。
     * 非法 tier 按 1.0；cap 为 NaN 或 ≤1 时按 1.0。
     */
    fun fontEff(tier: Float, cap: Float): Float {
        val t = if (!valid(tier)) 1f else tier
        // A cap of 1 or less pins text to unscaled, so VERSE_CAP 1.0 gives min(tier, 1). An
        // infinite cap leaves the tier unlimited.
        val c = if (cap.isNaN() || cap <= 1f) 1f else cap
        return kotlin.math.min(t, c)
    }

    /** 内容区宽：大屏 = min(窗口, floor(short), 630dp)；小屏 = 窗口 */
    fun contentWidthDp(windowWDp: Float, shortDp: Float): Float =
        if (!isBig(shortDp)) windowWDp
        else kotlin.math.min(windowWDp, kotlin.math.min(kotlin.math.floor(shortDp), MAX_CONTENT_W))

    /** 对话框宽=contentW×ratio */
    fun dialogWidthDp(windowWDp: Float, shortDp: Float, ratio: Float): Float =
        contentWidthDp(windowWDp, shortDp) * ratio

    /** tier 标准化：匹配某一档位则取该档位，否则（含 null）回退标准档 */
    fun normalizeTier(v: Float?): Float {
        if (v == null) return DEFAULT_TIER
        // Values between tiers are not rounded to the nearest one. For example, 1.3 matches
        // nothing and becomes 1.2.
        return TIERS.firstOrNull { kotlin.math.abs(it.second - v) < EPS }?.second ?: DEFAULT_TIER
    }

    /**
     * 旧档位迁移：1.15→1.2(标准)；1.30→1.4(大)；null/NaN→标准；其余标准化。
     */
    fun migrateStoredTier(raw: Float?): Float {
        if (raw == null || raw.isNaN()) return DEFAULT_TIER
        return when {
            kotlin.math.abs(raw - LEGACY_LARGE) < EPS -> TIER_STANDARD
            kotlin.math.abs(raw - LEGACY_XLARGE) < EPS -> TIER_LARGE
            else -> normalizeTier(raw)
        }
    }

    /**
     * 需要回写时返回迁移后的档位；null 或已是迁移后的值时返回 null（无需回写）。
     */
    fun migrationWriteBack(raw: Float?): Float? {
        if (raw == null) return null
        val m = migrateStoredTier(raw)
        // For example, 1.15 migrates to 1.2 and is returned for write-back. A stored 1.4 is
        // already migrated, so null is returned. 1.7 normalizes to 1.2 and is written back.
        return if (raw.isNaN() || raw != m) m else null
    }

    /** tier 是否为 1.0（无缩放） */
    fun isIdentity(tier: Float): Boolean = kotlin.math.abs(tier - 1f) < EPS

    /**
     * Reached once S ≥ 1.6 (1 − 0.6/1.2 = 0.5). The 630dp limit gives S ≈ 1.603, which clamps to
     * 0.5.
     */
    const val BIG_TIER_GAIN_MIN = 0.5f

    /** 大屏字体增量折扣：≤1→1.0，>1→max(0.5,1-(s-1)/1.2) */
    fun tierGain(s: Float): Float =
        if (!valid(s) || s <= 1f) 1f else kotlin.math.max(BIG_TIER_GAIN_MIN, 1f - (s - 1f) / 1.2f)

    /** 有效字号档：1 + (tier-1)×tierGain(s) */
    fun effectiveTier(tier: Float, s: Float): Float =
        1f + (normalizeTier(tier) - 1f) * tierGain(s)

    /** 档位标签（不匹配回退「标准」） */
    fun tierLabel(tier: Float): String =
        TIERS.firstOrNull { kotlin.math.abs(it.second - tier) < EPS }?.first ?: "标准"

    /** 已包裹且已应用的 key 与期望 key 不一致时需要重建 */
    fun needsRecreate(wrapped: Boolean, appliedKey: String, wantKey: String): Boolean =
        wrapped && appliedKey != wantKey

    /** 幂等键：s 按 1e-4、tier 按 1e-2 量化 */
    fun key(s: Float, tier: Float): String =
        (s * 10000f).roundToInt().toString() + "-" + (tier * 100f).roundToInt()

    /** 缩放覆盖参数 */
    data class Override(
        val fontScale: Float,
        val densityDpi: Int? = null,
        val screenWidthDp: Int? = null,
        val screenHeightDp: Int? = null,
        val smallestScreenWidthDp: Int? = null
    )

    /**
     * 大屏时按 S 提高 densityDpi，并按新 dpi 换算屏幕 dp，最小宽度固定为 393dp；
     * 否则只给出字号。
     */
    fun overrideFor(
        shortDp: Int, widthDp: Int, heightDp: Int, densityDpi: Int, tier: Float
    ): Override {
        val s = sScreen(shortDp.toFloat())
        // Small screens or unknown density get only fontScale, which is the normalized tier
        // because tierGain(1) is 1.
        if (s <= 1f || densityDpi <= 0) return Override(effectiveTier(tier, 1f))
        val dpi = (densityDpi * s).roundToInt()
        // Derived from the rounded dpi so the font gain matches the density actually applied.
        val sEff = sFromDpi(dpi, densityDpi)
        val eff = densityDpi.toFloat() / dpi
        // Example: short 600, width 600, density 420, tier 1.4 gives S ≈ 1.527 and dpi 641. sEff ≈
        // 1.526, gain ≈ 0.562, fontScale ≈ 1.225, and width becomes floor(600 × 420/641) = 393.
        return Override(effectiveTier(tier, sEff), dpi,
            kotlin.math.floor(widthDp * eff).toInt(), kotlin.math.floor(heightDp * eff).toInt(), 393)
    }

    /**
     * 解析字号上限 tag：数字直接取值；文本先按名称（CARD/TABLE/VERSE）再按数字解析。
     * tag 为 null 返回 null；无法解析或为 NaN 时返回 fallbackCap。
     */
    fun parseCapTag(tag: Any?, fallbackCap: Float): Float? {
        if (tag == null) return null
        val cap = when (tag) {
            is Number -> tag.toFloat()
            is CharSequence -> namedCap(tag.toString().trim()) ?: tag.toString().trim().toFloatOrNull()
            else -> null
        }
        // Numeric caps are not range-checked here; fontEff later treats values of 1 or less as 1.
        // Text such as " 1.3 " parses after trimming, while "abc" or a NaN number yields
        // fallbackCap.
        return if (cap == null || cap.isNaN()) fallbackCap else cap
    }

    /**
     * Uppercasing lets "card" or "Table" match.
     */
    fun namedCap(name: String): Float? = when (name.uppercase()) {
        "CARD" -> CARD_CAP; "TABLE" -> TABLE_CAP; "VERSE" -> VERSE_CAP; else -> null
    }

    /** 按档位（受 cap 限制）缩放后的文字 px */
    fun tierTextPx(basePx: Float, tier: Float, cap: Float): Float = basePx * fontEff(tier, cap)

    /** 由 mineDpi/appDpi 反推等效 s；非法或相等时为 1.0 */
    fun sFromDpi(mineDpi: Int, appDpi: Int): Float =
        if (mineDpi <= 0 || appDpi <= 0 || mineDpi == appDpi) 1f
        else mineDpi.toFloat() / appDpi
}
