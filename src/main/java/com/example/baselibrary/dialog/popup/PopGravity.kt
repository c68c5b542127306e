/*
 * Lists the sixteen placements a popup can take around its anchor view; PopPosition switches on
 * each one to pick offsets and gravity.
 */
package com.example.baselibrary.dialog.popup

enum class PopGravity(value: String) {

    TOP_CENTER("顶部居中"),

    TOP_START("顶部左边"),
    TOP_END("顶部右边"),

    START_CENTER("左边居中"),

    START_TOP("左边顶部对齐"),
    START_BOTTOM("左边底部对齐"),

    BOTTOM_CENTER("底部居中"),
    BOTTOM_START("底部左边"),
    BOTTOM_END("底部右边"),

    END_CENTER("右边居中"),

    END_TOP("右边顶部对齐"),
    END_BOTTOM("右边底部对齐"),

    BOTTOM_START_DIAGONAL("底部左边对角"),
    TOP_START_DIAGONAL("顶部左边对角"),
    BOTTOM_END_DIAGONAL("底部右边对角"),
    TOP_END_DIAGONAL("顶部右边对角"),
}
