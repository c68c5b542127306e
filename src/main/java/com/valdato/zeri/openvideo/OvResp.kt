/*
 * Generic response wrapper, where ok is true only when code is 0, so the default -1 fails.
 */
package com.valdato.zeri.openvideo

data class OvResp<T>(
    val code: Int = -1,
    val msg: String = "",
    val data: T? = null,
) {
    val ok: Boolean get() = code == 0
}
