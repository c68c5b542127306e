/*
 * Click handler that records the chosen order and switches mode to "form".
 */
package com.valdato.zeri.shop

import androidx.compose.runtime.MutableState

internal class PickOrderAction(
    private val order: MallInvoiceOrder,
    private val picked: MutableState<MallInvoiceOrder?>,
    private val mode: MutableState<String>,
) : () -> Unit { override fun invoke() { picked.value = order; mode.value = "form" } }
