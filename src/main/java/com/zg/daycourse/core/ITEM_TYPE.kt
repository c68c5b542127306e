/*
 * Two item kinds, each tagged with its own integer index (10000, 10001).
 */
package com.zg.daycourse.core

enum class ITEM_TYPE(val index: Int) {
    ITEM_TITLE(10000),
    ITEM_DATA(10001),
}
