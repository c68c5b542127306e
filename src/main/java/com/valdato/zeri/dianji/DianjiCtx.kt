/*
 * Holds mutable, process-wide reading state in a singleton. The fields start at 0, null or empty,
 * and nothing synchronizes access to them.
 */
package com.valdato.zeri.dianji

/**
 * 阅读上下文：跨页共享（书/卷/篇 + 卷列表）。
 */
object DianjiCtx {
    var bookId: Int = 0
    var bookBrief: DjBook? = null
    var volumeId: Int = 0
    var pieceId: Int = 0
    var volumes: List<DjVolume> = emptyList()
    /** 落点：段 id + 关键词，由 takeLanding 取出一次后清空 */
    var landSegId: String = ""
    var landKeyword: String = ""
    /**
     * Returns the current pair and then clears both fields, so a second call gets two empty
     * strings.
     */
    fun takeLanding(): Pair<String, String> = (landSegId to landKeyword).also { landSegId = ""; landKeyword = "" }

    /** 检索范围与关键词，默认全部 */
    var searchScope: DjSearchScope = DjSearchScope.ALL
    var searchKeyword: String = ""
}
