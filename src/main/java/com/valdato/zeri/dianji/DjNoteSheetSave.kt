/*
 * Saves the note with trimmed text and its tags, then clears the saving flag and calls onSaved on
 * success or onClose otherwise.
 */
package com.valdato.zeri.dianji

import androidx.compose.runtime.MutableState

internal suspend fun saveDjNoteSheet(
    note: DjNote,
    repo: DianjiRepository,
    onSaved: () -> Unit,
    onClose: () -> Unit,
    text: MutableState<String>,
    tags: MutableState<Set<String>>,
    saving: MutableState<Boolean>
) {
    val edited = note.copy(text = text.value.trim()).withTags(tags.value.toList())
    val result = repo.noteSave(edited)
    // When repo.lastFromFixture is set, the saved note is also queued in DianjiPendingMarks with
    // both timestamps set to now.
    if (result.isSuccess() && repo.lastFromFixture) {
        val now = DianjiProgressStore.nowSec()
        DianjiPendingMarks.addNote(edited.copy(createdAt = now, updatedAt = now))
    }
    saving.value = false
    if (result.isSuccess()) onSaved() else onClose()
}
