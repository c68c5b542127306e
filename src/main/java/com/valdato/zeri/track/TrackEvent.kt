package com.valdato.zeri.track

/** 入队的单条事件。[token] 为入队时的 token 快照；[ts] 为客户端时间戳(ms)。 */
internal data class TrackEvent(
    val eid: String,
    val event: String,
    val page: String,
    val params: String,
    val ts: Long,
    val token: String = "",
)
