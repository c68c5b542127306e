/*
 * Holds four study counts parsed by Gson from snake_case JSON keys, each defaulting to zero.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjStudySummary(
    @SerializedName("fav_count") val favCount: Int = 0,
    @SerializedName("note_count") val noteCount: Int = 0,
    @SerializedName("offline_count") val offlineCount: Int = 0,
    @SerializedName("history_count") val historyCount: Int = 0,
)
