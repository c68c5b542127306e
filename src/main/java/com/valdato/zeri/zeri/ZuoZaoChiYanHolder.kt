/*
 * Internal wrapper around at most one ZuoZaoChiYan, null by default.
 */
package com.valdato.zeri.zeri

internal data class ZuoZaoChiYanHolder(val chiyan: ZuoZaoChiYan? = null)
