/*
 * Holds compile-time feature switches; the teacher switch is currently off.
 */
package com.valdato.zeri.feature

object Features {

    /**
     * 导师相关功能开关
     */
    const val TEACHER = false
}
