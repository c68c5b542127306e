/*
 * Result of a withdrawal request: its number, status, and the amount, tax and net values in cents.
 */
package com.valdato.zeri.dist

import com.google.gson.annotations.SerializedName

data class DistWithdrawApplied(
    val no: String = "",
    val status: String = "",
    @SerializedName("amount_cent") val amountCent: Long = 0,
    @SerializedName("tax_cent") val taxCent: Long = 0,
    @SerializedName("net_cent") val netCent: Long = 0,
)
