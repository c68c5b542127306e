package com.valdato.zeri.zeri

/**
 * Private to this file; a null list means no entries were supplied.
 */
private data class ZuoZaoQuShuiTuHolder(val qushuitu: List<ZuoZaoQuShuiTu>? = null)
