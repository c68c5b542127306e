package com.valdato.zeri.zeri

/**
 * A null list means no entries were supplied.
 */
data class ZuoZaoQuShuiTuHolder(val qushuitu: List<ZuoZaoQuShuiTu>? = null)
