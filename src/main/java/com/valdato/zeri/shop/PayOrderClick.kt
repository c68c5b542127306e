/*
 * Click handler that stores its order in the shared payFor state, marking which order was chosen
 * for payment.
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class PayOrderClick(
    private val order: MallOrder,
    private val payFor: MutableState<MallOrder?>,
) : () -> Unit {
    override fun invoke() {
        payFor.value = order
    }
}
