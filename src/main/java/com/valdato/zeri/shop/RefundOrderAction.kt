/*
 * Callback that assigns its captured order to the shared state, overwriting whatever order was
 * there.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class RefundOrderAction(
    private val order: MallOrder,
    private val refundFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        refundFor.value = order
    }
}
