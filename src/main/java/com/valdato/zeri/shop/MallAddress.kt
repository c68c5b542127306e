/*
 * Gson-mapped address record with blank-string defaults and a derived one-line region.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallAddress(
    val id: Int = 0,
    val name: String = "",
    val tel: String = "",
    val province: String = "",
    val city: String = "",
    val county: String = "",
    val address: String = "",
    @SerializedName("is_default") val isDefault: Boolean = false
) {
    /**
     * Drops blank parts, so blank city and county give "province address" with single spaces.
     */
    val regionLine: String get() = listOf(province, city, county, address).filter { it.isNotBlank() }.joinToString(" ")
}
