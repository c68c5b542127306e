/*
 * Describes one piece within a volume, with its title, volume label, sort value, page number and
 * DjOffSeg segments.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjOffPiece(
    val id: Int = 0,
    @SerializedName("volume_id") val volumeId: Int = 0,
    val title: String = "",
    @SerializedName("volume_label") val volumeLabel: String = "",
    val sort: Int = 0,
    @SerializedName("page_no") val pageNo: Int = 0,
    val segs: List<DjOffSeg> = emptyList(),
)
