package com.example.baselibrary.dialog

/**
 * 显示位置，显示位置有(0) BOTTOM、(1) CENTER、(2) TOP
 *
 */
enum class ShowType {
    /**
     * Ordinals BOTTOM 0, CENTER 1, TOP 2 depend on this order.
     */
    BOTTOM, CENTER, TOP
}
