/*
 * Immutable record of nullable strings. Several fields come paired with a _child variant, and it
 * carries the same normal, vip and vvip tiers as XiongXingBean.
 */
package com.zg.daycourse.core

data class YiXiJiXing(
    val id: String?,
    val sslb: String?,
    val ssmc: String?,
    val sxcs: String?,
    val sxcs_child: String?,
    val mbcs: String?,
    val mbcs_child: String?,
    val dlsx_kaishan_sort: String?,
    val dlsx_kaishan_res: String?,
    val mbjx: String?,
    val mbjg: String?,
    val vip: String?,
    val vvip: String?,
    val normal: String?
)
