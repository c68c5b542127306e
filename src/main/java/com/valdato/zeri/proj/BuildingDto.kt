package com.valdato.zeri.proj

import com.google.gson.annotations.SerializedName

/**
 * 一条楼栋档案,全字段带默认值。
 * [rikeCount]:该楼栋名下的日课数。
 */
data class BuildingDto(
    val id: Long = 0,
    @SerializedName("project_id") val projectId: Long = 0,
    val category: String = "阳宅",
    val name: String = "",
    @SerializedName("record_count") val recordCount: Int = 0,
    @SerializedName("rike_count") val rikeCount: Int = 0
)
