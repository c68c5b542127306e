package com.valdato.zeri.track

/** 批量上报结果：accepted == 服务端接收条数。 */
internal data class TrackAck(val accepted: Int = 0)
