/*
 * Click handler that puts its order into the shared receiveFor state, so readers of that state see
 * which order was picked.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class ReceiveOrderClick(
    private val order: MallOrder,
    private val receiveFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        receiveFor.value = order
    }
}
