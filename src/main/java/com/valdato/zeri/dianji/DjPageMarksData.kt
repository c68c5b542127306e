/*
 * Holds a page's notes, favs and highlights, which can arrive as separate arrays or as one flat
 * "list" of rows. Each public getter adds the matching flat rows, converted, to its own raw list,
 * and plusLocal folds local additions into the raw lists.
 */
package com.valdato.zeri.dianji

import com.google.gson.annotations.SerializedName

data class DjPageMarksData(
    @SerializedName("notes") private val notesRaw: List<DjNote> = emptyList(),
    @SerializedName("favs") private val favsRaw: List<DjMark> = emptyList(),
    @SerializedName("highlights") private val highlightsRaw: List<DjMark> = emptyList(),
    @SerializedName("list") private val flat: List<DjMarkRow> = emptyList()
) {
    val notes: List<DjNote>
        get() = notesRaw + flat.filter { it.isNote }.map { it.toNote() }
    val favs: List<DjMark>
        get() = favsRaw + flat.filter { !it.isNote && !it.isHighlight }.map { it.toMark() }
    val highlights: List<DjMark>
        get() = highlightsRaw + flat.filter { it.isHighlight }.map { it.toMark() }

    /**
     * distinctBy keeps the first entry per key, so stored items win over local ones: two marks
     * keyed 3:0:5 become one. flat is cleared because its rows are already in the merged lists and
     * would otherwise be counted twice.
     */
    fun plusLocal(notes: List<DjNote>, favs: List<DjMark>, highlights: List<DjMark>): DjPageMarksData {
        return copy(
            notesRaw = (this.notes + notes).distinctBy { it.id },
            favsRaw = (this.favs + favs).distinctBy { itMark -> "${itMark.segId}:${itMark.start}:${itMark.end}" },
            highlightsRaw = (this.highlights + highlights).distinctBy { itMark -> "${itMark.segId}:${itMark.start}:${itMark.end}" },
            flat = emptyList()
        )
    }
}
