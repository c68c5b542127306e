/*
 * Gson-mapped record whose fields each bind via @SerializedName to the same-named JSON key.
 */
package com.valdato.zeri.entity

import com.google.gson.annotations.SerializedName

data class ZeriShenshaDetailItem(
    @SerializedName("ssmc") val ssmc: String = "",
    @SerializedName("lx") val lx: String = "",
    @SerializedName("src") val src: String = "",
    @SerializedName("sslb") val sslb: String = "",
    @SerializedName("yi") val yi: List<String>? = null,
    @SerializedName("ji") val ji: List<String>? = null,
)
