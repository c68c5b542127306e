/*
 * Describes a deletion, a whole project when buildingId is not positive, and tells whether it
 * invalidates a pick.
 */
package com.valdato.zeri.proj

data class ArchiveDeleted(val projectId: Long, val buildingId: Long = 0) {
    val isProject: Boolean get() = buildingId <= 0

    fun invalidates(pick: ArchivePick?): Boolean = when {
        pick == null -> false
        isProject -> pick.projectId == projectId
        else -> pick.buildingId > 0 && pick.buildingId == buildingId
    }
}
