package com.valdato.zeri.shop

/**
 * 开票资料。
 * type: 2=企业，其他=个人
 */
data class InvoiceInfo(
    val type: Int,
    val title: String,
    val taxNo: String,
    val email: String
) {
    /** 类型与抬头的简要描述 */
    val brief: String
        get() = (if (type == 2) "企业 · " else "个人 · ") + title
}
