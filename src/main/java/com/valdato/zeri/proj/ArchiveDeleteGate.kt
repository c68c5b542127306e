/*
 * Maps delete response codes to outcomes, blocks long-press deletes of the default project, and
 * prunes a deletion from a local list.
 */
package com.valdato.zeri.proj

object ArchiveDeleteGate {
    const val CODE_NOT_FOUND = 404

    fun outcome(code: Int): DeleteOutcome = when (code) {
        // A 404 is treated the same as a 200.
        200, CODE_NOT_FOUND -> DeleteOutcome.DELETED
        409 -> DeleteOutcome.REFUSED
        else -> DeleteOutcome.FAILED
    }

    fun onProjectLongPress(name: String?): ProjectLongPress =
        if (ArchiveDefaultProject.isDefault(name)) ProjectLongPress.BLOCK_DEFAULT
        else ProjectLongPress.CONFIRM

    fun without(projects: List<ProjectDto>, gone: ArchiveDeleted): List<ProjectDto> =
        if (gone.isProject) {
            projects.filterNot { it.id == gone.projectId }
        } else {
            projects.map { p ->
                if (p.id == gone.projectId) {
                    // Building deletes copy the project without that building; null buildings stay
                    // null.
                    p.copy(buildings = p.buildings?.filterNot { it.id == gone.buildingId })
                } else p
            }
        }
}
