/*
 * Models one invoice record. The SerializedName annotations map the JSON keys order_no, tax_no and
 * pdf_url onto camelCase properties.
 */
package com.valdato.zeri.shop

import com.google.gson.annotations.SerializedName

data class MallInvoice(
    val id: Int = 0,
    @SerializedName("order_no")
    val orderNo: String = "",
    val type: Int = 1,
    val title: String = "",
    @SerializedName("tax_no")
    val taxNo: String = "",
    val amount: String = "",
    val statu: Int = 0,
    @SerializedName("pdf_url")
    val pdfUrl: String = "",
    val time: Long = 0L,
)
