/*
 * Rating and timestamp pair; star defaults to 5 and time to 0.
 */
package com.valdato.zeri.shop

data class MallComment(val star: Int = 5, val time: Long = 0)
