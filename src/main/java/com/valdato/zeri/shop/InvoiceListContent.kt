/*
 * Composable item body for a lazy list that looks up the invoice at index and draws it as an
 * InvoiceCard.
 */
package com.valdato.zeri.shop

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

public class InvoiceListContent(private val items: List<MallInvoice>, private val ctx: Context) {
    @Composable
    public operator fun invoke(p1: LazyItemScope, index: Int) {
        // An index outside items throws here.
        val invoice = items[index]
        InvoiceCard(invoice, ctx)
    }
}
