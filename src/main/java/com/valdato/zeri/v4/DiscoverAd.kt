package com.valdato.zeri.v4

/**
 * 发现页广告位：标签 / 标题 / 描述 / CTA / 点击回调。
 */
data class DiscoverAd(
    val kicker: String,
    val title: String,
    val desc: String,
    val cta: String,
    val isAd: Boolean = false,
    val onClick: (() -> Unit)? = null,
)
