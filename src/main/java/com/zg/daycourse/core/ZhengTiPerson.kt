/*
 * Holds one person entry's role, gz and time strings, each defaulting to empty.
 */
package com.zg.daycourse.core

data class ZhengTiPerson(
    val role: String = "",
    val gz: String = "",
    val time: String = "",
)
