/*
 * Click handler that puts its order into the shared refundFor state, so readers of that state see
 * which order was picked.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class RefundOrderClick(
    private val order: MallOrder,
    private val refundFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        refundFor.value = order
    }
}
