/*
 * Gson model of one team member row, with snake_case JSON keys mapped through SerializedName
 * annotations.
 */
package com.valdato.zeri.dist

import com.google.gson.annotations.SerializedName

data class DistTeamItem(
    val name: String = "",
    @SerializedName("bound_at") val boundAt: Long = 0,
    val app: String = "",
    @SerializedName("paid_cent") val paidCent: Long = 0,
    val reward: Long = 0,
    @SerializedName("last_paid_at") val lastPaidAt: Long = 0,
)
