/*
 * Builds an immutable snapshot of the current account's rights from a nullable VipBean, and uses
 * GUEST when there is no bean. isMember, showBundleRights, displayName and badge are getters, so
 * they are worked out from type, source and sourceName on every read. The companion holds the
 * bundle note and app list used when showBundleRights is true. proDays is the only count not
 * copied directly: it comes from VipEquityRules.proSpan applied to two day counts.
 */
package com.valdato.zeri.v4

import com.valdato.zeri.entity.VipBean
import com.valdato.zeri.utils.VipEquityRules

/**
 * 中观泽日 当前账号权益 · 唯一口径
 * 规则：
 * - 会员判断：type ∈ {GOLDEN, ORDINARY}
 * - 显示名：会员优先 sourceName（聚合端 app 名），否则用 tierName
 * - bundle 权益行：show = 当前是会员 && source == "sancai"
 */
data class ZrRights(
    val loggedIn: Boolean,
    /** 原始 level：UNREGISTER / ORDINARY / GOLDEN 等 */
    val type: String,
    /** 等级名称（游客为兜底占位） */
    val tierName: String,
    /** 到期时间字符串（可能为空） */
    val expireTime: String,
    /** 专业选日天数 */
    val proDays: Int,
    val chooseDayTimes: Int,
    val auspiciousDays: Int,
    val auspiciousTimes: Int,
    val almanacDays: Int,
    val almanacTimes: Int,
    val proTimes: Int,
    /** 聚合端 app 名（仅 source 为 sancai 时有值，否则为空） */
    val sourceName: String = "",
    /** 来源标识（已去除首尾空白，可能为空） */
    val source: String = ""
) {
    /**
     * Exact, case-sensitive match: "golden" or "UNREGISTER" is not a member, so displayName falls
     * back to tierName and badge becomes FREE.
     */
    val isMember: Boolean get() = type == "ORDINARY" || type == "GOLDEN"
    /** 是否展示三端联通权益行 */
    val showBundleRights: Boolean get() = isMember && source == SOURCE_SANCAI

    /** 三端联通权益相关常量与映射方法 */
    companion object {
        const val SOURCE_SANCAI = "sancai"
        const val BUNDLE_RIGHTS_NOTE = "一份会员,罗盘 / 国学 / 择日 三端 SVIP 同步开通"
        val BUNDLE_APPS = listOf(
            BundleApp("罗", "中观罗盘", "SVIP"),
            BundleApp("国", "中观国学", "SVIP"),
            BundleApp("择", "中观择日", "SVIP")
        )

        /**
         * Every quota is -1, loggedIn is false, and type UNREGISTER is not a member, so GUEST
         * shows tierName with a FREE badge.
         */
        val GUEST = ZrRights(
            loggedIn = false,
            type = "UNREGISTER",
            tierName = "中观游客",
            expireTime = "",
            proDays = -1, chooseDayTimes = -1,
            auspiciousDays = -1, auspiciousTimes = -1,
            almanacDays = -1, almanacTimes = -1,
            proTimes = -1
        )

        /** 从 VipBean 映射；为 null 时返回 GUEST */
        fun of(b: VipBean?): ZrRights {
            if (b == null) return GUEST
            // source is trimmed here, but sourceLabel receives the raw value. For example, "
            // sancai " gives source "sancai" with an empty sourceName.
            return ZrRights(
                loggedIn = true,
                type = b.type,
                tierName = b.name,
                expireTime = b.expireTime,
                proDays = VipEquityRules.proSpan(b.proDaySearchDays, b.chooseDaySearchDays),
                chooseDayTimes = b.chooseDaySearchTimes,
                auspiciousDays = b.auspiciousDaySearchDays,
                auspiciousTimes = b.auspiciousDaySearchTimes,
                almanacDays = b.almanacSearchDays,
                almanacTimes = b.almanacSearchTimes,
                proTimes = b.professionalSelectionSearchTimes,
                sourceName = sourceLabel(b.source, b.sourceName),
                source = b.source?.trim() ?: ""
            )
        }

        /**
         * Returns the trimmed sourceName only when source equals "sancai" exactly. Any other
         * source, or a null sourceName, gives "".
         */
        fun sourceLabel(source: String?, sourceName: String?): String =
            if (source == SOURCE_SANCAI) sourceName?.trim() ?: "" else ""

        data class BundleApp(
            val glyph: String,
            val app: String,
            val level: String
        )
    }

    /**
     * 展示名：会员且 sourceName 非空白时用 sourceName，否则用 tierName。
     */
    val displayName: String get() = if (isMember && sourceName.isNotBlank()) sourceName else tierName

    /** 徽章文字：GOLDEN → SVIP；ORDINARY → VIP；其它 → FREE */
    val badge: String get() = when (type) {
        "GOLDEN" -> "SVIP"
        "ORDINARY" -> "VIP"
        else -> "FREE"
    }
}
