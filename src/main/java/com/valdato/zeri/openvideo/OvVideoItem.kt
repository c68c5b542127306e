package com.valdato.zeri.openvideo

/**
 * 开放视频列表项。
 */
data class OvVideoItem(
    val id: Int,
    val cate_id: Int = 0,
    val title: String = "",
    val cover: String? = null,
    val teacher: String? = null,
    val duration: String? = null,
    val views: Int = 0,
    val source: String? = null,
    val kind: String = "recorded",
) {
    /** 分类名，不在构造参数中，由调用方回填 */
    var cateName: String = ""
}
