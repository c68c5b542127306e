/*
 * Common envelope for shop API results and local errors.
 */
package com.valdato.zeri.shop

/** 商城 API 统一信封 ShopResult */
data class ShopResult<T>(
    val code: Int    = 0,
    val status: String = "",
    val message: String = "",
    val data: T?      = null,
) {
    /**
     * Both fields must match, so the code -1 fallback is never ok.
     */
    val ok: Boolean get() = code == 200 && status == "success"
}
