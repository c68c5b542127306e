package com.zg.daycourse.core

/**
 * 多类型数据的标记接口。
 *
 * 数据模型实现此接口并持有 [itemViewType]，用于区分每个条目的布局类型。
 */
interface MultipleTypes {
    /**
     * Each item must set this before display, since it selects the row layout.
     */
    var itemViewType: Int
}
