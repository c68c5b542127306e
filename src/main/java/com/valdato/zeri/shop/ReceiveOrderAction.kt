/*
 * Invoking this callback sets the given state holder to the order it was created with.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class ReceiveOrderAction(
    private val order: MallOrder,
    private val receiveFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        receiveFor.value = order
    }
}
