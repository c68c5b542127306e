/*
 * Holds one video's detail fields as an immutable data class with value-based equality.
 */
package com.valdato.zeri.openvideo

/**
 * Only id has no default, so any other field can be left out when constructing it.
 */
data class OvVideoDetail(
    val id: Int,
    val cate_id: Int = 0,
    val title: String = "",
    val intro: String? = null,
    val cover: String? = null,
    val teacher: String? = null,
    val duration: String? = null,
    val views: Int = 0,
    val source: String = "",
    val play_url: String = "",
    val play_url_type: String = "",
    val vid: String? = null,
    val play_auth: String? = null,
    val region: String? = null,
    val auth_error: String? = null,
)
