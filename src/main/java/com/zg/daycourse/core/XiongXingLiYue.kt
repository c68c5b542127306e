/*
 * Wraps a nullable list of XiongXingBean entries under the daxiaoliyue field.
 */
package com.zg.daycourse.core

data class XiongXingLiYue(
    val daxiaoliyue: List<XiongXingBean>?
)
