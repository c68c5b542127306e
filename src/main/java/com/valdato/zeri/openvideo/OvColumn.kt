/*
 * One column record, where sort and video_count default to 0 when not given.
 */
package com.valdato.zeri.openvideo

data class OvColumn(
    val id: Int,
    val name: String,
    val sort: Int = 0,
    val video_count: Int = 0,
)
