/*
 * Carries consent-status fields read by Gson; all are nullable, so absent keys stay null.
 */
package com.valdato.zeri.compliance

import com.google.gson.annotations.SerializedName

data class ConsentStatus(
    @SerializedName("required") val required: Boolean? = null,
    @SerializedName("version") val version: String? = null,
    @SerializedName("url") val url: String? = null,
)
