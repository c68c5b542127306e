package com.valdato.zeri.proj

import com.google.gson.annotations.SerializedName

/** 项目条目；buildings 可为 null */
data class ProjectDto(
    val id: Long = 0,
    val name: String = "",
    val category: String = "",
    @SerializedName("sub_category") val subCategory: String = "",
    @SerializedName("rike_count") val rikeCount: Int = 0,
    val buildings: List<BuildingDto>? = null,
)
