/*
 * Serializable day entry of the list response; every field is nullable and defaults to null.
 */
package com.valdato.zeri.zeri

import java.io.Serializable

data class ZuoZaoListDay(
    val date: String? = null,
    val chiyan: ZuoZaoListChiYan? = null,
    val daoxiang: List<String>? = null,
    val shenyong: List<String>? = null,
) : Serializable
