/*
 * Pairs a first-level enum entry with optional data and the mutable itemViewType that
 * MultipleTypes requires.
 */
package com.zg.daycourse.core

data class LuckyConsulBean(
    val itemEnum: DayCourseFirstLevelEnum,
    val itemData: FirstLevelBean?,
    override var itemViewType: Int
) : MultipleTypes
