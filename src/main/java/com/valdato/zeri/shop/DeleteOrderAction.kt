/*
 * Parameterless callback that writes its captured order into the supplied mutable state, replacing
 * any previous value.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class DeleteOrderAction(
    private val order: MallOrder,
    private val deleteFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        deleteFor.value = order
    }
}
