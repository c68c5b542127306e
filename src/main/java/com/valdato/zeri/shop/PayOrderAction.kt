/*
 * Callback that sets the shared nullable state to its captured order each time it runs.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class PayOrderAction(
    private val order: MallOrder,
    private val payFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        payFor.value = order
    }
}
