/*
 * Three read-only tier strings (normal, vip, vvip) plus a reassignable label, all nullable.
 */
package com.zg.daycourse.core

data class XiongXingBean(
    val normal: String?,
    val vip : String?,
    val vvip: String?,
    var label: String?
) {

}
