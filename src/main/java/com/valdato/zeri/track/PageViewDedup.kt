package com.valdato.zeri.track

/**
 * `page_view` 相邻同页去重（纯逻辑，无 Android 依赖）。
 * 只拦「与上一次同一页」，不拦非相邻重复：
 * A→B→A 仍计 3 次（回 A 是新的一次到达）。
 */
class PageViewDedup {
    @Volatile
    private var last: String? = null

    /** true = 该页与上一次不同，应上报 page_view；false = 连续同页，丢弃。 */
    @Synchronized
    fun shouldEmit(page: String): Boolean {
        // The first call always emits because last starts as null; only consecutive identical
        // pages are dropped.
        if (page == last) return false
        last = page
        return true
    }
}
