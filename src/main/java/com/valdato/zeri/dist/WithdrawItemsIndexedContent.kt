/*
 * Renders each withdrawal record in the lazy list as its own WithdrawRow and ignores the item
 * index.
 */
package com.valdato.zeri.dist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

/**
 * 提现记录列表项, 每一项显示一个 [WithdrawRow]
 */
internal fun LazyListScope.withdrawItemsIndexedContent(
    items: List<DistWithdrawItem>,
) {
    itemsIndexed(items) { _, item ->
        WithdrawRow(item = item)
    }
}
