/*
 * Immutable pair of a title and a ZhenLuSource, compared by value.
 */
package com.zg.daycourse.core

data class CongChenTail(val title: String, val source: ZhenLuSource)
