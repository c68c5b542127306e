/*
 * Holds a chosen project and building as one serializable value and derives its display label.
 */
package com.valdato.zeri.proj

import java.io.Serializable

/**
 * 选定的"项目/楼栋"快照,按值携带。
 * [buildingId] > 0 时 [label] 为"项目 · 楼栋",否则只显示项目名。
 */
data class ArchivePick(
    val projectId: Long,
    val projectName: String,
    val buildingId: Long,
    val buildingName: String
) : Serializable {
    /**
     * For example, buildingId 3 gives "Proj · Bldg", and 0 gives "Proj".
     */
    val label: String
        get() = if (buildingId > 0) "$projectName · $buildingName" else projectName
}
