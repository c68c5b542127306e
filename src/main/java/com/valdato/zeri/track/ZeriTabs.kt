package com.valdato.zeri.track

/**
 * 底部 4 个 tab 的 tab_key 枚举。
 */
internal object ZeriTabs {
    const val ZERI = "zeri"
    const val HUANGLI = "huangli"
    const val DISCOVER = "discover"
    const val MINE = "mine"

    /** 按 tab 下标取 tab_key，下标越界返回 null。 */
    fun keyOf(index: Int): String? = when (index) {
        // The order must match the bottom tab order, from index 0 to 3.
        0 -> ZERI
        1 -> HUANGLI
        2 -> DISCOVER
        3 -> MINE
        else -> null
    }
}
