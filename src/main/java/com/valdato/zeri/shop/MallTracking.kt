/*
 * Describes shipment tracking for one order: carrier fields, query result, status text and a list
 * of MallTrackingNode steps.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a missing key gives an empty string, false or an empty list
 * instead of null.
 */
data class MallTracking(
    @SerializedName("order_id") val orderId: Int = 0,
    val shipped: Boolean = false,
    val com: String = "",
    @SerializedName("com_name") val comName: String = "",
    val nu: String = "",
    @SerializedName("query_ok") val queryOk: Boolean = false,
    val state: String = "",
    @SerializedName("state_text") val stateText: String = "",
    val message: String = "",
    val nodes: List<MallTrackingNode> = emptyList(),
    @SerializedName("pickup_code") val pickupCode: String = "",
    @SerializedName("deep_link") val deepLink: String = "",
)
