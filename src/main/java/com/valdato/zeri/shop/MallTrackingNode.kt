/*
 * Holds one tracking step: status, time, text, location and status code, all as strings.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallTrackingNode(
    val status: String = "",
    val time: String = "",
    val context: String = "",
    val location: String = "",
    @SerializedName("status_code") val statusCode: String = ""
)
