/*
 * Keeps one saved search-screen state in memory, so that returning from a product or tutorial page
 * can restore it; every take() empties the slot, whether it matches or not.
 */
package com.valdato.zeri.shop

import com.valdato.zeri.openvideo.OvVideoItem

// ====================================================================
// 进程内单次记忆:暂存搜索上下文,返回时一次性取走
// ====================================================================
//
// 用途:查看商品 / 教程视频 → 返回时复现搜索词、结果列表、页码与滚动位置
//
// - 纯内存、单槽位、取走即清:不持久化。
// - 按 withTutorials 隔离:两类结果集互不误取(防止 A 页搜索被 B 页返回时吞掉)。

internal object ShopSearchMemo {
    class Snap(
        val withTutorials: Boolean,
        val kw: String,
        val submitted: String,
        val items: List<ShopProductCard>,
        val tutorials: List<OvVideoItem>,
        val page: Int,
        val totalPage: Int,
        val scrollIndex: Int
    )

    /** 单槽位:进程内同一时刻只关心最近一次返回意图 */
    var snap: Snap? = null

    /** 取走并清空:withTutorials 必须匹配,否则丢弃(不误取) */
    fun take(withTutorials: Boolean): Snap? {
        val s = snap
        // Cleared before the match check, so a snapshot for the other result type is dropped
        // rather than kept.
        snap = null
        return if (s != null && s.withTutorials == withTutorials) s else null
    }
}
