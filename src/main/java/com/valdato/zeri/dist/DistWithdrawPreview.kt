/*
 * Holds a withdrawal preview parsed from JSON by Gson, with all amounts in cents. The two raw
 * flags stay as JsonElement, and getters turn them into booleans through DistCore.flag.
 */
package com.valdato.zeri.dist

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 提现预估快照;金额字段为分(cent)。
 *  - [can] 原始标记 —— 本次是否可申请(见 [canApply]);[reason] 不可申请的原因。
 *  - [availableCent] 可提现余额(分);[minCent] 起提门槛(分)。
 *  - [monthUsedRaw] 本月是否已提现的原始标记(见 [monthUsed])。
 *  - [amountCent]/[taxCent]/[netCent] 预估的提现金额、扣税与到账金额(分)。
 */
data class DistWithdrawPreview(
    val can: JsonElement? = null,
    val reason: String = "",
    @SerializedName("available_cent") val availableCent: Long = 0L,
    @SerializedName("min_cent") val minCent: Long = 10000L,
    @SerializedName("month_used") val monthUsedRaw: JsonElement? = null,
    @SerializedName("amount_cent") val amountCent: Long = 0L,
    @SerializedName("tax_cent") val taxCent: Long = 0L,
    @SerializedName("net_cent") val netCent: Long = 0L
) {
    /**
     * A getter with no stored field, so DistCore.flag runs again on every read.
     */
    val canApply: Boolean get() = DistCore.flag(can)
    /**
     * Uses the same conversion as canApply, applied to monthUsedRaw.
     */
    val monthUsed: Boolean get() = DistCore.flag(monthUsedRaw)
}
