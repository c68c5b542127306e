/*
 * Sealed set of emit kinds a CongChenStep carries to say how its fetched result is used. Object
 * cases carry no data, while data cases carry the titles or the qian-first flag they need.
 */
package com.zg.daycourse.core

/** 从辰步骤所发射的事项种类。 */
sealed class CongChenEmit {
    object Accumulate : CongChenEmit()
    object ShanJiaAppend : CongChenEmit()
    object DuiLiao : CongChenEmit()
    object HoldQian : CongChenEmit()
    data class QianKun(val qianFirst: Boolean) : CongChenEmit()

    data class JiBi(val title: String) : CongChenEmit()
    data class JiXiong(val jiTitle: String, val xiongTitle: String) : CongChenEmit()
    data class JiXiongOfYear(val prefix: String) : CongChenEmit()
    data class ShanJia(
        val jiTitle: String,
        val xiongTitle: String,
        val setCourse: Boolean = false,
    ) : CongChenEmit()
    data class LiuShen(val title: String) : CongChenEmit()
}
