/*
 * Immutable data class of nullable strings for one 节气 entry, holding id, name, year, title, time
 * and timestr.
 */
package com.zg.daycourse.core

data class JieQi(
    /**
     *id
     */
    val id: String?,
    /**
     *节气名
     */
    val name: String?,
    /**
     *节气年份
     */
    val year: String?,
    /**
     *节气详细描述
     */
    val title: String?,

    val time: String?,
    /**
     *节气时间
     */
    val timestr: String?
)
