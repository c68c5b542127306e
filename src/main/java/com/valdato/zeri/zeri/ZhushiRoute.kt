/*
 * Routing check: only DayCourseEnum.TITOU returns true.
 */
package com.valdato.zeri.zeri

import com.zg.daycourse.core.DayCourseEnum

/**
 * 仅 TITOU 走题头端点。
 */
object ZhushiRoute {
    fun usesTitouEndpoint(enum: DayCourseEnum): Boolean {
        return enum == DayCourseEnum.TITOU
    }
}
