/*
 * Payee profile from the server. Gson maps the snake_case JSON keys onto these fields. isFilled
 * turns the loosely typed filled element into a Boolean through DistCore.flag.
 */
package com.valdato.zeri.dist

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 收款资料（身份证+银行卡）：尾号 + 是否已填 + 银行名/支行。
 */
data class DistPayee(
    val filled: JsonElement? = null,
    @SerializedName("real_name") val realName: String = "",
    @SerializedName("id_card_tail") val idCardTail: String = "",
    @SerializedName("bank_name") val bankName: String = "",
    @SerializedName("bank_branch") val bankBranch: String = "",
    @SerializedName("bank_card_tail") val bankCardTail: String = "",
) {
    val isFilled: Boolean get() = DistCore.flag(filled)
}
