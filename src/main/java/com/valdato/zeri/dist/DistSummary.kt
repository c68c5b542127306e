/*
 * Holds the distribution overview that Gson fills from JSON, mapping snake_case keys to camelCase
 * fields; any key that is absent keeps its Kotlin default. The two withdraw flags are kept as raw
 * JsonElement values and only become booleans through the getters below, which pass them to
 * DistCore.flag.
 */
package com.valdato.zeri.dist

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** 概览汇总 */
data class DistSummary(
    val code: String = "", val role: String = "normal", val status: Int = 1,
    @SerializedName("reward_kind") val rewardKind: String = "points", @SerializedName("rate_pct") val ratePct: Double = 0.0,
    @SerializedName("cash_cent") val cashCent: Long = 0, @SerializedName("cash_withdrawable_cent") val cashWithdrawableCent: Long = 0,
    @SerializedName("cash_frozen_cent") val cashFrozenCent: Long = 0, @SerializedName("cash_total_cent") val cashTotalCent: Long = 0,
    @SerializedName("points_frozen") val pointsFrozen: Long = 0, @SerializedName("points_total") val pointsTotal: Long = 0,
    @SerializedName("points_balance") val pointsBalance: Long = 0, val invitees: Int = 0, val month: DistMonth = DistMonth(),
    @SerializedName("freeze_days") val freezeDays: Int = 7, @SerializedName("bind_days") val bindDays: Int = 7,
    @SerializedName("invite_url") val inviteUrl: String = "",
    // 保留原始 JSON 值，由 DistCore.flag 解析为布尔
    @SerializedName("can_withdraw") val canWithdrawRaw: JsonElement? = null,
    @SerializedName("withdraw_month_used") val withdrawMonthUsedRaw: JsonElement? = null,
) {
    /**
     * Exact, case-sensitive match, so the default "normal" or any other role gives false.
     */
    val signed get() = role == "signed"
    /**
     * True only for exactly "cash"; the default "points" and any unknown kind count as non-cash.
     */
    val isCash get() = rewardKind == "cash"
    /**
     * Getter without a backing field, so it is recomputed on each access.
     */
    val canWithdraw get() = DistCore.flag(canWithdrawRaw)
    val withdrawMonthUsed get() = DistCore.flag(withdrawMonthUsedRaw)
}
