/*
 * Pairs a string value and alias with two enum classifications.
 */
package com.zg.daycourse.core

data class FirstLevelBean(
    val value: String,
    val alias: String,
    val enum: DayCourseEnum,
    val dayEnum: DayCourseSelectDayEnum
)
