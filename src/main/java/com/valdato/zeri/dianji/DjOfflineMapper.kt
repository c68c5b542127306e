/*
 * Turns a cached offline package into the catalogue tree and single-piece views. Pieces are
 * grouped by volume id, and pieces with an unlisted volume go into one trailing group. toPiece
 * rebuilds that tree on each call, so prev/next follow the tree's order. sizeLabel formats a byte
 * count.
 */
package com.valdato.zeri.dianji

/**
 * 离线 data → [DjDetailData] / [DjPieceData] 映射。
 */
object DjOfflineMapper {

    /** 离线 data → 目录树。 */
    fun toDetail(off: DjOfflineData): DjDetailData {
        val volumeIds = off.volumes.map { it.id }.toSet()
        val bucket = LinkedHashMap<Int, MutableList<DjOffPiece>>()
        for (p in off.pieces) {
            // Pieces whose volumeId matches no listed volume are all collected under key 0.
            val key = if (p.volumeId in volumeIds) p.volumeId else 0
            bucket.getOrPut(key) { mutableListOf() }.add(p)
        }
        val volumes = off.volumes.mapIndexed { i, v ->
            DjVolume(v.id, i + 1, v.label, v.label, bucket[v.id].orEmpty().size, bucket[v.id].orEmpty().toPieces())
        }.toMutableList()
        // 未分卷 / 全书归到末尾 volume=0
        val orphan = bucket[0].orEmpty()
        if (orphan.isNotEmpty()) {
            val label = if (off.volumes.isEmpty()) "全书" else "未分卷"
            // The leftover group takes id 0 and the next sort number, so with 3 listed volumes it
            // gets sort 4.
            volumes.add(DjVolume(0, volumes.size + 1, label, label, orphan.size, orphan.toPieces()))
        }
        return DjDetailData(off.book, volumes)
    }

    private fun List<DjOffPiece>.toPieces(): List<DjPiece> =
        map { DjPiece(id = it.id, title = it.title, sort = it.sort, pageNo = it.pageNo) }

    /** 定位 + 拼回一条文段（prev/next 用全书文段顺序）。 */
    fun toPiece(off: DjOfflineData, pieceId: Int): DjPieceData? {
        // Leftover pieces come after every listed volume here, so the last piece of the final
        // volume links forward into them.
        val flat = toDetail(off).volumes.flatMap { it.pieces }
        val idx = flat.indexOfFirst { it.id == pieceId }
        val target = off.pieces.firstOrNull { it.id == pieceId } ?: return null
        // Uses the title of the first piece in the package with that id.
        val titleById = { id: Int -> off.pieces.firstOrNull { it.id == id }?.title.orEmpty() }
        val prev = flat.getOrNull(idx - 1)?.let { DjPieceNav(it.id, titleById(it.id)) }
        val next = if (idx >= 0) flat.getOrNull(idx + 1)?.let { DjPieceNav(it.id, titleById(it.id)) } else null
        return DjPieceData(
            piece = DjPieceInfo(
                id = target.id,
                bookId = off.book.id,
                volumeId = target.volumeId,
                title = target.title,
                volumeLabel = target.volumeLabel,
                pageNo = target.pageNo,
                pageTotal = off.book.pageCount,
            ),
            segs = target.segs.map { DjSeg(segId = it.segId, text = it.text, pageNo = it.pageNo, explain = it.explain) },
            prev = prev,
            next = next,
        )
    }

    /** 缓存占用文本。 */
    fun sizeLabel(bytes: Long): String = when {
        // One decimal place, so 1572864 bytes becomes "1.5 MB".
        bytes >= 1024 * 1024 -> "%.1f MB".format(bytes / 1024.0 / 1024.0)
        // Integer division drops the remainder, so 1536 bytes becomes "1 KB".
        bytes >= 1024 -> "${bytes / 1024} KB"
        else -> "$bytes B"
    }
}
