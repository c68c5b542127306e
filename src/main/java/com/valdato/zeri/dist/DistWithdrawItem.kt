/*
 * Gson model of one withdrawal record: amounts in cents, a status code with display text, bank
 * details and timestamps.
 */
package com.valdato.zeri.dist

import com.google.gson.annotations.SerializedName

data class DistWithdrawItem(
    val no: String = "",
    val month: String = "",
    @SerializedName("amount_cent") val amountCent: Long = 0,
    @SerializedName("tax_cent") val taxCent: Long = 0,
    @SerializedName("net_cent") val netCent: Long = 0,
    val status: String = "",
    @SerializedName("status_text") val statusText: String = "",
    @SerializedName("bank_name") val bankName: String = "",
    @SerializedName("bank_card_tail") val bankCardTail: String = "",
    @SerializedName("apply_at") val applyAt: String? = null,
    @SerializedName("paid_at") val paidAt: String? = null,
    @SerializedName("reject_reason") val rejectReason: String? = null,
)
