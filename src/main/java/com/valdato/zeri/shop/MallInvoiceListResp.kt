/*
 * Wraps a list of invoices, which is empty by default.
 */
package com.valdato.zeri.shop

data class MallInvoiceListResp(
    val list: List<MallInvoice> = emptyList(),
)
