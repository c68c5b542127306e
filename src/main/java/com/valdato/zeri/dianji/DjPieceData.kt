/*
 * Bundles one piece's details and segments, with nullable links to the pieces before and after it.
 */
package com.valdato.zeri.dianji

data class DjPieceData(
    val piece: DjPieceInfo = DjPieceInfo(),
    val segs: List<DjSeg> = emptyList(),
    val prev: DjPieceNav? = null,
    val next: DjPieceNav? = null
)
