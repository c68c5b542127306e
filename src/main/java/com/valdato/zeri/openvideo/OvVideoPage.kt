/*
 * Holds one page of video items; by default it is empty, page 1, size 20.
 */
package com.valdato.zeri.openvideo

data class OvVideoPage(
    val list: List<OvVideoItem> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val size: Int = 20,
)
