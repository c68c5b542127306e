/*
 * Gson-mapped reply whose fields all default to null; cart_count fills cartCount.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallActionResp(
    @SerializedName("cart_count") val cartCount: Int? = null,
    val removed: Int? = null,
    val id: Int? = null
)
