/*
 * Holds nullable ssmc, normal and vip strings plus a nested res.
 */
package com.zg.daycourse.core

data class LunLiuShenBean(val ssmc: String?, val normal: String?,
                          val res: LunLiuShenBeanRes?, val vip: String?)
