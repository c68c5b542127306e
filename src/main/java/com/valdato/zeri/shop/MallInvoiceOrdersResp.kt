/*
 * Wraps a list of orders that can be invoiced, which is empty by default.
 */
package com.valdato.zeri.shop

data class MallInvoiceOrdersResp(
    val list: List<MallInvoiceOrder> = emptyList(),
)
