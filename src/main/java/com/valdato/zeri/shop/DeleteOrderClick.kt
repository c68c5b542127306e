/*
 * Click handler that stores its order in pendingDelete; nothing is deleted here, because the state
 * only records which order was picked.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

/** 标记待删除的订单 */
internal class DeleteOrderClick(
    private val order: MallOrder,
    private val pendingDelete: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        pendingDelete.value = order
    }
}
