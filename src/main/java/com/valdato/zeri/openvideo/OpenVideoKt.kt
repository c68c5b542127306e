@file:JvmName("OpenVideoKt")

package com.valdato.zeri.openvideo

/** 直播条目的 kind 取值，录播列表需过滤掉 */
const val KIND_LIVE = "live"

/** 标题/分类/老师 关键词命中（忽略大小写） */
fun OvVideoItem.matchesKeyword(q: String): Boolean =
    title.contains(q, true) || cateName.contains(q, true) || (teacher ?: "").contains(q, true)
